/*
 * Holds one goal row as plain mutable fields: an int _GoalMasterID, a String description, the add
 * user, add IP and add date, and an int status. Nothing is validated, parsed or converted. Each
 * setter overwrites one field and each getter returns it unchanged, so callers can fill an
 * instance through a constructor or through setters in any order.
 */
package com.dalderix.Database;

public class Model_ExaminationGoalMaster_Goal1 {
    /**
     * These fields have no access modifier, so any class in com.dalderix.Database can read or
     * change them directly without the setters.
     */
    int _GoalMasterID;
    String _GoalDescription;
    int _AddUser;
    int _AddIP;
    String _AddDate;
    int _Status;

    public Model_ExaminationGoalMaster_Goal1()
    {

    }


    public Model_ExaminationGoalMaster_Goal1(int GoalMasterID , String GoalDescription , int AddUser, int AddIP, String AddDate, int Status)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalDescription=GoalDescription ;
        this._AddUser=AddUser;
        this._AddIP=AddIP;
        this._AddDate=AddDate;
        this._Status=Status;
    }

    /**
     * Sets only the ID and the description. The audit fields keep their Java defaults: 0 for the
     * ints and null for _AddDate.
     */
    public Model_ExaminationGoalMaster_Goal1( int GoalMasterID , String GoalDescription)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalDescription=GoalDescription ;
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
