/*
 * Carries one patient goal history record: a goal master ID and up to four goal IDs, goal details,
 * patient and disease names, patient and org IDs, from and to dates, a reminder, audit fields,
 * achievement values, and patient name and birth details. Seven constructors each fill a different
 * subset of fields. Which getters return real values therefore depends on the constructor, or the
 * setters, that built the instance. All dates and achievement values are Strings stored as given;
 * nothing is parsed, checked or derived.
 */
package com.dalderix.Database;

public class Model_Examination_PatientGoalHistory {

    /**
     * These fields are package-private, so classes in com.dalderix.Database can read or write them
     * directly, skipping the setters.
     */
    int _GoalMasterID;
    int _GoalID1;
    int _GoalID2;
    int _GoalID3;
    int _GoalID4;
    String _GoalDetails;
    /**
     * _PatientName is a single String, separate from the first, middle and last name fields;
     * nothing here builds one from the others.
     */
    String _PatientName;
    String _DieasesName;
    /**
     * _PatientID and _OrgID are plain ints, so an unset value reads as 0, not null.
     */
    int _PatientID;
    int _OrgID;
    String _FromDate;
    String _ToDate;
    int _ReminderID;
    String _ReminderDetails;
    int _AddUser;
    /**
     * _AddIP is an int, and whatever the caller puts into it is stored unchanged.
     */
    int _AddIP;
    String _AddDate;
    /**
     * _ExaminationGoalMasterid is a separate field from _GoalMasterID, with its own accessors.
     * Only the twenty-argument constructor sets both.
     */
    int _ExaminationGoalMasterid;
    /**
     * _Achievementper and _Achievementdate are Strings, so no numeric or date range is enforced
     * here.
     */
    String _Achievementper;
    String _Achievementdate;
    String _examinationGoalDate;
    /**
     * No constructor sets _FirstName, _MiddleName, _LastName or _Gender. They stay null unless
     * their setters are called.
     */
    String _FirstName;
    String _MiddleName;
    String _LastName;
    String _BirthDate;
    String _Gender;
    /**
     * _AddUserDate is distinct from _AddDate. Only the nine-argument constructor and
     * set_AddUserDate write it.
     */
    String _AddUserDate;
    String _ExaminedBY;

    public Model_Examination_PatientGoalHistory()
    {

    }


