/*
 * Serves as process-wide shared state: static flags, session strings and lists that any class can
 * read and overwrite, plus fixed key and path strings. Because every field is static, a value
 * written on one screen is what the next screen reads, and it stays until it is reassigned or the
 * process ends. Nothing here resets any of it. Lists fall into two groups: those created at class
 * load start empty, while arr_edu_list*, arr_hra_histrory*, arr_description and arr_title start
 * null and must be assigned a list before anything is added to them.
 */
package com.dalderix.Utils;

import com.dalderix.Database.Model_ExaminationGoalMaster;
import com.dalderix.Database.Model_Examination_PatientGoalHistory;
import com.dalderix.Database.Model_Examination_newHRAData;
import com.dalderix.Model.model_dieses;

import java.util.ArrayList;
import java.util.HashMap;

public class Variables {
	
	/**
	 * Integer flags start at 0 when the class loads; their meaning lies in the code that sets and
	 * tests them, not here.
	 */
	public  static int flag_card=0;
	/**
	 * Both goal-history lists, this one and exam_goalHistory, hold the same element type but are
	 * separate lists, so adding an object to one does not add it to the other.
	 */
	public static ArrayList<Model_Examination_PatientGoalHistory> arr_AchievementCount=new ArrayList<Model_Examination_PatientGoalHistory>();
	public static ArrayList<Model_ExaminationGoalMaster> ARR_GoalMaster=new ArrayList<Model_ExaminationGoalMaster>();
	
	/**
	 * Starts true, unlike the other flags, which start at 0 or false.
	 */
	public static boolean FLAG_hra_copy_flag = true;

	public static int flag_for_hra = 0;
	public static String regId = "";
	/**
	 * Has no initializer, so it starts at 0, the same as notify_id.
	 */
	public static int flag_for_ideal_val;

	/**
	 * Key strings shared by requests and responses; some constants hold the same text, such as
	 * KEY_ORG_ID and KEY_HISTORY_ORG_ID both being OrgID, so either name finds the same entry.
	 */
	public static final String KEY_ID = "UserId";
	public static final String KEY_STATUS = "Status";
	public static final String KEY_PHONE_FORGOT = "Result";
	public static final String KEY_LOGIN = "Login";
	public static final String KEY_MESSAGE = "Message";
	public static final String KEY_RECORD = "Records";

	public static final String KEY_C_NAME = "Country";
	public static final String KEY_C_ID = "CountryID";
	public static final String KEY_CONTRYLIST = "CountryList";
	public static final String KEY_USERNAME = "Username";
	public static final String KEY_ORG_ID = "OrgID";
	public static final String KEY_HISTORY_ORG_ID = "OrgID";
	public static final String KEY_USER_TYPE = "UserType";
	public static final String KEY_OUTERMODULE = "OuterModule";
	public static final String KEY_BROWSER = "browser";
	public static final String KEY_LOCATION = "Location";

	/**
	 * Every TAG_FUN_ value begins with a slash, and the HRA ones are grouped by screen and part
	 * number, so a new step that follows the SCREENn_partm pattern stays easy to find.
	 */
	public static final String TAG_USERNAME = "userid";
	public static final String TAG_PASSWORD = "userpass";
	public static final String TAG_FUN_LOGIN = "/Login";
	public static final String TAG_FUN_WELCOMEMSG = "/ShowWelcomeScreenInMobile";
	public static final String TAG_FUN_DASHBOARD = "/GetInspirationListForMobile";
	public static final String TAG_FUN_DASHBOARD_2 = "/GetClientProfile_DashBoard";
	public static final String TAG_FUN_DASHBOARD_4 = "/DashBoard_GetHealthCardSnapShot";
	public static final String TAG_FUN_DASHBOARD__health_delete = "/DeleteHRAReportDetail";
	
	
	

	public static final String TAG_FUN_DASHBOARD_3 = "/GetAnnouncementListForMobile";
	public static final String TAG_FUN_DASHBOARD_5 = "/AssignEducationMaterialList";
	
	
	public static final String TAG_FUN_DASHBOARD__health_detail = "/HRAList";

