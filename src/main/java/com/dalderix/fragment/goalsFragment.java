/*
 * Runs a screen where the user picks a health condition, works down through up to four levels of
 * goal options, and saves the chosen path as goal history. Conditions come from DBHelper into the
 * shared Variables.ARR_GoalMaster list. When an HRA record exists, that list is narrowed to the
 * goal codes of the first HRA row, and global_Position indexes the current condition. Each level's
 * ListView is filled by a DBHelper query keyed by the IDs chosen above it, and a parallel model
 * list maps a clicked position back to its ID. When no deeper level exists, openAlert shows the
 * whole path and its buttons write a master row and a patient goal row, then reload level one,
 * advance to the next condition or return to HomeFragment.
 */
package com.dalderix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalderix.Adapter.GoalmasterAdapter;
import com.dalderix.Adapter.ReviewListAchievementAdapter;
import com.dalderix.Database.DBHelper;
import com.dalderix.Database.Model_ExaminationGoalMaster_Goal1;
import com.dalderix.Database.Model_ExaminationGoalMaster_Goal2;
import com.dalderix.Database.Model_ExaminationGoalMaster_Goal3;
import com.dalderix.Database.Model_ExaminationGoalMaster_Goal4;
import com.dalderix.R;
import com.dalderix.Utils.Utils;
import com.dalderix.Utils.Variables;
import com.dalderix.homeScreenActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Most goal lists, arrays and adapters are static, so a new goalsFragment created by btn_newGoal
 * still holds the last loaded rows until its own loading replaces them.
 */
public class goalsFragment extends Fragment {

	/**
	 * Set from getActivity() in onCreateView. Every DBHelper, adapter and dialog here uses it, so
	 * none of these can be built before onCreateView runs.
	 */
	Context context;
	/**
	 * Adapter for the condition picker dialog, rebuilt each time that dialog is constructed.
	 */
	static GoalmasterAdapter dataMasterGoal;
	TextView txt_goal_heading, txt_desc, txt_diesease, txtAchivementTitle,
			txt_datadisplay;
	/**
	 * global_dieses_masterID is the current condition's GoalMasterID as text. It is the key for
	 * Get_Goal1 and the first ID saved with each goal history row. global_textgoal keeps the
	 * picked row's content description.
	 */
	public static String global_textgoal, global_dieses_masterID = "";
	ReviewListAchievementAdapter adapterListAchievement;
	/**
	 * Level-one rows from Get_Goal1. goalArray_Convert is rebuilt in the same loop as arrone, so a
	 * tap at position p in lst_goal1 reads its ID from goalArray_Convert.get(p).
	 */
	public static ArrayList<Model_ExaminationGoalMaster_Goal1> goalArray = new ArrayList<Model_ExaminationGoalMaster_Goal1>();
	public static ArrayList<Model_ExaminationGoalMaster_Goal1> goalArray_Convert = new ArrayList<Model_ExaminationGoalMaster_Goal1>();
	/**
	 * Level-two rows from Get_Goal2, with the same position pairing between arrone2 and
	 * goalArray_Convert2.
	 */
	public static ArrayList<Model_ExaminationGoalMaster_Goal2> goalArray2 = new ArrayList<Model_ExaminationGoalMaster_Goal2>();
	public static ArrayList<Model_ExaminationGoalMaster_Goal2> goalArray_Convert2 = new ArrayList<Model_ExaminationGoalMaster_Goal2>();
	/**
	 * Level-three rows from Get_Goal3, paired by position with arrone3.
	 */
	public static ArrayList<Model_ExaminationGoalMaster_Goal3> goalArray3 = new ArrayList<Model_ExaminationGoalMaster_Goal3>();
	public static ArrayList<Model_ExaminationGoalMaster_Goal3> goalArray_Convert3 = new ArrayList<Model_ExaminationGoalMaster_Goal3>();
	/**
	 * Level-four rows from Get_Goal4, paired by position with arrone4.
	 */
	public static ArrayList<Model_ExaminationGoalMaster_Goal4> goalArray4 = new ArrayList<Model_ExaminationGoalMaster_Goal4>();
	public static ArrayList<Model_ExaminationGoalMaster_Goal4> goalArray_Convert4 = new ArrayList<Model_ExaminationGoalMaster_Goal4>();
	Button btn_goal_history, btn_reviewlist_goal, btn_create_New_Goal,
			btn_clear, btn_Achievement, btn_backAchieve, btn_newGoal,
			btn_NewHealthCard;
	ListView lst_goal1, lst_goal2, lst_goal3, lst_goal4,
			lst_goal_achievement;
	LinearLayout lv_One, lv_Two, lv_Three;
	TableRow tr_diesease, tr_Achievement, tr_main;
	public static int global_Goal_MasterID = 0;
	/**
	 * Display strings for the four goal lists. Each array is sized to its query result and passed
	 * straight to an ArrayAdapter, so index i in the array, the adapter and the matching Convert
	 * list all refer to the same row.
	 */
	public static String[] arrone, arrone2, arrone3, arrone4;
	public static ArrayAdapter<String> str_goalone_Adapter,
			str_goalfour_Adapter, str_goaltwo_Adapter, str_goalthree_Adapter;
	public static WebView wv1;
	/**
	 * The condition picker dialog. Its list click handler dismisses it through this field after
	 * loading level one.
	 */
	AlertDialog alert;
	/**
	 * mGlobalName is the part of the stored user name after ", ". It starts the greeting and the
	 * dialog messages. Both fields stay empty when no name is stored.
	 */
	String mDesc = "", mGlobalName = "";
	/**
	 * Index into Variables.ARR_GoalMaster of the condition being worked on; the heading shows it
	 * plus one. It starts at 0 for each new instance. The picker sets it, the move button advances
	 * it and wraps it to 0, and exit and default_list_display reset it.
	 */
	public int global_Position = 0;
	/**
	 * The current selection path: the ID and text chosen at each of the four levels, with an empty
	 * string for a level not chosen. Picking at any level clears every deeper pair, so openAlert
	 * never receives a new choice mixed with an older, deeper one.
	 */
	public String global_GoalOneID = "", global_GoalOne = "",
			global_GoalTwoID = "", global_GoalTwo = "", global_GoalThreeID = "",
			global_GoalThree = "", global_GoalFourID = "",
			global_GoalFour = "";
	int mFlag = 0;
	ArrayList<String> nameList, phoneList, emailList;
	ListView listview;

