/*
 * Holds one goal-master row: an id, a description, an add user, an add IP, an add date and a
 * status, each with a getter and setter, plus a constructor that sets all six. DBHelper's
 * goal-master queries fill only the id and the description, so the other int fields stay 0 and the
 * date stays null.
 */
package com.dalderix.Database;

public class Model_ExaminationGoalMaster {

	int _GoalMasterID;
	String _GoalDescription;
	int _AddUser;
	int _AddIP;
	String _AddDate;
	int _Status;


	/**
	 * Leaves every field at its Java default, and DBHelper then sets the id and description
	 * through the setters.
	 */
	public Model_ExaminationGoalMaster() {
		super();
	}

	/**
	 * Sets all six fields at once; AddUser, AddIP and Status are ints here.
	 */
	public Model_ExaminationGoalMaster(int GoalMasterID, String GoalDescription, int AddUser,
                                       int AddIP, String AddDate, int Status) {
		super();
		this._GoalMasterID = GoalMasterID;
		this._GoalDescription = GoalDescription;
		this._AddUser = AddUser;
		this._AddIP = AddIP;
		this._AddDate = AddDate;
		this._Status = Status;
	}

	public int get_GoalMasterID() {
		return _GoalMasterID;
	}

	public void set_GoalMasterID(int _GoalMasterID) {
		this._GoalMasterID = _GoalMasterID;
	}

	public String get_GoalDescription() {
		return _GoalDescription;
	}

	public void set_GoalDescription(String _GoalDescription) {
		this._GoalDescription = _GoalDescription;
	}

	public int get_AddUser() {
		return _AddUser;
	}

	public void set_AddUser(int _AddUser) {
		this._AddUser = _AddUser;
	}

	public int get_AddIP() {
		return _AddIP;
	}

	public void set_AddIP(int _AddIP) {
		this._AddIP = _AddIP;
	}

	public String get_AddDate() {
		return _AddDate;
	}

	public void set_AddDate(String _AddDate) {
		this._AddDate = _AddDate;
	}

	public int get_Status() {
		return _Status;
	}

	public void set_Status(int _Status) {
		this._Status = _Status;
	}
}