	public static final String TAG_FUN_FETCH_COUTRYLIST = "/CountryList";
	public static final String TAG_FUN_FETCH_DIESESLIST = "/EMPDiseaseList";
	public static final String TAG_FUN_FETCH_SYMPTOMS = "/EMPSymptomsList";
	public static final String TAG_FUN_INSERT_HRA = "/AddEditBulkEMPHealthHistoryTransaction";
	public static final String TAG_FUN_INSERT_HRA_SCREEN2_part2 = "/AddEditEmpWellBeing";
	public static final String TAG_FUN_INSERT_HRA_SCREEN3_part1 = "/GetEmpHealthMeasuresDetail";
	public static final String TAG_FUN_INSERT_HRA_SCREEN3_part2 = "/GetIdealValueDetail";
	public static final String TAG_FUN_INSERT_HRA_SCREEN3_part3 = "/AddEditEmpHealthMeasures";
	public static final String TAG_FUN_INSERT_HRA_SCREEN4_part1 = "/GetEmpExerciseNutritionDetail_V1";
	public static final String TAG_FUN_INSERT_HRA_SCREEN4_part3 = "/AddEditEmpExerciseNutrition_V1";
	public static final String TAG_FUN_INSERT_HRA_SCREEN5_part1 = "/GetEmpSubstanceUseHistoryDetail_V1";
	public static final String TAG_FUN_INSERT_HRA_SCREEN5_part2 = "/AddEditEmpSubstanceUseHistory_V1";

	public static final String TAG_FUN_INSERT_DIEABITIES_SCREEN5_part1 = "/AddEditDiseaseCalculator";
	public static final String TAG_FUN_INSERT_DIEABITIES_HRA_SCREEN5_part2 = "/GetEmpDiseaseCalculatorDetail";
	public static final String TAG_FUN_REGISTRATION = "/UserAddFromMobileforLocalizationNew";
	public static final String TAG_FUN_RESEND_ACTIVATIONCODE = "/RegenerateActivationCode";
	public static final String TAG_FUN_MATCH_ACTIVATIONCODE = "/ActivateLogin";

	public static final String TAG_FUN_FORGOTPASS = "/GetForgotPwd_ForMobileVers1p1";
	public static final String TAG_FUN_LOGIN_HISTORY = "/AddLoginHistory";
	public static final String TAG_FUN_LOGIN_user_info = "/GetUserID";
	public static final String TAG_FUN_CHANGEPASSWORD = "/ChangePasswordForMobile";
	public static final String TAG_FUN_Health_card = "/GenerateHealthCard2";
	public static final String TAG_FUN_SEND_Health_card = "/EmailHealthCard";
	public static final String TAG_FUN_SAVE_SYMPTOMS = "/AddEditBulkEMPSymptomsHistory";
	public static final String TAG_FUN_GENERATE_HRA = "/AddEditEMPHealthHistoryOthers";
	public static final String TAG_FUN_GENERATE_USERNAME = "/GenerateUsername";

	public static final String TAG_FUN_INSERT_HRA_COMPLETION = "/GetHRACompletionDetails";
	public static final String TAG_FUN_EDU_MATERIAL_ID = "/GetEducationMaterialDetail";
	public static final String TAG_FUN_EDU_MATERIAL_changedate = "/ChangeAssignEducationMaterialViewDate";
	
	public static final String TAG_FUN_HRA_COMPLETION_ALERT= "/AssignEducatioToolsBasedOnCarePlanComments";
	public static final String TAG_FUN_GETAPPID= "/GetAppID";
	// json return field tag names
	public static final String TAG_HRA_ID = "HRAId";
	/**
	 * TAG_PHONE_FORGOT and TAG_PHONE both hold Phone, TAG_USER_ID equals KEY_ID, and the
	 * first-name, last-name and user-name tags each appear twice with the same text, so either
	 * constant of a pair matches the same key.
	 */
	public static final String TAG_PHONE_FORGOT = "Phone";
	public static final String TAG_USER_ID = "UserId";
	public static final String TAG_PASSWORD_REG = "Password";
	public static final String TAG_USERNAME_REG = "UserName";
	public static final String TAG_FIRSTNAME_REG = "FirstName";
	public static final String TAG_MIDDLENAME = "MiddleName";
	public static final String TAG_LASTNAME = "LastName";
	public static final String TAG_SUFFIX = "Suffix";
	public static final String TAG_GENDER = "Gender";
	public static final String TAG_BIRTHDATE = "BirthDate";
	public static final String TAG_ADDRESS1 = "Address1";
	public static final String TAG_ADDRESS2 = "Address2";
	public static final String TAG_CITY = "City";
	public static final String TAG_STATE = "State";
	public static final String TAG_ZIP = "Zip";
	public static final String TAG_COUNTRY = "Country";
	public static final String TAG_PHONE = "Phone";
	public static final String TAG_PHONE_AT = "PhoneAlt";
	public static final String TAG_EMAIL = "Email";
	public static final String TAG_SKYPEID = "SkypeID";
	public static final String TAG_CLIENT_IP = "ClientIp";
	public static final String TAG_FIRSTNAME = "FirstName";
	public static final String TAG_LAST_NAME = "LastName";
	public static final String TAG_USER_NAME = "UserName";

