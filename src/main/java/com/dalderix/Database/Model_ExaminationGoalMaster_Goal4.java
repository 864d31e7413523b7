/*
 * Holds a goal row with the same eight fields as Model_ExaminationGoalMaster_Goal3: the master ID,
 * two int IDs, a description, and the add user, IP, date and status. It has only constructors plus
 * one getter and one setter per field. An instance is a passive carrier whose values are exactly
 * what the last constructor or setter stored.
 */
package com.dalderix.Database;

public class Model_ExaminationGoalMaster_Goal4 {
    /**
     * These fields have no access modifier, so code in the same package can change them without
     * calling the setters.
     */
    int _GoalMasterID;
    int _GoalID1;
    int _GoalID2;
    String _GoalDescription;
    int _AddUser;
    int _AddIP;
    String _AddDate;
    int _Status;

    public Model_ExaminationGoalMaster_Goal4()
    {

    }


    /**
     * Several int parameters sit side by side, so a call with two IDs in the wrong order still
     * compiles and stores them in the wrong fields.
     */
    public Model_ExaminationGoalMaster_Goal4( int GoalMasterID,  int GoalID1 , int GoalID2, String GoalDescription, int AddUser, int AddIP, String AddDate, int Status)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1= GoalID1;
        this._GoalID2=GoalID2;
        this._GoalDescription=GoalDescription ;
        this._AddUser=AddUser;
        this._AddIP=AddIP;
        this._AddDate=AddDate;
        this._Status=Status;
    }

    /**
     * Sets the three IDs and the description. _AddUser, _AddIP and _Status stay 0, and _AddDate
     * stays null.
     */
    public Model_ExaminationGoalMaster_Goal4(int GoalMasterID ,  int GoalID1 ,int GoalID2, String GoalDescription)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1 = GoalID1;
        this._GoalID2 = GoalID2;
        this._GoalDescription=GoalDescription ;
    }




    public int get_GoalID2() {
        return _GoalID2;
    }

    public void set_GoalID2(int _GoalID2) {
        this._GoalID2 = _GoalID2;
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