    /**
     * Fills the goal, patient, reminder and audit fields. The achievement fields,
     * _ExaminationGoalMasterid, and the name and birth fields keep their Java defaults.
     */
    public Model_Examination_PatientGoalHistory(int GoalMasterID , int GoalID1, int GoalID2, int GoalID3, int GoalID4, String GoalDetails , String PatientName , String DieasesName, int PatientID, int OrgID, String FromDate, String ToDate, int ReminderID, String ReminderDetails, int AddUser, int AddIP, String AddDate)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1= GoalID1;
        this._GoalID2=GoalID2;
        this._GoalID3=GoalID3;
        this._GoalID4=GoalID4;
        this._GoalDetails=GoalDetails ;
        this._PatientName=PatientName ;
        this._DieasesName=DieasesName;
        this._PatientID=PatientID ;
        this._OrgID=OrgID;
        this._FromDate=FromDate;
        this._ToDate=ToDate;
        this._ReminderID=ReminderID;
        this._ReminderDetails=ReminderDetails;
        this._AddUser=AddUser;
        this._AddIP=AddIP;
        this._AddDate=AddDate;

    }

    /**
     * Its first seventeen parameters match the seventeen-argument constructor exactly and are
     * assigned in the same order. It then adds _ExaminationGoalMasterid and the two achievement
     * Strings.
     */
    public Model_Examination_PatientGoalHistory( int GoalMasterID , int GoalID1, int GoalID2, int GoalID3, int GoalID4, String GoalDetails , String PatientName , String DieasesName, int PatientID, int OrgID, String FromDate, String ToDate, int ReminderID, String ReminderDetails, int AddUser, int AddIP, String AddDate, int ExaminationGoalMasterid ,  String Achievementper ,String Achievementdate)
    {
        this._GoalMasterID = GoalMasterID;
        this._GoalID1= GoalID1;
        this._GoalID2=GoalID2;
        this._GoalID3=GoalID3;
        this._GoalID4=GoalID4;
        this._GoalDetails=GoalDetails ;
        this._PatientName=PatientName ;
        this._DieasesName=DieasesName;
        this._PatientID=PatientID ;
        this._OrgID=OrgID;
        this._FromDate=FromDate;
        this._ToDate=ToDate;
        this._ReminderID=ReminderID;
        this._ReminderDetails=ReminderDetails;
        this._AddUser=AddUser;
        this._AddIP=AddIP;
        this._AddDate=AddDate;
        this._ExaminationGoalMasterid = ExaminationGoalMasterid;
        this._Achievementper = Achievementper;
        this._Achievementdate = Achievementdate;
    }

    /**
     * Sets only _GoalMasterID and _GoalDetails; every other field is 0 or null.
     */
    public Model_Examination_PatientGoalHistory(int GoalMasterID, String GoalDetails ) {
        this._GoalMasterID = GoalMasterID;
        this._GoalDetails = GoalDetails;
    }

    /**
     * Sets only the patient name and ID. The three-argument overload below also sets _AddDate.
     */
    public Model_Examination_PatientGoalHistory(String PatientName , int PatientID)
    {
        this._PatientName=PatientName ;
        this._PatientID=PatientID ;
    }

    /**
     * Sets the patient name, the patient ID and _AddDate. All goal IDs stay 0.
     */
    public Model_Examination_PatientGoalHistory(String PatientName , int PatientID ,String AddDate)
    {
        this._PatientName=PatientName ;
        this._PatientID=PatientID ;
        this._AddDate=AddDate;
    }

    /**
     * Fills the examination entry fields: _ExaminationGoalMasterid, patient ID and name, the
     * examination goal date, the add user, org ID, birth date and _ExaminedBY. It stores its date
     * argument in _AddUserDate, not _AddDate, and leaves _GoalMasterID at 0.
     */
    public Model_Examination_PatientGoalHistory(int ExaminationGoalMasterid, int PatientID, String examinationGoalDate, int AddUser, String AddUserDate, int OrgID, String BirthDate, String PatientName,String ExaminedBY) {
        this._ExaminationGoalMasterid = ExaminationGoalMasterid;
        this._PatientID = PatientID;
        this._examinationGoalDate = examinationGoalDate;
        this._AddUser = AddUser;
        this._AddUserDate = AddUserDate;
        this._OrgID = OrgID;
        this._BirthDate = BirthDate;
        this._PatientName = PatientName;
        this._ExaminedBY = ExaminedBY;
    }

    public String get_ExaminedBY() {
        return _ExaminedBY;
    }

    public void set_ExaminedBY(String _ExaminedBY) {
        this._ExaminedBY = _ExaminedBY;
    }

    public int get_ExaminationGoalMasterid() {
        return _ExaminationGoalMasterid;
    }

    public void set_ExaminationGoalMasterid(int _ExaminationGoalMasterid) {
        this._ExaminationGoalMasterid = _ExaminationGoalMasterid;
    }

    public String get_Achievementper() {
        return _Achievementper;
    }

    public void set_Achievementper(String _Achievementper) {
        this._Achievementper = _Achievementper;
    }

    public String get_Achievementdate() {
        return _Achievementdate;
    }

    public void set_Achievementdate(String _Achievementdate) {
        this._Achievementdate = _Achievementdate;
    }

    public int get_GoalMasterID() {
        return _GoalMasterID;
    }

    public String get_examinationGoalDate() {
        return _examinationGoalDate;
    }

    public void set_examinationGoalDate(String _examinationGoalDate) {
        this._examinationGoalDate = _examinationGoalDate;
    }

    public String get_FirstName() {
        return _FirstName;
    }

    public void set_FirstName(String _FirstName) {
        this._FirstName = _FirstName;
    }

    public String get_MiddleName() {
        return _MiddleName;
    }

    public void set_MiddleName(String _MiddleName) {
        this._MiddleName = _MiddleName;
    }

    public String get_LastName() {
        return _LastName;
    }

    public void set_LastName(String _LastName) {
        this._LastName = _LastName;
    }

    public String get_BirthDate() {
        return _BirthDate;
    }

    public void set_BirthDate(String _BirthDate) {
        this._BirthDate = _BirthDate;
    }

    public String get_Gender() {
        return _Gender;
    }

    public void set_Gender(String _Gender) {
        this._Gender = _Gender;
    }

    public String get_AddUserDate() {
        return _AddUserDate;
    }

    public void set_AddUserDate(String _AddUserDate) {
        this._AddUserDate = _AddUserDate;
    }

    /**
     * This setter for _GoalMasterID sits apart from its getter. It writes the same field that the
     * goal constructors fill.
     */
    public void set_GoalMasterID(int _GoalMasterID) {
        this._GoalMasterID = _GoalMasterID;
    }



    public String get_PatientName() {
        return _PatientName;
    }

    public void set_PatientName(String _PatientName) {
        this._PatientName = _PatientName;
    }

    public String get_DieasesName() {
        return _DieasesName;
    }

    public void set_DieasesName(String _DieasesName) {
        this._DieasesName = _DieasesName;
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

    public int get_GoalID3() {
        return _GoalID3;
    }

    public void set_GoalID3(int _GoalID3) {
        this._GoalID3 = _GoalID3;
    }

    public int get_GoalID4() {
        return _GoalID4;
    }

    public void set_GoalID4(int _GoalID4) {
        this._GoalID4 = _GoalID4;
    }

    public String get_GoalDetails() {
        return _GoalDetails;
    }

    public void set_GoalDetails(String _GoalDetails) {
        this._GoalDetails = _GoalDetails;
    }

    public int get_PatientID() {
        return _PatientID;
    }

    public void set_PatientID(int _PatientID) {
        this._PatientID = _PatientID;
    }

    public int get_OrgID() {
        return _OrgID;
    }

    public void set_OrgID(int _OrgID) {
        this._OrgID = _OrgID;
    }

    public String get_FromDate() {
        return _FromDate;
    }

    public void set_FromDate(String _FromDate) {
        this._FromDate = _FromDate;
    }

    public String get_ToDate() {
        return _ToDate;
    }

    public void set_ToDate(String _ToDate) {
        this._ToDate = _ToDate;
    }

    public int get_ReminderID() {
        return _ReminderID;
    }

    public void set_ReminderID(int _ReminderID) {
        this._ReminderID = _ReminderID;
    }

    public String get_ReminderDetails() {
        return _ReminderDetails;
    }

    public void set_ReminderDetails(String _ReminderDetails) {
        this._ReminderDetails = _ReminderDetails;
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

    /**
     * Returns null for objects built by the no-argument, two-argument or nine-argument
     * constructors unless set_AddDate was called later, since none of those constructors set
     * _AddDate.
     */
    public String get_AddDate() {
        return _AddDate;
    }

    public void set_AddDate(String _AddDate) {
        this._AddDate = _AddDate;
    }
}
