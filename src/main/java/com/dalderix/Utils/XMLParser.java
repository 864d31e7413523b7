package com.dalderix.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Posts form fields to a web-service method and reads the XML it returns. The host in a caller's
 * URL is not used: every call goes to the base URL in the system property
 * "dalderix.webservice.url" (Constant.URL when unset) followed by "/" and the method name, the
 * last path segment of the caller's URL.
 */
public class XMLParser {

	/**
	 * Sends params as a UTF-8 form POST and returns the body decoded as UTF-8. Any failure,
	 * including a non-2xx status, gives "". A null value is sent as "".
	 */
	public String getXmlFromUrl(String url, List<NameValuePair> params) {
		String xml = "";
		try {
			String base = System.getProperty("dalderix.webservice.url");
			if (base == null || base.length() == 0) {
				base = Constant.URL;
			}
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (NameValuePair pair : params) {
				pairs.add(new BasicNameValuePair(pair.getName(), pair.getValue() == null ? "" : pair.getValue()));
			}
			HttpPost httpPost = new HttpPost(base + "/" + url.substring(url.lastIndexOf('/') + 1));
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			// Constant.httpClient holds a single connection, so calls take turns on it.
			synchronized (Constant.httpClient) {
				HttpResponse httpResponse = Constant.httpClient.execute(httpPost);
				byte[] body = EntityUtils.toByteArray(httpResponse.getEntity());
				if (httpResponse.getStatusLine().getStatusCode() / 100 == 2 && body != null) {
					xml = new String(body, "UTF-8");
				}
			}
		} catch (Exception e) {
			xml = "";
		}
		return xml;
	}

	/**
	 * Same as getXmlFromUrl, for methods that take no parameters (an empty form is posted).
	 */
	public String getXmlFromUrlTest(String url) {
		return getXmlFromUrl(url, new ArrayList<NameValuePair>());
	}

	/**
	 * Parses xml with a namespace-unaware parser, so tags match by their plain names. Returns
	 * null when the text is not well-formed XML.
	 */
	public Document getDomElement(String xml) {
		try {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return db.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Text of the first descendant element of item named str, not trimmed. "" when item is null
	 * or has no such element.
	 */
	public String getValue(Element item, String str) {
		if (item == null) {
			return "";
		}
		return getElementValue(item.getElementsByTagName(str).item(0));
	}

	/**
	 * The node's text and CDATA children joined unchanged; "" for null.
	 */
	public String getElementValue(Node elem) {
		StringBuilder value = new StringBuilder();
		if (elem != null) {
			for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
					value.append(child.getNodeValue());
				}
			}
		}
		return value.toString();
	}
}
