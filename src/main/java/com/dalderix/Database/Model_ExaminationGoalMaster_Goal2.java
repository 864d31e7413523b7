/*
 * Holds one goal row with the same fields as Model_ExaminationGoalMaster_Goal1 plus a second int
 * ID, _GoalID1. Values pass through untouched: constructors copy arguments into fields, and each
 * accessor reads or overwrites one field. Nothing checks ranges, nulls or date format.
 */
package com.dalderix.Database;

public class Model_ExaminationGoalMaster_Goal2 {
    /**
     * These fields are package-private, so classes in the same package can assign them without
     * going through the setters.
     */
    int _GoalMasterID;
    int _GoalID1;
    String _GoalDescription;
    int _AddUser;
    int _AddIP;
    /**
     * _AddDate is kept as a String, so its format is whatever the caller supplies; nothing here
     * parses or compares it.
     */
    String _AddDate;
    int _Status;

    public Model_ExaminationGoalMaster_Goal2()
    {

    }


    public Model_ExaminationGoalMaster_Goal2(int GoalMasterID , int GoalID1, String GoalDescription , int AddUser, int AddIP, String AddDate, int Status)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1= GoalID1;
        this._GoalDescription=GoalDescription ;
        this._AddUser=AddUser;
        this._AddIP=AddIP;
        this._AddDate=AddDate;
        this._Status=Status;
    }

    /**
     * Fills the master ID, _GoalID1 and the description only. _AddUser, _AddIP and _Status stay 0,
     * and _AddDate stays null, until their setters run.
     */
    public Model_ExaminationGoalMaster_Goal2( int GoalMasterID , int GoalID1 , String GoalDescription)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1= GoalID1;
        this._GoalDescription=GoalDescription ;
    }




    public int get_GoalID1() {
        return _GoalID1;
    }

    public void set_GoalID1(int _GoalID1) {
        this._GoalID1 = _GoalID1;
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
