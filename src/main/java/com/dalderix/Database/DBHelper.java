/*
 * Ships a prebuilt SQLite file from the app's assets and serves goal, goal-history, goal-master
 * and HRA data from it. The constructor probes the app's database path and, when no database opens
 * there, calls getReadableDatabase to create an empty file and then overwrites it with the asset's
 * bytes. onCreate and onUpgrade are empty, so every table comes from that copied file. Read
 * methods run raw SQL and map each row to a model object, and insert methods build ContentValues
 * keyed by column name and return the new row id or -1. Goal levels chain by id: Get_Goal1 filters
 * on GoalMasterID, Get_Goal2 on GoalID1, and Get_Goal3 and Get_Goal4 on both.
 */
package com.dalderix.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * SQLiteOpenHelper supplies the database path and the cached handles that most methods use; its
 * create and upgrade hooks are left empty.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Set only by openDataBase and released in close; the query and insert methods use
	 * getReadableDatabase or getWritableDatabase instead and never read it.
	 */
	private SQLiteDatabase myDataBase;
	/**
	 * Raising this makes SQLiteOpenHelper call the empty onUpgrade, so no schema change follows
	 * and the existing file is not copied again.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Each name must match a table inside the copied asset file, since nothing here creates
	 * tables.
	 */
	private static final String TABLE_Examination_GoalMaster = "Examination_GoalMaster";
	private static final String TABLE_Examination_PatientGoalHistory = "Examination_PatientGoalHistory";
	public static final String TABLE_Examination_Goal1 = "Examination_Goal1";
	public static final String TABLE_Examination_Goal2 = "Examination_Goal2";
	public static final String TABLE_Examination_Goal3 = "Examination_Goal3";
	public static final String TABLE_Examination_Goal4 = "Examination_Goal4";
	public static final String TABLE_examination_patientgoalhistorymaster = "examination_patientgoalhistorymaster";
	public static final String TABLE_NewHRAData = "NewHRAData";
	/**
	 * copyDataBase opens an asset with the same literal name, so renaming this constant alone
	 * would make the copy read a different asset than the file it writes.
	 */
	public static final String DATABASE_NAME = "GoalsDB.db";
	int indexx = 0;

	/**
	 * Used to resolve the database path and to open assets in copyDataBase and
	 * insertExamGoalmsvalues.
	 */
	Context context;

	/**
	 * These lists are reused across calls. Each Get_Goal* and Get_AllNewHRA call clears and
	 * refills the same instance, so a list returned earlier changes on the next call of the same
	 * method.
	 */
	private final ArrayList<Model_ExaminationGoalMaster_Goal1> goal1_list = new ArrayList<>();
	private final ArrayList<Model_ExaminationGoalMaster_Goal2> goal2_list = new ArrayList<>();
	private final ArrayList<Model_ExaminationGoalMaster_Goal4> goal4_list = new ArrayList<>();
	private final ArrayList<Model_ExaminationGoalMaster_Goal3> goal3_list = new ArrayList<>();
	private final ArrayList<Model_Examination_newHRAData> newHRA_list = new ArrayList<>();

	/**
	 * An IOException from createDataBase is only printed, but a failed copy arrives as an Error,
	 * which this catch does not handle, so construction itself fails.
	 */
	public DBHelper(Context context ) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		try {
			// Runs on every construction, so each new DBHelper opens the file once read-only just
			// to test for it.
			this.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own database.
	 * */
	public void createDataBase() throws IOException {
		// Existence is tested by actually opening the file, so a file that exists but cannot be
		// opened counts as missing and gets overwritten by the asset.
		boolean dbExist = checkDataBase();

		if(dbExist){
			//do nothing - database already exist
		}else{
			//By calling this method and empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
			this.getReadableDatabase();
			// A copy failure is turned into an unchecked Error, which escapes both this method's
			// throws clause and the constructor's catch.
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		// Stays null when openDatabase throws SQLiteException; that null is the only signal that
		// the file is missing.
		SQLiteDatabase checkDB = null;
		try{
			String myPath = context.getDatabasePath(DATABASE_NAME).getPath();
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		}catch(SQLiteException e){
			//database does't exist yet.
		}
		// Closed at once because the open was only a probe; the helper opens its own handle later.
		if(checkDB != null){
			checkDB.close();
		}
		// The result is just whether the probe open succeeded.
		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created empty database in the
	 * system folder, from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException{
		//Open your local db as the input stream
		InputStream myInput = context.getAssets().open("GoalsDB.db");
		// Path to the just created empty db
		String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();
		//Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// read returns -1 at end of stream, which ends the loop; for a non-empty buffer it never
		// returns 0, so the loop does not stop early.
		int length;
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Left empty because the tables arrive with the copied asset rather than from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Left empty, so a higher DATABASE_VERSION changes no tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opens a second, read-write handle into myDataBase, apart from the helper's cached one; a
	 * caller of this must call close to release it.
	 */
	public void openDataBase() throws SQLException{
		//Open the database
		String myPath = context.getDatabasePath(DATABASE_NAME).getPath() ;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	}


	/**
	 * Releases the openDataBase handle first, when one was opened, then the helper's own cached
	 * handle.
	 */
	@Override
	public synchronized void close() {
		if(myDataBase != null)
			myDataBase.close();
		super.close();

	}

	/**
	 * Returns one AddDate per day, newest first. The GROUP BY key is Date(substr(AddDate,0,11));
	 * SQLite counts from 1, so a start of 0 with length 11 yields the first ten characters, the
	 * date part of a 'YYYY-MM-DD hh:mm' value. The AddDate returned for each day is whichever row
	 * SQLite picks from that group.
	 */
	public ArrayList<Model_Examination_PatientGoalHistory> getAllExamAdddateGoalHistory() {
		ArrayList<Model_Examination_PatientGoalHistory> array_list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res =  db.rawQuery( "select AddDate from Examination_PatientGoalHistory group by Date(substr(AddDate,0,11)) ORDER BY AddDate DESC", null );
		res.moveToFirst();

		// This checks columns, not rows; an empty result still ends the loop at once, because
		// isAfterLast is true on an empty cursor.
		if(res.getColumnCount() > 0) {
			while (!res.isAfterLast()) {
				Model_Examination_PatientGoalHistory goalHistory = new Model_Examination_PatientGoalHistory();
				goalHistory.set_AddDate(res.getString(res.getColumnIndex("AddDate")));

				array_list.add(goalHistory);
				res.moveToNext();
			}
		}
		return array_list;
	}


     /**
      * Lists history rows whose Achievementper is still NULL, newest AddDate first. Each row's
      * GoalHistoryID is stored into the model's GoalMasterID field. Integer.parseInt throws
      * NumberFormatException when GoalHistoryID or PatientID is NULL or not numeric.
      */
     public ArrayList<Model_Examination_PatientGoalHistory> getAllGoalAchievement_count() {
		ArrayList<Model_Examination_PatientGoalHistory> array_list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res =  db.rawQuery( "select * from Examination_PatientGoalHistory where Achievementper is null ORDER BY AddDate DESC", null );
		res.moveToFirst();

		if(res.getColumnCount() > 0) {
			while (!res.isAfterLast()) {
				Model_Examination_PatientGoalHistory goalHistory = new Model_Examination_PatientGoalHistory();
				goalHistory.set_GoalMasterID(Integer.parseInt(res.getString(res.getColumnIndex("GoalHistoryID"))));
				goalHistory.set_GoalDetails(res.getString(res.getColumnIndex("GoalDetails")));
				goalHistory.set_PatientID(Integer.parseInt(res.getString(res.getColumnIndex("PatientID"))));

				array_list.add(goalHistory);
				res.moveToNext();
			}
		}
		return array_list;
	}

	/**
	 * Lists first-level goals for one GoalMasterID in GoalID1 order; each row's GoalID1 goes into
	 * the model's GoalMasterID field, and GoalID1 is the key that Get_Goal2 filters on.
	 */
	public ArrayList<Model_ExaminationGoalMaster_Goal1> Get_Goal1(String DisesID) {
		goal1_list.clear();
		String selectQuery = "SELECT  * FROM "+TABLE_Examination_Goal1+" WHERE GoalMasterID=? ORDER BY GoalID1 ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		// String.valueOf turns a null id into the text "null", so it is bound as that string
		// rather than as SQL NULL.
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(DisesID)});
		if (cursor.moveToFirst()) {
			do {
				Model_ExaminationGoalMaster_Goal1 goal1 = new Model_ExaminationGoalMaster_Goal1();
				goal1.set_GoalMasterID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("GoalID1"))));
				goal1.set_GoalDescription(cursor.getString(cursor.getColumnIndex("GoalDescription")));

				// Adding goal to list
				goal1_list.add(goal1);
			} while (cursor.moveToNext());
		}	cursor.close();
		// This closes the helper's cached handle; the next getReadableDatabase or
		// getWritableDatabase call opens a new one.
		db.close();
		return goal1_list;
	}

	/**
	 * Returns the first ExaminationGoalid under descending order, that is the largest, as text, or
	 * "" when the table has no rows and moveToFirst fails.
	 */
	public String getexaminationID() {
		SQLiteDatabase db = this.getWritableDatabase();
		String column1 = "";
		Cursor res = db.rawQuery("SELECT ExaminationGoalid FROM " + TABLE_examination_patientgoalhistorymaster + " ORDER BY ExaminationGoalid DESC ", null);

		if (res != null) {
		if (res.moveToFirst()) {
			column1 = res.getString(0);
		}
		} else {
			column1 = "";
		}
		res.close();
		db.close();
		return column1;
	}

	/**
	 * Inserts one row with all eighteen values bound as text, and a null argument stores SQL NULL.
	 * Passing a null Achievementper keeps the row in getAllGoalAchievement_count's results. This
	 * writes the column ExaminationGoalMasterid, while insertGoalHistory writes ExaminationGoalid
	 * to the same table. insert returns the new row id, or -1 when SQLite rejects the row.
	 */
	public long ExaminationPatientGoalHistory_(String GoalMasterID, String GoalID1, String GoalID2,
											   String GoalID3, String GoalID4, String GoalDetails, String PatientID, String OrgID, String FromDate, String ToDate,
											   String ReminderID, String ReminderDetails, String AddUser, String AddIP, String AddDate, String ExaminationGoalMasterid ,
											   String Achievementper ,String Achievementdate) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("GoalMasterID", GoalMasterID);
		initialValues.put("GoalID1", GoalID1);
		initialValues.put("GoalID2", GoalID2);
		initialValues.put("GoalID3", GoalID3);
		initialValues.put("GoalID4", GoalID4);
		initialValues.put("GoalDetails", GoalDetails);
		initialValues.put("PatientID", PatientID);
		initialValues.put("OrgID", OrgID);
		initialValues.put("FromDate", FromDate);
		initialValues.put("ToDate", ToDate);
		initialValues.put("ReminderID", ReminderID);
		initialValues.put("ReminderDetails", ReminderDetails);
		initialValues.put("AddUser", AddUser);
		initialValues.put("AddIP", AddIP);
		initialValues.put("AddDate", AddDate);
		initialValues.put("ExaminationGoalMasterid", ExaminationGoalMasterid);
		initialValues.put("Achievementper", Achievementper);
		initialValues.put("Achievementdate", Achievementdate);

		return db.insert(TABLE_Examination_PatientGoalHistory, null, initialValues);
	}

	/**
	 * Lists second-level goals under one GoalID1 in GoalID2 order; each GoalID2 is stored in the
	 * model's GoalMasterID field, and GoalMasterID is not part of the filter.
	 */
	public ArrayList<Model_ExaminationGoalMaster_Goal2> Get_Goal2(String GoalOneID) {
		goal2_list.clear();
		String selectQuery = "SELECT  * FROM "+TABLE_Examination_Goal2+" WHERE GoalID1=? ORDER BY GoalID2 ASC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(GoalOneID)});
		if (cursor.moveToFirst()) {
			do {
				Model_ExaminationGoalMaster_Goal2 goal2 = new Model_ExaminationGoalMaster_Goal2();
				goal2.set_GoalMasterID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("GoalID2"))));
				goal2.set_GoalDescription(cursor.getString(cursor.getColumnIndex("GoalDescription")));

				// Adding goal to list
				goal2_list.add(goal2);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return goal2_list;
	}

	/**
	 * Both ids must match. With no ORDER BY, unlike Get_Goal1 and Get_Goal2, rows come back in
	 * whatever order SQLite returns them.
	 */
	public ArrayList<Model_ExaminationGoalMaster_Goal3> Get_Goal3(String GoalMasterID,String GoalOneID) {
		goal3_list.clear();
		String selectQuery = "SELECT  * FROM "+TABLE_Examination_Goal3+" WHERE GoalMasterID=? AND GoalID1=? ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(GoalMasterID), String.valueOf(GoalOneID)});
		if (cursor.moveToFirst()) {
			do {
				Model_ExaminationGoalMaster_Goal3 goal3 = new Model_ExaminationGoalMaster_Goal3();
				goal3.set_GoalMasterID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("GoalID3"))));
				goal3.set_GoalDescription(cursor.getString(cursor.getColumnIndex("GoalDescription")));
				goal3_list.add(goal3);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return goal3_list;
	}

	/**
	 * Matches on both GoalMasterID and GoalOneID with no ORDER BY; each GoalID4 is stored in the
	 * model's GoalMasterID field.
	 */
	public ArrayList<Model_ExaminationGoalMaster_Goal4> Get_Goal4(String GoalMasterID,String GoalOneID) {
		goal4_list.clear();
		String selectQuery = "SELECT  * FROM "+TABLE_Examination_Goal4+" WHERE GoalMasterID=? AND GoalID1=? ";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(GoalMasterID), String.valueOf(GoalOneID)});
		if (cursor.moveToFirst()) {
			do {
				Model_ExaminationGoalMaster_Goal4 goal4 = new Model_ExaminationGoalMaster_Goal4();
				goal4.set_GoalMasterID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("GoalID4"))));
				goal4.set_GoalDescription(cursor.getString(cursor.getColumnIndex("GoalDescription")));
				// GoalID1 is parsed as well, so a NULL or non-numeric GoalID1 throws
				// NumberFormatException and no list is returned.
				goal4.set_GoalID1(Integer.parseInt(cursor.getString(cursor.getColumnIndex("GoalID1"))));
				goal4_list.add(goal4);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return goal4_list;
	}

	/**
	 * Returns only master rows whose satus column equals 1, in the order SQLite returns them; an
	 * empty table gives an empty list.
	 */
	public ArrayList<Model_ExaminationGoalMaster> getAllGoalMaster() {
		ArrayList<Model_ExaminationGoalMaster> array_list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res =  db.rawQuery( "select * from " + TABLE_Examination_GoalMaster + " WHERE satus = 1 ", null );
		res.moveToFirst();

		if(res.getColumnCount() > 0) {
			while (!res.isAfterLast()) {
				Model_ExaminationGoalMaster goalMaster = new Model_ExaminationGoalMaster();
				goalMaster.set_GoalMasterID(Integer.parseInt(res.getString(res.getColumnIndex("GoalMasterID"))));
				goalMaster.set_GoalDescription(res.getString(res.getColumnIndex("GoalDescription")));

				array_list.add(goalMaster);
				res.moveToNext();
			}
		}
		return array_list;
	}


	/**
	 * Each non-blank entry of the comma-separated goalCode becomes one bound '?', so ids never
	 * enter the SQL text. For example " 3, ,7" gives "IN (?,?)" with arguments "3" and "7". A null
	 * or all-blank goalCode gives "IN ()", which SQLite accepts as an empty set, so the list comes
	 * back empty.
	 */
	public ArrayList<Model_ExaminationGoalMaster> getAllGoalMaster_Filter(String goalCode) {
		ArrayList<Model_ExaminationGoalMaster> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<String> codeArgs = new ArrayList<>();
		StringBuilder placeholders = new StringBuilder();
		if (goalCode != null) {
			for (String code : goalCode.split(",")) {
				String trimmed = code.trim();
				if (trimmed.isEmpty()) {
					continue;
				}
				if (placeholders.length() > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
				codeArgs.add(trimmed);
			}
		}
		// The argument array and the placeholders grow in the same loop step, so their counts
		// always agree.
		Cursor res =  db.rawQuery( "select * from " + TABLE_Examination_GoalMaster + " WHERE satus = 1 AND GoalMasterID IN (" + placeholders + ")", codeArgs.toArray(new String[0]) );
		res.moveToFirst();
		if(res.getColumnCount() > 0) {
			while (!res.isAfterLast()) {
				Model_ExaminationGoalMaster goalMaster = new Model_ExaminationGoalMaster();
				goalMaster.set_GoalMasterID(Integer.parseInt(res.getString(res.getColumnIndex("GoalMasterID"))));
				goalMaster.set_GoalDescription(res.getString(res.getColumnIndex("GoalDescription")));

				array_list.add(goalMaster);
                res.moveToNext();
			}
		}
		return array_list;
	}

	/////////////////////////////////////  CSV values code  start

	public boolean insertExamGoalmsvalues(){
		// Writes go through the cached writable handle, so the delete and the inserts share one
		// transaction.
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			// Existing rows are removed before the import, so running it twice leaves only the CSV
			// contents, not duplicates. The delete is part of the import's transaction, so a failed
			// import leaves the old rows.
			db.beginTransaction();
			db.execSQL("DELETE FROM Examination_GoalMaster");
			// WHERE 0 selects no rows but still reports the table's column names in table order,
			// and CSV fields are matched to those columns by position.
			Cursor c = db.rawQuery("SELECT * FROM Examination_GoalMaster WHERE 0",null);
			String[] columnNames;
			try{
				columnNames = c.getColumnNames();
			}finally{
				c.close();
			}

			InputStream csv = context.getAssets().open("Examination_GoalMaster.csv");
			BufferedReader buffer = new BufferedReader(new InputStreamReader(csv, "UTF-8"));

			try {
				String line;
				while ((line = buffer.readLine()) != null) {
					// Every line, including the first, is inserted as a row, so the file carries
					// no header. A "|" inside a field stands for a comma that would otherwise
					// split it: "a|b" is stored as "a,b". Trailing empty fields are kept.
					String[] colums = line.split(",", -1);
					ContentValues cv = new ContentValues(1);
					// For a table of three columns, the line "5,x|y,1" stores 5, "x,y" and 1.
					// Extra fields past the last column are ignored, and a two-field line throws
					// ArrayIndexOutOfBoundsException when i reaches 2.
					for( int i=0; i<columnNames.length;i++) {
						cv.put(columnNames[i],colums[i].replace("|",","));
					}
					// insertOrThrow raises on a rejected row where insert would return -1, so one
					// bad line aborts the whole import.
					db.insertOrThrow("Examination_GoalMaster", null, cv);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Rethrown after printing so the outer catch still ends the transaction without
				// committing.
				throw e;
			}
			// Marking success before endTransaction is what commits the delete and every insert
			// together.
			db.setTransactionSuccessful();
			db.endTransaction();
		}catch (Exception e){
			// A missing or unreadable file, a line with too few fields or a row the table refuses
			// ends the transaction unmarked, which rolls the delete and the inserts back.
			if (db.inTransaction())
				db.endTransaction();
			return false;
		}
		// True once every line of the file is in the table.
		return true;
	}

	///////////////////////////////////// CSV value code end
public long insertexamGoalHistory_Master(String Orgid, String clientid, String examinationGoaldate,
						   String adduser,String adduserdate, String HRA_No, String HRA_Date, String Goal_Diseases, String Is_Completed) {
	// Inserts one row into the history master table and returns its row id or -1.
	// ExaminationGoalid is not set here; getexaminationID later reads the largest value of that
	// column.
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues initialValues = new ContentValues();
	initialValues.put("Orgid", Orgid);
	initialValues.put("clientid", clientid);
	initialValues.put("examinationGoaldate", examinationGoaldate);
	initialValues.put("adduser", adduser);
	initialValues.put("adduserdate", adduserdate);
	initialValues.put("HRA_No", HRA_No);
	initialValues.put("HRA_Date", HRA_Date);
	initialValues.put("Goal_Diseases", Goal_Diseases);
	initialValues.put("Is_Completed", Is_Completed);
	return db.insert(TABLE_examination_patientgoalhistorymaster, null, initialValues);
	}

	/**
	 * Several parameters go to differently named columns, for example CommaSepGoalCode to
	 * Goal_Diseases, BPTop to TopBP and HoursOfSleep to Sleep. Get_AllNewHRA reads HRANO, HRADate,
	 * Goal_Diseases and IS_Completed back by name, so renaming one of those columns means changing
	 * both methods. Returns the new row id or -1.
	 */
	public long insertnewHRA(String HRANO, String HRADate,
							 String CommaSepGoalCode, String IS_Completed, String BMIValue,
							 String Cholesterol, String HDL, String LDL, String Triglycerides,
							 String A1C, String Fasting_Glucose, String NonFasting_Glucose,
							 String BPTop, String ExerciseMinutes, String BPBottom,
							 String StrengthTrainingMinutes, String Fruit, String Pulses,
							 String Vegetables, String Milk, String Alcohol_Habits,
							 String Smoking_Habits, String Tobacco_Habits, String DieabitiesRisk,
							 String CardiovascularRisk, String CoronaryRisk, String HoursOfSleep,
							 String Stress) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("HRANO", HRANO);
		initialValues.put("HRADate", HRADate);
		initialValues.put("Goal_Diseases", CommaSepGoalCode);
		initialValues.put("IS_Completed", IS_Completed);
		initialValues.put("BMI", BMIValue);
		initialValues.put("Cholestrol", Cholesterol);
		initialValues.put("HDL", HDL);
		initialValues.put("LDL", LDL);
		initialValues.put("Triglycerides", Triglycerides);
		initialValues.put("A1C", A1C);
		initialValues.put("FastingGlucose", Fasting_Glucose);
		initialValues.put("NonFastingGlucose", NonFasting_Glucose);
		initialValues.put("TopBP", BPTop);
		initialValues.put("Exercise", ExerciseMinutes);
		initialValues.put("BottomBP", BPBottom);
		initialValues.put("StrengthTraining", StrengthTrainingMinutes);
		initialValues.put("Fruit", Fruit);
		initialValues.put("Vegetable", Vegetables);
		initialValues.put("Pulses", Pulses);
		initialValues.put("Milk", Milk);
		initialValues.put("Alcohol", Alcohol_Habits);
		initialValues.put("SmokingHabit", Smoking_Habits);
		initialValues.put("TobaccoUse", Tobacco_Habits);
		initialValues.put("DiabetesRisk", DieabitiesRisk);
		initialValues.put("CardiovascularRisk", CardiovascularRisk);
		initialValues.put("CoronaryRisk", CoronaryRisk);
		initialValues.put("Sleep", HoursOfSleep);
		initialValues.put("Stress", Stress);
		return db.insert(TABLE_NewHRAData, null, initialValues);

	}

	/**
	 * LIMIT 1 with HRAID descending keeps at most the single row with the largest HRAID, so the
	 * list holds one entry, or none when the table is empty. Only HRANO, HRADate, Goal_Diseases
	 * and IS_Completed are copied into the model.
	 */
	public ArrayList<Model_Examination_newHRAData> Get_AllNewHRA() {
		newHRA_list.clear();
		String selectQuery = "SELECT * FROM "+TABLE_NewHRAData+" ORDER BY HRAID DESC LIMIT 1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Model_Examination_newHRAData newHRA = new Model_Examination_newHRAData();
				newHRA.setHRANO(cursor.getString(cursor.getColumnIndex("HRANO")));
				newHRA.setHRADate(cursor.getString(cursor.getColumnIndex("HRADate")));
				newHRA.setCommaSepGoalCode(cursor.getString(cursor.getColumnIndex("Goal_Diseases")));
				newHRA.setIS_Completed(cursor.getString(cursor.getColumnIndex("IS_Completed")));
				newHRA.setHRADate(cursor.getString(cursor.getColumnIndex("HRADate")));
				newHRA_list.add(newHRA);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return newHRA_list;
	}

	/**
	 * Inserts into the same table as ExaminationPatientGoalHistory_ but sets no Achievementper, so
	 * unless the table supplies a default the row stays NULL there and appears in
	 * getAllGoalAchievement_count. Returns the row id or -1.
	 */
	public long insertGoalHistory(String GoalMasterID, String GoalID1, String GoalID2,
										 String GoalID3, String GoalID4, String GoalDetails, String PatientName, String DieasesName, String PatientID,
										 String OrgID, String FromDate,
										 String ToDate, String ReminderID, String ReminderDetails,
										 String AddUser, String AddIP, String AddDate, String ExaminationGoalid) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("GoalMasterID", GoalMasterID);
		initialValues.put("GoalID1", GoalID1);
		initialValues.put("GoalID2", GoalID2);
		initialValues.put("GoalID3", GoalID3);
		initialValues.put("GoalID4", GoalID4);
		initialValues.put("GoalDetails", GoalDetails);
		initialValues.put("PatientID", PatientID);
		initialValues.put("OrgID", OrgID);
		initialValues.put("FromDate", FromDate);
		initialValues.put("ToDate", ToDate);
		initialValues.put("ReminderID", ReminderID);
		initialValues.put("ReminderDetails", ReminderDetails);
		initialValues.put("AddUser", AddUser);
		initialValues.put("AddIP", AddIP);
		initialValues.put("AddDate", AddDate);
		initialValues.put("ExaminationGoalid", ExaminationGoalid);
		return db.insert(TABLE_Examination_PatientGoalHistory, null, initialValues);
	}

	/**
	 * Adds a first-level goal; Get_Goal1 returns it when queried with the same goalmasterid.
	 * Returns the row id or -1.
	 */
	public long insertGoalOneMaster(String goalmasterid, String goaldescription, String adduser, String addip,
									String adddate, String status) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("GoalMasterID", goalmasterid);
		initialValues.put("GoalDescription", goaldescription);
		initialValues.put("AddUser", adduser);
		initialValues.put("addip", addip);
		initialValues.put("adddate", adddate);
		initialValues.put("status", status);
		return db.insert(TABLE_Examination_Goal1, null, initialValues);
	}


	/**
	 * Adds a second-level goal. Get_Goal2 finds it by goalid1 alone; goalmasterid is stored but
	 * that query does not filter on it.
	 */
	public long insertGoalTwoMaster(String goalmasterid, String goalid1,
									String goaldescription, String adduser, String addip, String adddate,
									String status) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("GoalMasterID", goalmasterid);
		initialValues.put("GoalID1", goalid1);
		initialValues.put("GoalDescription", goaldescription);
		initialValues.put("AddUser", adduser);
		initialValues.put("addip", addip);
		initialValues.put("adddate", adddate);
		initialValues.put("status", status);
		return db.insert(TABLE_Examination_Goal2, null, initialValues);
	}

	public long insertGoalFourMaster(String goalmasterid, String goalid1,
									 String goalid2,String goaldescription, String adduser, String addip, String adddate,
									 String status) {
		// Returns the new row id, or -1 when SQLite rejects the row.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues initialValues = new ContentValues();
		initialValues.put("GoalMasterID", goalmasterid);
		// GoalID1 and GoalID2 are always stored as "0", so these rows match Get_Goal4 only
		// when its GoalOneID argument is "0".
		initialValues.put("GoalID1", "0");
		initialValues.put("GoalID2", "0");
		initialValues.put("GoalDescription", goaldescription);
		initialValues.put("AddUser", adduser);
		initialValues.put("addip", addip);
		initialValues.put("adddate", adddate);
		initialValues.put("status", status);
		return db.insert(TABLE_Examination_Goal4, null, initialValues);
	}
}
