/*
 * Holds one goal row with _GoalMasterID, two further int IDs (_GoalID1 and _GoalID2), a
 * description, and the same add user, IP, date and status fields as the other goal models. It has
 * no behaviour of its own: constructors copy arguments, getters return fields and setters replace
 * them.
 */
package com.dalderix.Database;

public class Model_ExaminationGoalMaster_Goal3 {
    /**
     * These fields are package-private, so other classes in com.dalderix.Database may write them
     * directly.
     */
    int _GoalMasterID;
    int _GoalID1;
    int _GoalID2;
    String _GoalDescription;
    int _AddUser;
    int _AddIP;
    String _AddDate;
    int _Status;

    public Model_ExaminationGoalMaster_Goal3()
    {

    }


    /**
     * Argument order matters because several parameters share the int type. Swapping GoalID1 and
     * GoalID2, for example, still compiles but stores each value in the other field.
     */
    public Model_ExaminationGoalMaster_Goal3(int GoalMasterID , int GoalID1, int GoalID2, String GoalDescription , int AddUser, int AddIP, String AddDate, int Status)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1= GoalID1;
        this._GoalID2= GoalID2;
        this._GoalDescription=GoalDescription ;
        this._AddUser=AddUser;
        this._AddIP=AddIP;
        this._AddDate=AddDate;
        this._Status=Status;
    }

    /**
     * Takes three values. Any field not assigned here keeps its Java default, 0 for ints and null
     * for Strings, until a setter is called.
     */
    public Model_ExaminationGoalMaster_Goal3( int GoalMasterID , int GoalID1 , String GoalDescription)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1=GoalID1;
        this._GoalDescription=GoalDescription ;
    }




    public int get_GoalMasterID() {
        return _GoalMasterID;
    }

    public void set_GoalMasterID(int _GoalMasterID) {
        this._GoalMasterID = _GoalMasterID;
    }

    public int get_GoalID1() {
        return _GoalID1;
    }

    public void set_GoalID1(int _GoalID1) {
        this._GoalID1 = _GoalID1;
    }

    public int get_GoalID2() {
        return _GoalID2;
    }

    public void set_GoalID2(int _GoalID2) {
        this._GoalID2 = _GoalID2;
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