	public static final String TAG_CLIENTID = "ClientIp";

	/**
	 * Both lists start empty and nothing here clears them, so code that refills them must clear
	 * them first or old entries remain alongside the new ones.
	 */
	static public ArrayList<Model_Examination_newHRAData> newHRA_Alldata = new ArrayList<Model_Examination_newHRAData>();
	static public ArrayList<Model_Examination_PatientGoalHistory> exam_goalHistory = new ArrayList<Model_Examination_PatientGoalHistory>();
	/**
	 * items and items_checked are distinct lists of model_dieses; if one object is placed in both,
	 * a setter call through either list changes the entry seen in the other, since both hold the
	 * same reference.
	 */
	public static ArrayList<model_dieses> items_checked = new ArrayList<model_dieses>();
	public static ArrayList<model_dieses> items = new ArrayList<model_dieses>();

	public static String notify_message = "";
	public static String notify_mat_id = "";
	public static String notify_user_id = "";
	public static String notify_type = "";
	public static String name = "";
	/**
	 * notify_flag starts false and the notify_ strings start empty, so before any assignment a
	 * reader sees no notification data.
	 */
	public static boolean notify_flag = false;
	public static int notify_id;

	public static int str_for_register=0;
	/**
	 * Session strings start empty rather than null, so calls such as equals or length on them do
	 * not throw before they are filled; nothing here clears them once set.
	 */
	public static String STR_USREID = "";
	public static String STR_PASSWORD = "";
	public static String STR_CONTENT_TYPE = "";
	public static String STR_CONTENT_G_ID = "";
	public static String STR_CONTENT_TITLE = "";
	public static String STR_CONTENT_WEBLINK = "";
	public static String STR_TYPED_CONTENT = "";
	public static String STR_MOBILE_CONTENT = "";
	public static String STR_MOBILE_ATTNAME = "";
	public static String STR_MOBILE_ATTTYPE = "";
	public static String STR_MOBILE_ATTBIN = "";
	public static String STR_UOMTYPE = "";
	public static String STR_UOMTYPE_M1 = "";
	public static String STR_UOMTYPE_M2 = "";
	public static String STR_UOMTYPE_M3 = "";

	public static String STR_Show_Msg = "";
	public static String STR_ACTIVE_STATUS = "";
	public static String STR_EMAIL = "";
	public static String STR_ORGID = "";
	public static String STR_DISP_USERNAME = "";
	public static String STR_LAN_CODE = "";
	public static String STR_USERTYPE = "";
	public static String STR_USERNAME = "";
	public static String STR_MOBILE_NUM = "";
	/**
	 * HRA_Id starts as the text 0 while STR_HRA_ID starts empty, so the two do not share the same
	 * unset value.
	 */
	public static String STR_HRA_ID = "";
	public static String img_url="";
	public static String STR_AGE="";
	
	public static int fLAG_for_eye_checkup = 0;
	
	
	
	public static int DASHBOARDfLAG = 0;
	
	
	/**
	 * These six start null; calling add on any of them before a list is assigned throws
	 * NullPointerException.
	 */
	public static ArrayList<String> arr_edu_list_name;
	public static ArrayList<String> arr_edu_list;
	public static ArrayList<String> arr_edu_list_id;
	public static ArrayList<String> arr_edu_list_assign_id;
	public static ArrayList<String> arr_edu_list_date1;
	public static ArrayList<String> arr_edu_list_date2;
	
	
	
	public static String HRA_Id="0";

	public static int FLAG = 0;
	
	public static String	app_title="";

	public static ArrayList<String> arr_hra_histrory_name;
	public static ArrayList<String> arr_hra_histrory_id;
	public static ArrayList<String> arr_hra_histrory_date;
	
	/**
	 * Starts empty; each entry is a separate string-to-string map.
	 */
	public static ArrayList<HashMap<String, String>> arr_countrylist = new ArrayList<HashMap<String, String>>();

	
	
	public static int flag_for_login_redirect=0;
	public static int flag_check_login_denied=0;
	public static ArrayList<String> arr_description;
	public static ArrayList<String> arr_title;
	
	public static String DATE_SEL="";
	public static String NAME_SEL="";


	


}
