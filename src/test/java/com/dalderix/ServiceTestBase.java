package com.dalderix;

import com.dalderix.stub.WebServiceStub;

import org.junit.After;
import org.junit.Before;

/** Each test gets a fresh web-service replacement; the app's running tasks end before it stops. */
public abstract class ServiceTestBase {
	protected WebServiceStub service;

	@Before
	public void startService() throws Exception {
		service = AppTestSupport.startService();
	}

	@After
	public void stopService() throws InterruptedException {
		AppTestSupport.settle();
		service.stop();
	}
}