	/**
	 * Binds the views, sets which panel shows, builds the condition list and the level-one goals
	 * for global_Position, and registers every click handler used to move through the levels.
	 * Handlers share state through the instance and static fields rather than through arguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_goals, container, false);
		btn_goal_history = (Button) rootView.findViewById(R.id.btn_goal_history);
		tr_Achievement = (TableRow) rootView.findViewById(R.id.tr_head2);
		tr_main = (TableRow) rootView.findViewById(R.id.tr_head);
		btn_reviewlist_goal = (Button) rootView
				.findViewById(R.id.btn_reviewlist_goal);

		btn_create_New_Goal = (Button) rootView
				.findViewById(R.id.btn_create_New_Goal);
		txt_datadisplay = (TextView) rootView.findViewById(R.id.txt_datadisplay);
		btn_clear = (Button) rootView.findViewById(R.id.btn_clear);
		lv_One = (LinearLayout) rootView.findViewById(R.id.lv_One);
		lv_Two = (LinearLayout) rootView.findViewById(R.id.lv_Two);
		lv_Three = (LinearLayout) rootView.findViewById(R.id.lv_Three);

		txt_goal_heading = (TextView) rootView
				.findViewById(R.id.txt_goal_heading);
		txt_desc = (TextView) rootView.findViewById(R.id.txt_desc);
		tr_diesease = (TableRow) rootView.findViewById(R.id.tr_diesease);
		txt_diesease = (TextView) rootView.findViewById(R.id.txt_diesease);
		lst_goal1 = (ListView) rootView.findViewById(R.id.lst_Goal1);
		lst_goal2 = (ListView) rootView.findViewById(R.id.lst_Goal2);
		lst_goal3 = (ListView) rootView.findViewById(R.id.lst_Goal3);
		lst_goal4 = (ListView) rootView.findViewById(R.id.lst_Goal4);
		btn_backAchieve = (Button) rootView.findViewById(R.id.btn_AchievementBack);
		btn_Achievement = (Button) rootView.findViewById(R.id.btn_achievement);
		lst_goal_achievement = (ListView) rootView
				.findViewById(R.id.lst_goal_achievement);
		btn_newGoal = (Button) rootView.findViewById(R.id.btn_newGoal);
		btn_NewHealthCard = (Button) rootView
				.findViewById(R.id.btn_NewHealthCard);
		txtAchivementTitle = (TextView) rootView.findViewById(R.id.txtAchivementTitle);
		// context is taken here, before any DBHelper, adapter or dialog below is created with it.
		context = getActivity();
		setHasOptionsMenu(true);

		// Only one of the three panels is meant to stay visible. The checks run in order: if
		// lv_One is visible, lv_Two and lv_Three are already gone when the next two tests run, so
		// those tests do nothing.
		if (lv_One.getVisibility() == View.VISIBLE) {
			lv_Three.setVisibility(View.GONE);
			lv_Two.setVisibility(View.GONE);
			tr_Achievement.setVisibility(View.GONE);
			tr_main.setVisibility(View.GONE);
		}
		if (lv_Two.getVisibility() == View.VISIBLE) {
			lv_Three.setVisibility(View.GONE);
			lv_One.setVisibility(View.GONE);
			tr_Achievement.setVisibility(View.GONE);
			tr_main.setVisibility(View.GONE);
		}
		// The review panel also loads goal history into Variables.exam_goalHistory and shows it
		// through a ReviewListAchievementAdapter. These are the same steps btn_reviewlist_goal
		// performs on click.
		if (lv_Three.getVisibility() == View.VISIBLE) {
			lv_One.setVisibility(View.GONE);
			lv_Two.setVisibility(View.GONE);
			tr_main.setVisibility(View.GONE);
			btn_newGoal.setVisibility(View.VISIBLE);
			btn_NewHealthCard.setVisibility(View.VISIBLE);
			tr_Achievement.setVisibility(View.VISIBLE);
			DBHelper dbh;
			dbh = new DBHelper(context);
			Variables.exam_goalHistory = dbh.getAllExamAdddateGoalHistory();
			dbh.close();
			adapterListAchievement = new ReviewListAchievementAdapter(context,
					Variables.exam_goalHistory);
			lst_goal_achievement.setAdapter(adapterListAchievement);		    
		}

		// Tapping a history row only shows a short toast.
		lst_goal_achievement
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						ImageView arrow = (ImageView) view
								.findViewById(R.id.imvright_icon);
						TextView txtName = (TextView) view
								.findViewById(R.id.text1);
						TextView txtOrderFlag = (TextView) view
								.findViewById(R.id.text2);
						Toast.makeText(context, "hello", Toast.LENGTH_SHORT)
								.show();

					}
				});
		
		// Tapping the review title goes back to the intro panel lv_One and hides the review header
		// row.
		txtAchivementTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lv_One.setVisibility(View.VISIBLE);
				lv_Two.setVisibility(View.GONE);
				lv_Three.setVisibility(View.GONE);
				tr_Achievement.setVisibility(View.GONE);
			}
		});

		// Replaces this fragment with a new goalsFragment without adding to the back stack. The
		// new instance starts at global_Position 0 and runs all loading again.
		btn_newGoal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goalsFragment nextFrag = new goalsFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, nextFrag).commit();
			}
		});
		
		// Sets two shared flags in Variables, starts homeScreenActivity and finishes the hosting
		// activity, so pressing back does not return here.
		btn_NewHealthCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Variables.FLAG = 5;
				Variables.flag_card = 1;
				Intent I = new Intent(context, homeScreenActivity.class);
				startActivity(I);
				getActivity().finish();
			}
		});

		btn_Achievement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Utils.toast(context, "Coming Soon...");

			}
		});
		// Final so that btn_create_New_Goal's listener can use it later to read the achievement
		// count.
		final DBHelper dbHelper = new DBHelper(context);

		// Reads the stored display name from the private "username" preferences. The value is
		// split on ", " and element 1 is used, so "Last, First" gives "First". A stored name
		// without ", " makes nameParts[1] throw ArrayIndexOutOfBoundsException.
		SharedPreferences prefs = context.getSharedPreferences("username",
				context.MODE_PRIVATE);
		String restoredText = prefs.getString("name", null);
		if (restoredText != null) {
			String get_name = prefs.getString("name", "");
			String nameParts[] = get_name.split(", ");
			mGlobalName = nameParts[1];
			mDesc = mGlobalName
					+ ", I deeply appreciate your interest in creating Goals for improvement in your life style. I am sure you know that defining goals and achieving the same will take you closer to healthy life.\n\nLet me assure you that, I am going to help you for creating goals based on your currentlife style as mentioned by you during last Health Risk Assessment (HRA).\n\n"
					+ mGlobalName
					+ ",   if you have already created goals it is important to review the list and mention your performance on that. You may also like to create new Goals. Let me know what would you like to do now.";
			txt_desc.setText(mDesc);
		}

		// All four goal lists start hidden. Below, only lst_goal1 is shown again, and only when
		// the current condition has level-one goals.
		lst_goal1.setVisibility(View.GONE);
		lst_goal2.setVisibility(View.GONE);
		lst_goal3.setVisibility(View.GONE);
		lst_goal4.setVisibility(View.GONE);
		DBHelper dbhelper = new DBHelper(context);

		// When at least one HRA record exists, the conditions are limited to the comma-separated
		// goal codes of its first row; otherwise every goal master row is offered. The picker
		// dialog applies the same rule.
		Variables.newHRA_Alldata = dbhelper
				.Get_AllNewHRA();

		if (Variables.newHRA_Alldata.size() > 0) {
			Variables.ARR_GoalMaster.clear();
			String GoalCode = String
					.valueOf(Variables.newHRA_Alldata
							.get(0)
							.getCommaSepGoalCode());
			Variables.ARR_GoalMaster = dbhelper
					.getAllGoalMaster_Filter(GoalCode);
		} else {
			Variables.ARR_GoalMaster = dbhelper.getAllGoalMaster();
		}
		dbhelper.close();

		// With no conditions, default_list_display only sets global_Position to 0 and returns, and
		// an alert tells the user no goals exist.
		if (Variables.ARR_GoalMaster.size() == 0) {
			lst_goal1.setVisibility(View.GONE);
			lst_goal2.setVisibility(View.GONE);
			lst_goal3.setVisibility(View.GONE);
			lst_goal4.setVisibility(View.GONE);
			default_list_display(dbhelper);
			Utils.showAlert(context, 0, "OK", "",
					"No Goals available for this disease.");
		} else {
			// Shows the condition at global_Position and loads its level-one goals. For position 0
			// the heading reads "1. Setting Goals: " followed by the condition's description.
			String textsel = String.valueOf(Variables.ARR_GoalMaster.get(
					global_Position).get_GoalDescription());
			txt_diesease.setText(global_Position + 1 + ". Setting Goals: "
					+ textsel);
			global_dieses_masterID = String.valueOf(Variables.ARR_GoalMaster
					.get(global_Position).get_GoalMasterID());
			goalArray = dbhelper
					.Get_Goal1(global_dieses_masterID);
			if (goalArray.size() == 0) {
				lst_goal1.setVisibility(View.GONE);
				lst_goal2.setVisibility(View.GONE);
				lst_goal3.setVisibility(View.GONE);
				lst_goal4.setVisibility(View.GONE);
			} else {
				lst_goal1.setVisibility(View.VISIBLE);
				// arrone and goalArray_Convert are built in one loop so their positions line up.
				// The same block is repeated in the clear, picker, continue and move handlers and
				// in default_list_display.
				arrone = new String[goalArray.size()];
				goalArray_Convert.clear();
				for (int i = 0; i < goalArray.size(); i++) {
					arrone[i] = goalArray.get(i).get_GoalDescription();
					Model_ExaminationGoalMaster_Goal1 modl = new Model_ExaminationGoalMaster_Goal1();
					modl.set_GoalDescription(goalArray.get(i)
							.get_GoalDescription());
					modl.set_GoalMasterID(goalArray.get(i).get_GoalMasterID());
					goalArray_Convert.add(modl);
				}
				str_goalone_Adapter = new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, arrone);
				lst_goal1.setAdapter(str_goalone_Adapter);
				lst_goal2.setVisibility(View.GONE);
				lst_goal3.setVisibility(View.GONE);
				lst_goal4.setVisibility(View.GONE);
			}
		}

		// Switches to the review panel and reloads goal history on every click, so rows saved
		// through openAlert appear without recreating the fragment.
		btn_reviewlist_goal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lv_One.setVisibility(View.GONE);
				lv_Two.setVisibility(View.GONE);
				lv_Three.setVisibility(View.VISIBLE);
				btn_newGoal.setVisibility(View.VISIBLE);
				btn_NewHealthCard.setVisibility(View.VISIBLE);
				tr_Achievement.setVisibility(View.VISIBLE);
				tr_main.setVisibility(View.GONE);
				DBHelper dbh;
				dbh = new DBHelper(context);
				Variables.exam_goalHistory = dbh.getAllExamAdddateGoalHistory();
				dbh.close();
				adapterListAchievement = new ReviewListAchievementAdapter(context,
						Variables.exam_goalHistory);
				lst_goal_achievement.setAdapter(adapterListAchievement);

			}
		});
		// Drops the current selection path and starts level one again for the condition at
		// global_Position. It reads Variables.ARR_GoalMaster.get(global_Position) directly, so
		// that list must hold an entry at that index.
		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_datadisplay.setText("");
				global_dieses_masterID = "";
				global_GoalOneID = "";
				global_GoalTwoID = "";
				global_GoalThreeID = "";
				global_GoalFourID = "";
				global_GoalOne = "";
				global_GoalTwo = "";
				global_GoalThree = "";
				global_GoalFour = "";

				txt_diesease.setText(global_Position + 1
						+ ". Setting Goals: "
						+ Variables.ARR_GoalMaster.get(global_Position)
								.get_GoalDescription());
				global_dieses_masterID = String
						.valueOf(Variables.ARR_GoalMaster.get(global_Position)
								.get_GoalMasterID());

				lst_goal2.setVisibility(View.GONE);
				lst_goal3.setVisibility(View.GONE);
				lst_goal4.setVisibility(View.GONE);

				DBHelper dbhelper = new DBHelper(context);
				goalArray = dbhelper
						.Get_Goal1(global_dieses_masterID);
				dbhelper.close();
				// If the condition has no level-one goals, default_list_display falls back to the
				// first condition and an alert is shown.
				if (goalArray.size() == 0) {
					lst_goal1.setVisibility(View.GONE);
					lst_goal2.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.GONE);
					lst_goal4.setVisibility(View.GONE);
					default_list_display(dbhelper);
					Utils.showAlert(context, 0, "OK", "",
							"No Goals available for this disease.");
				} else {
					lst_goal1.setVisibility(View.VISIBLE);
					arrone = new String[goalArray.size()];
					goalArray_Convert.clear();
					for (int i = 0; i < goalArray.size(); i++) {
						arrone[i] = goalArray.get(i).get_GoalDescription();
						Model_ExaminationGoalMaster_Goal1 modl = new Model_ExaminationGoalMaster_Goal1();
						modl.set_GoalDescription(goalArray.get(i)
								.get_GoalDescription());
						modl.set_GoalMasterID(goalArray.get(i)
								.get_GoalMasterID());
						goalArray_Convert.add(modl);
					}
					str_goalone_Adapter = new ArrayAdapter<String>(context,
							android.R.layout.simple_list_item_1, arrone);
					lst_goal1.setAdapter(str_goalone_Adapter);
					lst_goal2.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.GONE);
					lst_goal4.setVisibility(View.GONE);
				}
			}
		});

		// Opens goal creation only when getAllGoalAchievement_count returns an empty list; if it
		// returns any rows, the click does nothing. The dialog message quotes today's date from
		// Utils.
		btn_create_New_Goal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Variables.arr_AchievementCount=dbHelper.getAllGoalAchievement_count();
				if (Variables.arr_AchievementCount.size()==0) {
					
					AlertDialog.Builder adb = new AlertDialog.Builder(context);
					adb.setMessage(mGlobalName
							+ ", before you setup new goals; let me tell you that; you still need to provide me feedback on Goals created by you on "
							+ Utils.getDatetoday(Utils.getDate())
							+ ". Why don’t you do that now?");
					// The button labelled "Cancel" is registered as positive and only closes the
					// dialog. The one labelled "OK" is registered as negative; it opens the
					// creation panel lv_Two and sets a new heading.
					adb.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					adb.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									lv_Two.setVisibility(View.VISIBLE);
									lv_One.setVisibility(View.GONE);
									String desc = mGlobalName
											+ ", let us pickup each aspect related with your overall health and wellbeing and create goals for that.";
									txt_goal_heading.setText(desc);

								}
							});
					adb.show();
				}
			}
		});

		// Opens a picker built by myCustomAlertDialog. Choosing a row there replaces the selection
		// path and loads that condition's level-one goals.
		tr_diesease.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				alert = new myCustomAlertDialog(context);
				alert.setTitle("Select Diseases");
				alert.show();
			}

			// The list is built in the constructor, before show(), so Variables.ARR_GoalMaster is
			// cleared and refilled every time the picker opens. It is first loaded unfiltered,
			// then replaced by the filtered list when an HRA record exists, the same rule
			// onCreateView uses.
			class myCustomAlertDialog extends AlertDialog {
				protected myCustomAlertDialog(Context context) {
					super(context);
					Variables.ARR_GoalMaster.clear();
					listview = new ListView(context);
					LinearLayout layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.VERTICAL);
					layout.addView(listview);
					setView(layout);

					DBHelper dbhelper = new DBHelper(context);
					Variables.ARR_GoalMaster = dbhelper
							.getAllGoalMaster();
					if (Variables.ARR_GoalMaster.size() == 0) {
						listview.setVisibility(View.GONE);
					} else {
						listview.setVisibility(View.VISIBLE);

						Variables.newHRA_Alldata = dbhelper
								.Get_AllNewHRA();
						if (Variables.newHRA_Alldata.size() > 0) {
							Variables.ARR_GoalMaster.clear();
							String GoalCode = String
									.valueOf(Variables.newHRA_Alldata
											.get(0)
											.getCommaSepGoalCode());
							Variables.ARR_GoalMaster = dbhelper
									.getAllGoalMaster_Filter(GoalCode);
						}
						dbhelper.close();
						dataMasterGoal = new GoalmasterAdapter(context,
								R.layout.goalonerow,
								Variables.ARR_GoalMaster);
						listview.setAdapter(dataMasterGoal);
					}
					// position indexes Variables.ARR_GoalMaster, which also backs the adapter, so
					// the tapped row and its GoalMasterID match. The heading text comes from the
					// row's content description.
					listview.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> ladapter,
								View v, int position, long id) {
							TextView textview1 = (TextView) v
									.findViewById(R.id.text1);
							textview1.getContentDescription();
							// Choosing a condition clears all four levels, so no goal from the
							// previous condition can be saved with the new one.
							global_Position = position;
							global_dieses_masterID = "";
							global_GoalOneID = "";
							global_GoalTwoID = "";
							global_GoalThreeID = "";
							global_GoalFourID = "";
							global_GoalOne = "";
							global_GoalTwo = "";
							global_GoalThree = "";
							global_GoalFour = "";

							global_textgoal = textview1.getContentDescription()
									.toString();

							txt_diesease.setText(global_Position + 1
									+ ". Setting Goals: "
									+ textview1.getContentDescription()
											.toString());
							global_dieses_masterID = String
									.valueOf(Variables.ARR_GoalMaster.get(
											position).get_GoalMasterID());

							lst_goal2.setVisibility(View.GONE);
							lst_goal3.setVisibility(View.GONE);
							lst_goal4.setVisibility(View.GONE);

							DBHelper dbhelper = new DBHelper(context);
							goalArray = dbhelper
									.Get_Goal1(global_dieses_masterID);
							dbhelper.close();
							if (goalArray.size() == 0) {
								lst_goal1.setVisibility(View.GONE);
								lst_goal2.setVisibility(View.GONE);
								lst_goal3.setVisibility(View.GONE);
								lst_goal4.setVisibility(View.GONE);
								default_list_display(dbhelper);
								Utils.showAlert(context, 0, "OK", "",
										"No Goals available for this disease.");
							} else {
								lst_goal1.setVisibility(View.VISIBLE);
								arrone = new String[goalArray.size()];
								goalArray_Convert.clear();
								for (int i = 0; i < goalArray.size(); i++) {
									arrone[i] = goalArray.get(i).get_GoalDescription();
									Model_ExaminationGoalMaster_Goal1 modl = new Model_ExaminationGoalMaster_Goal1();
									modl.set_GoalDescription(goalArray.get(i)
											.get_GoalDescription());
									modl.set_GoalMasterID(goalArray.get(i)
											.get_GoalMasterID());
									goalArray_Convert.add(modl);
								}
								str_goalone_Adapter = new ArrayAdapter<String>(
										context,
										android.R.layout.simple_list_item_1,
										arrone);
								lst_goal1.setAdapter(str_goalone_Adapter);
								lst_goal2.setVisibility(View.GONE);
								lst_goal3.setVisibility(View.GONE);
								lst_goal4.setVisibility(View.GONE);
							}
							// Closes the picker through the alert field after loading, whether or
							// not any goals were found.
							alert.dismiss();
						}
					});
				}
			}
		});

		// Single choice mode keeps one row checked in each level list.
		lst_goal1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lst_goal2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lst_goal3.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lst_goal4.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Level one: records the chosen goal and its ID, clears the deeper levels and queries
		// level two by that ID through dbhelper, the helper created while the view was built. With
		// no level-two goals the path is complete and openAlert is shown; otherwise lst_goal1 is
		// hidden and lst_goal2 is filled.
		lst_goal1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				global_GoalTwoID = "";
				global_GoalThreeID = "";
				global_GoalFourID = "";
				global_GoalTwo = "";
				global_GoalThree = "";
				global_GoalFour = "";

				// Rows use android.R.layout.simple_list_item_1, whose root is a TextView, so this
				// cast and getText() give the shown goal text.
				TextView txtView = (TextView) view;
				global_GoalOne = txtView.getText().toString();
				global_GoalOneID = String.valueOf(goalArray_Convert.get(position)
						.get_GoalMasterID());
				lst_goal2.setVisibility(View.GONE);
				lst_goal3.setVisibility(View.GONE);
				lst_goal4.setVisibility(View.GONE);

				txt_datadisplay.setText(global_GoalOne);
				goalArray2 = dbhelper
						.Get_Goal2(global_GoalOneID);
				if (goalArray2.size() == 0) {
					openAlert(txt_datadisplay.getText().toString(),
							global_dieses_masterID, global_GoalOneID,
							global_GoalTwoID, global_GoalThreeID,
							global_GoalFourID);
					lst_goal2.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.GONE);
					lst_goal4.setVisibility(View.GONE);
				} else {
					lst_goal1.setVisibility(View.GONE);
					lst_goal2.setVisibility(View.VISIBLE);
					lst_goal3.setVisibility(View.GONE);
					lst_goal4.setVisibility(View.GONE);
					arrone2 = new String[goalArray2.size()];
					goalArray_Convert2.clear();
					for (int i = 0; i < goalArray2.size(); i++) {
						arrone2[i] = goalArray2.get(i).get_GoalDescription();
						Model_ExaminationGoalMaster_Goal2 modl2 = new Model_ExaminationGoalMaster_Goal2();
						modl2.set_GoalDescription(goalArray2.get(i)
								.get_GoalDescription());
						modl2.set_GoalMasterID(goalArray2.get(i)
								.get_GoalMasterID());
						goalArray_Convert2.add(modl2);
					}
					str_goaltwo_Adapter = new ArrayAdapter<String>(context,
							android.R.layout.simple_list_item_1, arrone2);
					lst_goal2.setAdapter(str_goaltwo_Adapter);
				}
			}
		});

		// Level two: both deeper queries use the condition ID and the goal-one ID, not the
		// goal-two ID. With neither level three nor level four the path goes to openAlert. With
		// only level four, level three is skipped and lst_goal4 is shown; otherwise lst_goal3 is
		// shown.
		lst_goal2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				global_GoalThreeID = "";
				global_GoalFourID = "";
				global_GoalThree = "";
				global_GoalFour = "";
				TextView txtView = (TextView) view;
				global_GoalTwo = txtView.getText().toString();
				global_GoalTwoID = String.valueOf(goalArray_Convert2.get(position)
						.get_GoalMasterID());
				DBHelper dbhelper = new DBHelper(context);
				goalArray3 = dbhelper.Get_Goal3(
						global_dieses_masterID, global_GoalOneID);
				goalArray4 = dbhelper.Get_Goal4(
						global_dieses_masterID, global_GoalOneID);
				dbhelper.close();
				if (goalArray3.size() == 0) {
					if (goalArray4.size() == 0) {
						txt_datadisplay.setText(global_GoalOne + " "
								+ global_GoalTwo);
						openAlert(txt_datadisplay.getText().toString(),
								global_dieses_masterID, global_GoalOneID,
								global_GoalTwoID, global_GoalThreeID,
								global_GoalFourID);

					} else {
						lst_goal1.setVisibility(View.GONE);
						lst_goal2.setVisibility(View.GONE);
						lst_goal3.setVisibility(View.GONE);
						lst_goal4.setVisibility(View.VISIBLE);

						txt_datadisplay.setText(global_GoalOne + " "
								+ global_GoalTwo);
						arrone4 = new String[goalArray4.size()];
						goalArray_Convert4.clear();
						for (int i = 0; i < goalArray4.size(); i++) {
							arrone4[i] = goalArray4.get(i).get_GoalDescription();
							Model_ExaminationGoalMaster_Goal4 modl4 = new Model_ExaminationGoalMaster_Goal4();
							modl4.set_GoalDescription(goalArray4.get(i)
									.get_GoalDescription());
							modl4.set_GoalMasterID(goalArray4.get(i)
									.get_GoalMasterID());
							goalArray_Convert4.add(modl4);
						}
						str_goalfour_Adapter = new ArrayAdapter<String>(
								context, android.R.layout.simple_list_item_1,
								arrone4);
						lst_goal4.setAdapter(str_goalfour_Adapter);

					}
				} else {
					lst_goal1.setVisibility(View.GONE);
					lst_goal2.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.VISIBLE);
					lst_goal4.setVisibility(View.GONE);

					// global_GoalThree was cleared at the top of this handler, so the text is goal
					// one, a space, goal two and a trailing space.
					txt_datadisplay.setText(global_GoalOne + " "
							+ global_GoalTwo + " " + global_GoalThree);
					arrone3 = new String[goalArray3.size()];
					goalArray_Convert3.clear();
					for (int i = 0; i < goalArray3.size(); i++) {
						arrone3[i] = goalArray3.get(i).get_GoalDescription();
						Model_ExaminationGoalMaster_Goal3 modl3 = new Model_ExaminationGoalMaster_Goal3();
						modl3.set_GoalDescription(goalArray3.get(i)
								.get_GoalDescription());
						modl3.set_GoalMasterID(goalArray3.get(i)
								.get_GoalMasterID());
						goalArray_Convert3.add(modl3);
					}
					str_goalthree_Adapter = new ArrayAdapter<String>(context,
							android.R.layout.simple_list_item_1, arrone3);
					lst_goal3.setAdapter(str_goalthree_Adapter);

				}
			}
		});

		// Level three: looks up level four for the condition and goal one. When there are none,
		// the path up to level three goes to openAlert. global_GoalFour was cleared above, so the
		// shown text ends in a space.
		lst_goal3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				global_GoalFourID = "";
				global_GoalFour = "";
				TextView txtView = (TextView) view;
				global_GoalThree = txtView.getText().toString();
				global_GoalThreeID = String.valueOf(goalArray_Convert3.get(position)
						.get_GoalMasterID());

				DBHelper dbh;
				dbh = new DBHelper(context);
				goalArray4 = dbh.Get_Goal4(global_dieses_masterID,
						global_GoalOneID);
				dbh.close();
				if (goalArray4.size() == 0) {
					lst_goal4.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.GONE);

					txt_datadisplay.setText(global_GoalOne + " "
							+ global_GoalTwo + " " + global_GoalThree + " "
							+ global_GoalFour);
					openAlert(txt_datadisplay.getText().toString(),
							global_dieses_masterID, global_GoalOneID,
							global_GoalTwoID, global_GoalThreeID,
							global_GoalFourID);
				} else {
					lst_goal1.setVisibility(View.GONE);
					lst_goal2.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.GONE);
					lst_goal4.setVisibility(View.VISIBLE);

					txt_datadisplay.setText(global_GoalOne + " "
							+ global_GoalTwo + " " + global_GoalThree + " "
							+ global_GoalFour);
					arrone4 = new String[goalArray4.size()];
					goalArray_Convert4.clear();
					for (int i = 0; i < goalArray4.size(); i++) {
						arrone4[i] = goalArray4.get(i).get_GoalDescription();
						Model_ExaminationGoalMaster_Goal4 modl4 = new Model_ExaminationGoalMaster_Goal4();
						modl4.set_GoalDescription(goalArray4.get(i)
								.get_GoalDescription());
						modl4.set_GoalMasterID(goalArray4.get(i)
								.get_GoalMasterID());
						goalArray_Convert4.add(modl4);
					}
					str_goalfour_Adapter = new ArrayAdapter<String>(context,
							android.R.layout.simple_list_item_1, arrone4);
					lst_goal4.setAdapter(str_goalfour_Adapter);
				}

			}

		});

		// Level four is the last level, so any tap here completes the path and opens the save
		// dialog with all four IDs.
		lst_goal4.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TextView txtView = (TextView) view;
				global_GoalFour = txtView.getText().toString();
				global_GoalFourID = String.valueOf(goalArray_Convert4.get(position)
						.get_GoalMasterID());
				txt_datadisplay.setText(global_GoalOne + " " + global_GoalTwo
						+ " " + global_GoalThree + " " + global_GoalFour);
				openAlert(txt_datadisplay.getText().toString(),
						global_dieses_masterID, global_GoalOneID,
						global_GoalTwoID, global_GoalThreeID, global_GoalFourID);

			}

		});
		return rootView;
	}

	// Shows the selected goal with options to continue, move on to the next condition or exit
	private void openAlert(final String GoalDetail, final String MasterID,
			final String Goal1, final String Goal2, final String Goal3,
			final String Goal4) {

		// Stores the device's Wi-Fi IPv4 address in ip before any button can save, so each saved
		// goal row records it as AddIP. Formatter.formatIpAddress turns the int into dotted text.
		ip = Formatter.formatIpAddress(((WifiManager) context
				.getSystemService(context.WIFI_SERVICE)).getConnectionInfo()
				.getIpAddress());

		// An untitled dialog from popup_next, as wide as its parent. Pressing back or touching
		// outside cancels it without saving.
		final Dialog dialoglayout = new Dialog(context);
		dialoglayout
				.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoglayout.setContentView(R.layout.popup_next);
		dialoglayout.setCancelable(true);
		dialoglayout.setCanceledOnTouchOutside(true);
		LayoutParams lp = new LayoutParams();
		Window window = dialoglayout.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		TextView txt_TextBelow_desc = (TextView) dialoglayout
				.findViewById(R.id.txtTitleName);

		EditText txttitle_desc = (EditText) dialoglayout
				.findViewById(R.id.txtTitledescription);

		Button btn_conti = (Button) dialoglayout
				.findViewById(R.id.btncont);

		Button btn_move = (Button) dialoglayout
				.findViewById(R.id.btnmove);
		Button btn_exit = (Button) dialoglayout
				.findViewById(R.id.btnexit);

		Button btn_cancls = (Button) dialoglayout
				.findViewById(R.id.btncancel);

		// Continue: saves the path, clears the shown text and reloads level one for the same
		// condition, so another goal can be built for it.
		btn_conti.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAll_Table();

				txt_datadisplay.setText("");
				DBHelper dbhelper = new DBHelper(context);
				goalArray = dbhelper
						.Get_Goal1(global_dieses_masterID);
				dbhelper.close();
				if (goalArray.size() == 0) {
					lst_goal1.setVisibility(View.GONE);
					lst_goal2.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.GONE);
					lst_goal4.setVisibility(View.GONE);
					default_list_display(dbhelper);
					Utils.showAlert(context, 0, "OK", "",
							"No Goals available for this disease.");
				} else {
					lst_goal1.setVisibility(View.VISIBLE);
					arrone = new String[goalArray.size()];
					goalArray_Convert.clear();
					for (int i = 0; i < goalArray.size(); i++) {
						arrone[i] = goalArray.get(i).get_GoalDescription();
						Model_ExaminationGoalMaster_Goal1 modl = new Model_ExaminationGoalMaster_Goal1();
						modl.set_GoalDescription(goalArray.get(i)
								.get_GoalDescription());
						modl.set_GoalMasterID(goalArray.get(i)
								.get_GoalMasterID());
						goalArray_Convert.add(modl);
					}
					str_goalone_Adapter = new ArrayAdapter<String>(context,
							android.R.layout.simple_list_item_1, arrone);
					lst_goal1.setAdapter(str_goalone_Adapter);
					lst_goal2.setVisibility(View.GONE);
					lst_goal3.setVisibility(View.GONE);
					lst_goal4.setVisibility(View.GONE);
				}			
				dialoglayout.cancel();
			}

			// Writes one goal history master row, then one patient goal row for the path passed to
			// openAlert. Nothing is written when there are no HRA records, and the dialog is
			// cancelled in both cases. The move and exit listeners hold the same method body.
			private void saveAll_Table() {
				DBHelper dbh = new DBHelper(context);
				if (dbh.Get_AllNewHRA().size() > 0) {
					Variables.newHRA_Alldata = dbh
							.Get_AllNewHRA();
					if (Variables.newHRA_Alldata.size() > 0) {
						mHRA_No = String.valueOf(Variables.newHRA_Alldata
								.get(0).getHRANO());
						mHRA_Date = String.valueOf(Variables.newHRA_Alldata
								.get(0).getHRADate());
						mGoal_Diseases = String
								.valueOf(Variables.newHRA_Alldata.get(0)
										.getCommaSepGoalCode());
						mIs_Completed = String.valueOf(Variables.newHRA_Alldata
								.get(0).getIS_Completed());

						// Both date arguments are Utils.getDate(). The HRA number, HRA date, goal
						// codes and completion flag come from the first HRA row.
						dbh.insertexamGoalHistory_Master(
								Variables.STR_ORGID, Variables.STR_USREID,
								Utils.getDate(),
								Variables.STR_DISP_USERNAME, Utils.getDate(),
								mHRA_No, mHRA_Date, mGoal_Diseases,
								mIs_Completed);
						// The master row ID is read after the insert so the patient row can point
						// to it. If getexaminationID returns blank, id_master keeps its previous
						// value, which is "" on a new instance.
						if (dbh.getexaminationID().trim().length() > 0) {
							id_master = dbh.getexaminationID();
						}

						GoalMasterID = MasterID;
						GoalID1 = Goal1;
						GoalID2 = Goal2;
						GoalID3 = Goal3;
						GoalID4 = Goal4;
						GoalDetails = GoalDetail;
						PatientID = Variables.STR_USREID;
						OrgID = Variables.STR_ORGID;
						// The from, to, reminder and achievement fields are saved empty. Only the
						// IDs, detail text, patient, org, user, IP and date carry values.
						FromDate = "";
						ToDate = "";
						ReminderID = "";
						ReminderDetails = "";
						AddUser = Variables.STR_DISP_USERNAME;
						AddIP = ip;
						AddDate = Utils.getDate();
						ExaminationGoalMasterid = id_master;
						Achievementper = "";
						Achievementdate = "";

						dbh.ExaminationPatientGoalHistory_(
								GoalMasterID, GoalID1,
								GoalID2, GoalID3, GoalID4,
								GoalDetails, PatientID,
								OrgID, FromDate, ToDate,
								ReminderID, ReminderDetails,
								AddUser, AddIP, AddDate,
								ExaminationGoalMasterid,
								Achievementper, Achievementdate);
						dialoglayout.cancel();
					}
				} else {
					dialoglayout.cancel();
				}
				dbh.close();
			}
		});

		// Move: saves, then advances global_Position. With three conditions, moving from position
		// 2 makes it 3, equal to the size, so it wraps to 0 and the congratulations dialog shows.
		// Otherwise the next condition's heading and level-one goals load.
		btn_move.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAll_Table();
				txt_datadisplay.setText("");
				global_Position = global_Position + 1;
				if (Variables.ARR_GoalMaster.size() == global_Position) {
					global_Position = 0;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					builder.setMessage("Congratulations "
							+ Variables.STR_DISP_USERNAME
							+ " ! You have defined Goals for necessary possibilities at this stage. Make sure to follow this and do not forget to record the outcome. Have happy and healthy life.")
							.setPositiveButton(
									"ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											dialoglayout.dismiss();
										}
									});
					AlertDialog dialog;
					dialog = builder.create();
					// An in-app window, which needs no special permission. The added flags let the
					// dialog show and wake the screen over the lock screen.
					dialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_APPLICATION);
					dialog.getWindow()
							.addFlags(
									WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
											| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
											| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
											| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					dialog.show();
				} else {
					// Here global_Position is below the list size, so get(global_Position) is in
					// range.
					dialoglayout.cancel();
					txt_diesease.setText("");
					DBHelper db = new DBHelper(context);
					String textsel = String
							.valueOf(Variables.ARR_GoalMaster.get(
									global_Position).get_GoalDescription());
					txt_diesease.setText(global_Position + 1
							+ ". Setting Goals: " + textsel);
					global_dieses_masterID = String
							.valueOf(Variables.ARR_GoalMaster.get(
									global_Position).get_GoalMasterID());
					goalArray = db
							.Get_Goal1(global_dieses_masterID);
					if (goalArray.size() == 0) {
						lst_goal1.setVisibility(View.GONE);
						lst_goal2.setVisibility(View.GONE);
						lst_goal3.setVisibility(View.GONE);
						lst_goal4.setVisibility(View.GONE);
					} else {
						lst_goal1.setVisibility(View.VISIBLE);
						arrone = new String[goalArray.size()];
						goalArray_Convert.clear();
						for (int i = 0; i < goalArray.size(); i++) {
							arrone[i] = goalArray.get(i).get_GoalDescription();
							Model_ExaminationGoalMaster_Goal1 modl = new Model_ExaminationGoalMaster_Goal1();
							modl.set_GoalDescription(goalArray.get(i)
									.get_GoalDescription());
							modl.set_GoalMasterID(goalArray.get(i)
									.get_GoalMasterID());
							goalArray_Convert.add(modl);
						}
						str_goalone_Adapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_list_item_1, arrone);
						lst_goal1.setAdapter(str_goalone_Adapter);
						lst_goal2.setVisibility(View.GONE);
						lst_goal3.setVisibility(View.GONE);
						lst_goal4.setVisibility(View.GONE);
					}
				}
			}

			private void saveAll_Table() {
				DBHelper dbh = new DBHelper(context);
				if (dbh.Get_AllNewHRA().size() > 0) {
					Variables.newHRA_Alldata = dbh
							.Get_AllNewHRA();
					if (Variables.newHRA_Alldata.size() > 0) {
						mHRA_No = String.valueOf(Variables.newHRA_Alldata
								.get(0).getHRANO());
						mHRA_Date = String.valueOf(Variables.newHRA_Alldata
								.get(0).getHRADate());
						mGoal_Diseases = String
								.valueOf(Variables.newHRA_Alldata.get(0)
										.getCommaSepGoalCode());
						mIs_Completed = String.valueOf(Variables.newHRA_Alldata
								.get(0).getIS_Completed());

						dbh.insertexamGoalHistory_Master(Variables.STR_ORGID,
								Variables.STR_USREID, Utils.getDate(),
								Variables.STR_DISP_USERNAME, Utils.getDate(),
								mHRA_No, mHRA_Date, mGoal_Diseases,
								mIs_Completed);
						if (dbh.getexaminationID().trim().length() > 0) {
							id_master = dbh.getexaminationID();
						}

						GoalMasterID = MasterID;
						GoalID1 = Goal1;
						GoalID2 = Goal2;
						GoalID3 = Goal3;
						GoalID4 = Goal4;
						GoalDetails = GoalDetail;
						PatientID = Variables.STR_USREID;
						OrgID = Variables.STR_ORGID;
						FromDate = "";
						ToDate = "";
						ReminderID = "";
						ReminderDetails = "";
						AddUser = Variables.STR_DISP_USERNAME;
						AddIP = ip;
						AddDate = Utils.getDate();
						ExaminationGoalMasterid = id_master;
						Achievementper = "";
						Achievementdate = "";

						dbh.ExaminationPatientGoalHistory_(GoalMasterID, GoalID1,
								GoalID2, GoalID3, GoalID4, GoalDetails,
								PatientID, OrgID, FromDate, ToDate, ReminderID,
								ReminderDetails, AddUser, AddIP, AddDate,
								ExaminationGoalMasterid, Achievementper,
								Achievementdate);
						dialoglayout.cancel();
					}
				} else {
					dialoglayout.cancel();
				}
				dbh.close();
			}
		});

		// Exit: saves, resets global_Position to 0 and replaces this fragment with HomeFragment.
		// The transaction goes on the back stack, so pressing back can return to this screen.
		btn_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveAll_Table();
				global_Position = 0;
				dialoglayout.cancel();
				HomeFragment nextFrag = new HomeFragment();
				FragmentManager fragmentManager = getFragmentManager();
				fragmentManager.beginTransaction()
						.replace(R.id.frame_container, nextFrag)
						.addToBackStack(null).commit();
			}

			private void saveAll_Table() {
				DBHelper dbh = new DBHelper(context);
				if (dbh.Get_AllNewHRA().size() > 0) {
					Variables.newHRA_Alldata = dbh
							.Get_AllNewHRA();
					if (Variables.newHRA_Alldata.size() > 0) {
						mHRA_No = String.valueOf(Variables.newHRA_Alldata
								.get(0).getHRANO());
						mHRA_Date = String.valueOf(Variables.newHRA_Alldata
								.get(0).getHRADate());
						mGoal_Diseases = String
								.valueOf(Variables.newHRA_Alldata.get(0)
										.getCommaSepGoalCode());
						mIs_Completed = String.valueOf(Variables.newHRA_Alldata
								.get(0).getIS_Completed());

						dbh.insertexamGoalHistory_Master(Variables.STR_ORGID,
								Variables.STR_USREID, Utils.getDate(),
								Variables.STR_DISP_USERNAME, Utils.getDate(),
								mHRA_No, mHRA_Date, mGoal_Diseases,
								mIs_Completed);
						if (dbh.getexaminationID().trim().length() > 0) {
							id_master = dbh.getexaminationID();
						}

						GoalMasterID = MasterID;
						GoalID1 = Goal1;
						GoalID2 = Goal2;
						GoalID3 = Goal3;
						GoalID4 = Goal4;
						GoalDetails = GoalDetail;
						PatientID = Variables.STR_USREID;
						OrgID = Variables.STR_ORGID;
						FromDate = "";
						ToDate = "";
						ReminderID = "";
						ReminderDetails = "";
						AddUser = Variables.STR_DISP_USERNAME;
						AddIP = ip;
						AddDate = Utils.getDate();
						ExaminationGoalMasterid = id_master;
						Achievementper = "";
						Achievementdate = "";

						dbh.ExaminationPatientGoalHistory_(GoalMasterID, GoalID1,
								GoalID2, GoalID3, GoalID4, GoalDetails,
								PatientID, OrgID, FromDate, ToDate, ReminderID,
								ReminderDetails, AddUser, AddIP, AddDate,
								ExaminationGoalMasterid, Achievementper,
								Achievementdate);
						dialoglayout.cancel();
					}
				} else {
					dialoglayout.cancel();
				}
				dbh.close();
			}
		});

		// Cancel closes the dialog without saving, and the selection path and shown text stay as
		// they are.
		btn_cancls.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialoglayout.cancel();
			}
		});

		// Builds the date range shown in the dialog. The start is today in the default locale
		// format, and the end is six days later in "MMM dd, yyyy" form. The default-format string
		// is parsed with a "yyyy-MM-dd" pattern. If that parse throws, c keeps the current time
		// from Calendar.getInstance(), so the end is still today plus six days.
		String dateInString = DateFormat.getDateInstance().format(new Date());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(dateInString));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// For example, a start on the 1st of a month gives an end on the 7th.
		c.add(Calendar.DATE, 6);
		SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy");
		java.util.Date resultdate = new Date(c.getTimeInMillis());
		dateInString = sdf1.format(resultdate);

		String sd, ed;
		sd = String.valueOf(DateFormat.getDateInstance().format(new Date()));
		ed = dateInString;
		// This text is display only; the from and to dates saved by saveAll_Table stay empty.
		txttitle_desc.setText(GoalDetail + " > From: " + sd + " to " + ed
				+ " > Reminder: Everyday at 08:00 AM");
		String titl = "Would you like to create additional Goals for  '' "
				+ GoalDetail
				+ " '' or move on with Goals for any additional health condition you may have ?";

		txt_TextBelow_desc.setText(titl);

		// A transparent window background lets popup_next's own layout provide the dialog's look.
		dialoglayout.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialoglayout.show();
	}

	/**
	 * Resets to the first condition and, when it has level-one goals, fills lst_goal1 from the
	 * DBHelper passed in. With no conditions it only resets global_Position and returns. Callers
	 * hide lists two to four themselves.
	 */
	private void default_list_display(DBHelper dbhelper) {
		global_Position = 0;
		if (Variables.ARR_GoalMaster.size() == 0) {
			return;
		}
		String textsel = String.valueOf(Variables.ARR_GoalMaster.get(
				global_Position).get_GoalDescription());
		txt_diesease.setText(global_Position + 1 + ". Setting Goals: "
				+ textsel);
		global_dieses_masterID = String.valueOf(Variables.ARR_GoalMaster.get(
				global_Position).get_GoalMasterID());
		goalArray = dbhelper.Get_Goal1(global_dieses_masterID);
		if (goalArray.size() == 0) {
			lst_goal1.setVisibility(View.GONE);
		} else {
			lst_goal1.setVisibility(View.VISIBLE);
			arrone = new String[goalArray.size()];
			goalArray_Convert.clear();
			for (int i = 0; i < goalArray.size(); i++) {
				arrone[i] = goalArray.get(i).get_GoalDescription();
				Model_ExaminationGoalMaster_Goal1 modl = new Model_ExaminationGoalMaster_Goal1();
				modl.set_GoalDescription(goalArray.get(i)
						.get_GoalDescription());
				modl.set_GoalMasterID(goalArray.get(i).get_GoalMasterID());
				goalArray_Convert.add(modl);
			}
			str_goalone_Adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, arrone);
			lst_goal1.setAdapter(str_goalone_Adapter);
		}
	}

	/**
	 * Staging fields filled by each saveAll_Table just before ExaminationPatientGoalHistory_. They
	 * keep the last saved row's values between saves.
	 */
	String id_master = "", GoalMasterID = "", GoalID1 = "", GoalID2 = "",
			GoalID3 = "", GoalID4 = "", GoalDetails = "", PatientID = "",
			OrgID = "", FromDate = "", ToDate = "", ReminderID = "",
			ReminderDetails = "", AddUser = "", AddIP = "", AddDate = "",
			ExaminationGoalMasterid = "", Achievementper = "",
			Achievementdate = "";
	/**
	 * Values copied from the first HRA row for insertexamGoalHistory_Master.
	 */
	String mHRA_No = "", mHRA_Date = "", mGoal_Diseases = "", mIs_Completed = "";
	String userName = "";
	/**
	 * Set at the start of each openAlert call and saved as AddIP.
	 */
	String ip = "";
}
