/*
 * Stand-in for the app's XML web service (.../WebService/BusinessLogic.asmx/<Method>), whose
 * server can't be had. A small working replacement on the JDK's own HTTP server: it answers the
 * methods and fields the app uses, in the XML shapes its callers read, from what the app sends.
 * State is kept in memory. Reference lists, texts and seeded accounts come from data.properties
 * beside this source tree. Mail and SMS the real service would send go to a plain text outbox file.
 *
 * Tests: new WebServiceStub().start(0) returns the port, baseUrl() the service URL (no slash),
 * readOutbox() what was "sent", stop() ends it. A person: java com.dalderix.stub.WebServiceStub
 * [port] [--outbox=file] [--data=file]. The settings webservice.data and webservice.outbox
 * (system properties) give the default file paths.
 */
package com.dalderix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves each request by taking the method name from the last path segment and reading form fields
 * into P. It reads the query string first, then any request body that does not start with "<", and
 * keeps the first value for each name. It runs call() under the single lock, so requests use the
 * users, HRA and assignment maps and the counters one at a time. A path containing /media/ instead
 * returns the HTML stored under media.<name>. An unknown method gives a 404 with a Message record,
 * and a RuntimeException gives a 500. start() runs load(), which clears all in-memory state and
 * the in-memory outbox, then re-seeds the accounts and HRAs from the data file; seeded HRAs marked
 * completed also get education assignments.
 */
public class WebServiceStub {

	private static final String DECL = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	private static final String NO_RECORD = "No record found.";
	private static final String LOCKED = "This account is Locked. Please contact your administrator.";
	private static final String NO_CELL = "This cell phone is not registered with Acme Care - User.";
	private static final String NO_USER = "Please provide valid User Details.";
	private static final String NO_CARD = "No health card available. Please complete your HRA.";
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Pattern ROW = Pattern.compile("<OuterModule>(.*?)(?:</OuterModule>|$)", Pattern.DOTALL);
	private static final Pattern FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
	/** What UserAddFromMobileforLocalizationNew sends, kept on the user under these names. */
	private static final String[] REGISTRATION = { "ClientIp", "UserName", "Password", "FirstName",
			"MiddleName", "LastName", "Suffix", "BirthDate", "Gender", "Address1", "City", "Address2",
			"State", "Zip", "Email", "Country", "Phone", "PhoneAlt", "SkypeID", "LanguageID", "AppId" };
	private static final String[] IDEAL = { "MinCholesterol", "MaxCholesterol", "MinHDL", "MaxHDL",
			"MinLDL", "MaxLDL", "MinTriglycerides", "MaxTriglycerides", "MinA1C", "MaxA1C",
			"MinFastingGlucose", "MaxFastingGlucose", "MinNonFastingGlucose", "MaxNonFastingGlucose",
			"MinSystolic", "MaxSystolic", "MinDiastolic", "MaxDiastolic", "MinPulseRate", "MaxPulseRate",
			"MinExerciseDays", "MaxExerciseDays", "MinExerciseMinutes", "MaxExerciseMinutes",
			"MinStrengthTrainingDays", "MaxStrengthTrainingDays", "MinStrengthTrainingMinutes",
			"MaxStrengthTrainingMinutes", "MinFruits", "MaxFruits", "MinVegetables", "MaxVegetables",
			"MinPulses", "MaxPulses", "MinMilk", "MaxMilk" };
	/** Section fields sent back by the Get...Detail calls: name[:kind[:stored name]], kind b = True/False, iN = int 0..N. */
	private static final String[] WELL_BEING = { "GeneralHealth:i6", "EmergencyRoomVisits", "HospitalOvernightStay",
			"ExperienceEpisodes:b", "DentalProblem:b", "LastDentalExam", "FlossEveryDay:b", "CloseSupportGroup:b",
			"LastFluShot:b", "HearingSharpness:b", "FeelStressedSadAngry:b", "LessMotivation:b",
			"LastPhysicalExam:b", "DontSleepWell:b", "HoursOfSleep", "LastEyeExam:b",
			"MissedDaysDueToHealthReason", "MissedDaysDueToStress", "WBDate" };
	private static final String[] MEASURES = { "HeightFeet:i9", "HeightInch:i12", "Weight", "Waist", "Cholesterol",
			"HDL", "LDL", "Triglycerides", "BPTop", "BPBottom", "A1C", "FastingGlucose", "NonFastingGlucose",
			"PulseRate", "Rhythm", "HMDate" };
	private static final String[] NUTRITION = { "Exercise:b", "ExerciseMinutes", "ExerciseDays", "StrengthTraining:b",
			"StrengthTrainingMinutes", "StrengthTrainingDays", "EatFruit:b", "FruitPieceEaten:i3:FruitPieceStatus",
			"EatVegetables:b", "VegetableServingsEaten:i3:VegetableEatenStatus", "EatPulses:b",
			"PulsesServingsEaten:i3:PulsesEatenStatus", "TakeMilk:b", "MilkServingsTaken:i3:MilkTakenStatus",
			"OverEat:b", "ENDate" };
	private static final String[] SUBSTANCE = { "DrinkAlcohol:b", "DrinkPeriod", "CurrentSmoker:b", "QuitSmoking",
			"SecondHandSmoke:b", "ChewingTobacco:b", "QuitChewingTobacco", "SmokeStatus", "TobaccoStatus", "SUHDate" };

	private final Path dataFile;
	private final Path outboxFile;
	private final Object lock = new Object();
	private final StringBuilder outbox = new StringBuilder();
	private final Random random = new Random();
	private Properties data = new Properties();
	private HttpServer server;
	private ExecutorService pool;
	private volatile int port = -1;

	private final Map<Integer, User> users = new LinkedHashMap<>();
	private final Set<String> reserved = new HashSet<>();
	private final List<String> loginHistory = new ArrayList<>();
	private final Map<Integer, Hra> hras = new LinkedHashMap<>();
	private final Map<Integer, Assign> assigns = new LinkedHashMap<>();
	private int nextUser = 101, nextHra = 1, nextAssign = 1, nextHistory = 1;

	/** Data file and outbox from the settings webservice.data / webservice.outbox, or their defaults. */
	public WebServiceStub() {
		this(null, null);
	}

	/** A null argument takes the setting or default: stubs/webservice/data.properties, target/outbox.txt. */
	public WebServiceStub(Path dataFile, Path outboxFile) {
		this.dataFile = dataFile != null ? dataFile
				: Paths.get(System.getProperty("webservice.data", "stubs/webservice/data.properties"));
		this.outboxFile = outboxFile != null ? outboxFile
				: Paths.get(System.getProperty("webservice.outbox", "target/outbox.txt"));
	}

	/** Loads the data file, seeds the accounts and listens on 127.0.0.1:port (0 = a free port). Returns the port. */
	public synchronized int start(int port) throws IOException {
		if (server != null) {
			return port();
		}
		synchronized (lock) {
			load();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newFixedThreadPool(4);
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
		this.port = server.getAddress().getPort();
		return this.port;
	}

	/** The bound port, -1 when stopped. */
	public int port() {
		return this.port;
	}

	/** The service URL, without a trailing slash (as Constant.URL): methods are baseUrl() + "/" + name. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/WebService/BusinessLogic.asmx";
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			pool.shutdownNow();
			server = null;
			port = -1;
		}
	}

	/** Everything this instance "sent" (also appended to the outbox file). */
	public String readOutbox() {
		synchronized (lock) {
			return outbox.toString();
		}
	}

	public Path outboxFile() {
		return outboxFile;
	}

	public static void main(String[] args) throws IOException {
		int port = 0;
		Path outboxPath = null, dataPath = null;
		for (String a : args) {
			if (a.startsWith("--outbox=")) {
				outboxPath = Paths.get(a.substring(9));
			} else if (a.startsWith("--data=")) {
				dataPath = Paths.get(a.substring(7));
			} else {
				port = Integer.parseInt(a);
			}
		}
		WebServiceStub stub = new WebServiceStub(dataPath, outboxPath);
		stub.start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
		System.out.println("Web service stand-in at " + stub.baseUrl() + "/<Method>");
		System.out.println("Outbox: " + stub.outboxFile().toAbsolutePath());
	}

	// ---- transport ----

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "text/xml; charset=utf-8";
		String body;
		try {
			String path = ex.getRequestURI().getRawPath();
			String method = decode(path.substring(path.lastIndexOf('/') + 1));
			P p = new P();
			p.parse(ex.getRequestURI().getRawQuery());
			String form = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
			if (!form.trim().startsWith("<")) {
				p.parse(form.trim());
			}
			synchronized (lock) {
				if (path.contains("/media/")) {
					type = "text/html; charset=utf-8";
					body = d("media." + method);
				} else {
					body = call(method, p);
				}
			}
			if (body == null || body.isEmpty()) {
				status = 404;
				type = "text/xml; charset=utf-8";
				body = msg("Unknown method: " + method);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			body = msg("Error: " + e);
		}
		byte[] bytes = body.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Form fields, looked up by name in any letter case; also kept in order for callers of unknown names. */
	private static final class P {
		final Map<String, String> map = new HashMap<>();
		final List<String> values = new ArrayList<>();

		void parse(String raw) {
			if (raw == null || raw.isEmpty()) {
				return;
			}
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = decode(eq < 0 ? pair : pair.substring(0, eq)).trim().toLowerCase(Locale.ROOT);
				String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
				if (value.equals("null")) {
					value = "";
				}
				map.putIfAbsent(key, value);
				values.add(value);
			}
		}

		String s(String name) {
			String v = map.get(name.toLowerCase(Locale.ROOT));
			return v == null ? "" : v;
		}

		/** By name, or else the value at this position. */
		String s(String name, int position) {
			String v = map.get(name.toLowerCase(Locale.ROOT));
			return v != null ? v : position < values.size() ? values.get(position) : "";
		}

		int i(String name) {
			return toInt(s(name));
		}
	}

	/** Percent-decoding to bytes, read as UTF-8, or as ISO-8859-1 when they are not valid UTF-8. */
	private static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Character.digit(s.charAt(i + 1), 16) * 16 + Character.digit(s.charAt(i + 2), 16));
				i += 2;
			} else if (c < 0x100) {
				out.write(c);
			} else {
				out.writeBytes(String.valueOf(c).getBytes(UTF_8));
			}
		}
		byte[] b = out.toByteArray();
		try {
			return UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
		} catch (CharacterCodingException e) {
			return new String(b, ISO_8859_1);
		}
	}

	// ---- XML ----

	private static String esc(Object o) {
		String s = String.valueOf(o);
		StringBuilder b = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c == '&') {
				b.append("&amp;");
			} else if (c == '<') {
				b.append("&lt;");
			} else if (c == '>') {
				b.append("&gt;");
			} else if (c >= 0x20 && c < 0xFFFE || c == '\t' || c == '\n' || c == '\r') {
				b.append(c);
			}
		}
		return b.toString();
	}

	private static String el(String tag, Object value) {
		return "<" + tag + ">" + esc(value) + "</" + tag + ">";
	}

	/** One row element with a child per name/value pair. */
	private static String row(String tag, Object... pairs) {
		StringBuilder b = new StringBuilder("<").append(tag).append('>');
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			b.append(el(String.valueOf(pairs[i]), pairs[i + 1]));
		}
		return b.append("</").append(tag).append('>').toString();
	}

	private static String set(CharSequence rows) {
		return DECL + "<NewDataSet>" + rows + "</NewDataSet>";
	}

	private static String records(Object... pairs) {
		return DECL + row("Records", pairs);
	}

	private static String msg(String text) {
		return records("Message", text);
	}

	private static String confirm(boolean ok, String text) {
		return DECL + row("Message", "Confirmation", ok, "Result", text);
	}

	/** A section row for a Get...Detail call, see WELL_BEING for the field specs. */
	private static String detail(String tag, Map<String, String> section, String[] specs) {
		StringBuilder b = new StringBuilder("<").append(tag).append('>');
		for (String spec : specs) {
			String[] f = spec.split(":");
			String v = get(section, f.length > 2 ? f[2] : f[0]);
			if (f.length > 1 && f[1].equals("b")) {
				v = yes(v) ? "True" : "False";
			} else if (f.length > 1) {
				int n = (int) Math.round(num(v));
				v = String.valueOf(n >= 0 && n <= Integer.parseInt(f[1].substring(1)) ? n : 0);
			}
			b.append(el(f[0], v));
		}
		return b.append("</").append(tag).append('>').toString();
	}

	// ---- data file ----

	private void load() throws IOException {
		data = new Properties();
		InputStream in = Files.exists(dataFile) ? Files.newInputStream(dataFile)
				: WebServiceStub.class.getResourceAsStream("/data.properties");
		if (in == null) {
			throw new IOException("data file not found: " + dataFile.toAbsolutePath());
		}
		try (InputStreamReader r = new InputStreamReader(in, UTF_8)) {
			data.load(r);
		}
		users.clear();
		outbox.setLength(0);
		reserved.clear();
		loginHistory.clear();
		hras.clear();
		assigns.clear();
		nextUser = 101;
		nextHra = nextAssign = nextHistory = 1;
		for (int id : ids("user")) {
			String k = "user." + id + ".";
			User u = new User(id, toInt(d(k + "OrgID")) > 0 ? toInt(d(k + "OrgID")) : defaultOrg());
			for (String name : data.stringPropertyNames()) {
				if (name.startsWith(k)) {
					u.put(name.substring(k.length()), d(name));
				}
			}
			defaults(u);
			users.put(id, u);
			nextUser = Math.max(nextUser, id + 1);
		}
		for (int n : ids("seed.hra")) {
			String k = "seed.hra." + n + ".";
			User u = users.get(toInt(d(k + "user")));
			if (u == null) {
				continue;
			}
			Hra h = new Hra(nextHra++, u.id, u.org);
			h.added = LocalDateTime.now().minusDays(toInt(d(k + "daysago")));
			for (String name : data.stringPropertyNames()) {
				String rest = name.substring(Math.min(k.length(), name.length()));
				int dot = rest.indexOf('.');
				if (name.startsWith(k) && dot > 0) {
					h.section(rest.substring(0, dot)).put(rest.substring(dot + 1).toLowerCase(Locale.ROOT), d(name));
				}
			}
			for (String id : d(k + "diseases").split(",")) {
				if (toInt(id) > 0) {
					h.diseases.put(toInt(id), answer("deseaseyesno", "1", "diseasedescription", d("disease." + id.trim())));
				}
			}
			for (String id : d(k + "symptoms").split(",")) {
				if (toInt(id) > 0) {
					h.symptoms.put(toInt(id), answer("symptomsyesno", "1", "symptoms", d("symptom." + id.trim())));
				}
			}
			hras.put(h.id, h);
			if (yes(d(k + "completed"))) {
				h.done = h.added;
				assignFor(h, sum(h));
			}
		}
	}

	private String d(String key) {
		return data.getProperty(key, "").trim();
	}

	/** The numbers N of the keys prefix.N or prefix.N.x, in order. */
	private List<Integer> ids(String prefix) {
		TreeSet<Integer> ids = new TreeSet<>();
		for (String name : data.stringPropertyNames()) {
			if (name.startsWith(prefix + ".")) {
				String rest = name.substring(prefix.length() + 1);
				int dot = rest.indexOf('.');
				String n = dot < 0 ? rest : rest.substring(0, dot);
				if (n.matches("\\d+")) {
					ids.add(Integer.parseInt(n));
				}
			}
		}
		return new ArrayList<>(ids);
	}

	private int defaultOrg() {
		return toInt(d("org.default")) > 0 ? toInt(d("org.default")) : 1;
	}

	// ---- methods ----

	private String call(String m, P p) {
		switch (m) {
		// start-up
		case "GetAppID":
			return records("PageTitle", d("app.title"));
		case "LanguageList":
			return list("language", "LanguageID", "LanguageName");
		case "CountryList": {
			StringBuilder b = new StringBuilder();
			for (int id : ids("country")) {
				b.append(row("OuterModule", "CountryID", id, "Country", d("country." + id), "Username", ""));
			}
			return set(b);
		}
		case "ShowWelcomeScreenInMobile":
			return records("Message", d("welcome.message"));
		case "GetAnnouncementsDetail": {
			int id = p.i("AnnouncementId");
			return set(d("announcement." + id + ".description").isEmpty() ? ""
					: row("OuterModule", "Description", d("announcement." + id + ".description")));
		}
		case "GetCommentAlertDetail": {
			String k = "alert." + p.i("CommentAlertId") + ".";
			int user = toInt(d(k + "user"));
			boolean found = !d(k + "comment").isEmpty() && (user == 0 || p.i("UserId") == 0 || user == p.i("UserId"));
			return set(found ? row("OuterModule", "AlertComment", d(k + "comment")) : "");
		}
		case "UpdateGCM_RegID": {
			User u = users.get(p.i("UserID"));
			if (u != null && (p.s("OrgID").trim().isEmpty() || p.i("OrgID") == u.org)) {
				u.put("GCMRegID", p.s("GCMRegID"));
			}
			return msg("Success");
		}
		// accounts
		case "Login":
			return login(p);
		case "GetUserID": {
			User u = findUser(p.s("UserName"));
			return u == null ? msg(NO_RECORD) : set(row("UserOrgInfo", "UserID", u.id, "OrgID", u.org));
		}
		case "AddLoginHistory":
			loginHistory.add(String.join("\t", STAMP.format(LocalDateTime.now()), p.s("UserId"), p.s("OrgID"),
					p.s("Status"), p.s("ClientIp"), p.s("browser"), p.s("Location")));
			return msg("Success");
		case "GenerateUsername":
			return generateUsername(p);
		case "UserAddFromMobileforLocalizationNew":
			return register(p);
		case "GetForgotPwd_ForMobileVers1p1":
			return forgotPassword(p);
		case "ActivateLogin": {
			User u = users.get(p.i("UserID"));
			String code = p.s("ActivationCode").trim();
			if (u == null || code.isEmpty() || !code.equals(u.get("ActivationCode"))) {
				return confirm(false, "Invalid activation code.");
			}
			u.put("ActivationStatus", 1);
			return confirm(true, "Your account has been activated.");
		}
		case "RegenerateActivationCode": {
			User u = users.get(toInt(p.s("UserID", 0)));
			if (u == null) {
				return confirm(false, NO_RECORD);
			}
			u.put("ActivationCode", newCode());
			send(address(u), "Activation code", "Your new activation code is " + u.get("ActivationCode") + ".");
			return confirm(true, "A new activation code has been sent to you.");
		}
		case "ChangePasswordForMobile": {
			User u = users.get(toInt(p.s("UserID", 0)));
			String newPassword = p.s("NewPassword", 2);
			if (u == null) {
				return confirm(false, NO_RECORD);
			}
			if (!u.get("Password").equals(p.s("OldPassword", 1))) {
				return confirm(false, "The old password is not correct.");
			}
			if (newPassword.isEmpty()) {
				return confirm(false, "Please enter a new password.");
			}
			u.put("Password", newPassword);
			return confirm(true, "Your password has been changed successfully.");
		}
		case "UserEmailAndPhoneUpdate": {
			User u = users.get(p.i("UserId"));
			if (u == null) {
				return msg(NO_RECORD);
			}
			for (String f : new String[] { "Email", "Phone" }) {
				if (!p.s(f).trim().isEmpty()) {
					u.put(f, p.s(f).trim());
				}
			}
			return msg("Success");
		}
		// dashboard
		case "GetInspirationListForMobile":
			return orgList("inspiration", p.i("OrgId"), "Title", "Description");
		case "GetAnnouncementListForMobile":
			return orgList("announcement", p.i("OrgId"), "Title", "strGeneralHealth1", "strGeneralHealth2", "Description");
		case "GetClientProfile_DashBoard":
			return profile(p.i("ClientID"));
		case "DashBoard_GetHealthCardSnapShot":
			return snapshot(p);
		// education material
		case "AssignEducationMaterialList":
			return educationList(p);
		case "GetEducationMaterialDetail":
			return educationDetail(p.i("EduMatID"));
		case "ChangeAssignEducationMaterialViewDate": {
			Assign a = assigns.get(p.i("AssignID"));
			if (a == null) {
				return msg(NO_RECORD);
			}
			if (a.viewed == null) {
				a.viewed = LocalDateTime.now();
			}
			return msg("Success");
		}
		// HRA
		case "GetLastHRAId":
			return lastHra(p);
		case "AddEditEMPHealthHistoryOthers": {
			int id = p.i("HRAID");
			Hra h = id > 0 ? hras.get(id) : null;
			if (h == null) {
				h = newHra(id > 0 ? id : nextHra, p.i("AddUser"), p.i("OrgId"));
			}
			h.otc = p.s("OTCDrugTaking");
			h.other = p.s("OtherProblems");
			h.hhDate = p.s("HHDate");
			return msg(String.valueOf(h.id));
		}
		case "AddEditEmpWellBeing":
			return save(p, "wb");
		case "AddEditEmpHealthMeasures":
			return save(p, "hm");
		case "AddEditEmpExerciseNutrition_V1":
			return save(p, "en");
		case "AddEditEmpSubstanceUseHistory_V1":
			return save(p, "su");
		case "AddEditDiseaseCalculator":
			return save(p, "dc");
		case "GetEmpWellBeingDetail":
			return section(p, "wb", "GetEmpWellBeingDetail", WELL_BEING);
		case "GetEmpHealthMeasuresDetail":
			return section(p, "hm", "GetEmpHealthMeasuresDetail", MEASURES);
		case "GetEmpExerciseNutritionDetail_V1":
			return section(p, "en", "GetEmpExerciseNutritionDetail", NUTRITION);
		case "GetEmpSubstanceUseHistoryDetail_V1":
			return section(p, "su", "GetEmpSubstanceUseHistoryDetail", SUBSTANCE);
		case "GetEmpDiseaseCalculatorDetail": {
			Hra h = readHra(p.i("HRAId"), p.i("UserId"));
			Map<String, String> s = h == null ? Map.of() : h.get("dc");
			boolean valid = get(s, "FamilyHistory").trim().matches("[0-2]")
					&& get(s, "BPMedicineFlag").trim().matches("[01]") && get(s, "SteroidsFlag").trim().matches("[01]");
			return set(valid ? detail("GetEmpDiseaseCalculatorDetail", s,
					new String[] { "FamilyHistory:i2", "BPMedicineFlag:i1", "SteroidsFlag:i1", "DCDate" }) : "");
		}
		case "GetIdealValueDetail": {
			List<Object> pairs = new ArrayList<>();
			for (String f : IDEAL) {
				pairs.add(f);
				pairs.add(d("ideal." + f));
			}
			return set(row("OuterModule", pairs.toArray()));
		}
		case "EMPDiseaseList":
			return diseaseList(p);
		case "AddEditBulkEMPHealthHistoryTransaction":
			return saveAnswers(p, true);
		case "EMPSymptomsList":
			return symptomList(p);
		case "AddEditBulkEMPSymptomsHistory":
			return saveAnswers(p, false);
		case "GetHRACompletionDetails":
			return completion(p);
		case "AssignEducatioToolsBasedOnCarePlanComments": {
			Hra h = readHra(p.i("HRAId"), p.i("ClientID"));
			if (h == null) {
				return msg("No HRA found.");
			}
			assignFor(h, sum(h));
			return msg("Success");
		}
		// health card and history
		case "GenerateHealthCard2": {
			Hra h = cardHra(p);
			return h == null ? DECL + row("HealthCard", "Message", NO_CARD) : set(el("HealthCard_HTML", card(h)));
		}
		case "EmailHealthCard":
			return emailCard(p);
		case "HRAList":
			return hraList(p);
		case "DeleteHRAReportDetail": {
			Hra h = hras.get(p.i("HRAId"));
			if (h == null || h.deleted) {
				return msg("No HRA found.");
			}
			h.deleted = true;
			return msg("Success");
		}
		default:
			return null;
		}
	}

	private String list(String prefix, String idTag, String nameTag) {
		StringBuilder b = new StringBuilder();
		for (int id : ids(prefix)) {
			b.append(row("OuterModule", idTag, id, nameTag, d(prefix + "." + id)));
		}
		return set(b);
	}

	/** Rows of prefix.N.<field> whose prefix.N.org is 0 (every org) or the org asked for. */
	private String orgList(String prefix, int org, String... fields) {
		StringBuilder b = new StringBuilder();
		for (int id : ids(prefix)) {
			int o = toInt(d(prefix + "." + id + ".org"));
			if (o == 0 || o == org) {
				List<Object> pairs = new ArrayList<>();
				for (String f : fields) {
					pairs.add(f);
					pairs.add(d(prefix + "." + id + "." + f.toLowerCase(Locale.ROOT)));
				}
				b.append(row("OuterModule", pairs.toArray()));
			}
		}
		return set(b);
	}

	// ---- accounts ----

	private static final class User {
		final int id;
		final int org;
		final Map<String, String> f = new HashMap<>();

		User(int id, int org) {
			this.id = id;
			this.org = org;
		}

		String get(String name) {
			String v = f.get(name);
			return v == null ? "" : v;
		}

		void put(String name, Object value) {
			f.put(name, String.valueOf(value));
		}
	}

	private User findUser(String userName) {
		String n = userName.trim();
		for (User u : users.values()) {
			if (!n.isEmpty() && u.get("UserName").equalsIgnoreCase(n)) {
				return u;
			}
		}
		return null;
	}

	/** Fills the account settings not given: metric units for country 102, imperial otherwise. */
	private void defaults(User u) {
		boolean metric = u.get("Country").isEmpty() || u.get("Country").equals("102");
		String[] pairs = { "UserType", "1", "UOM_Type", metric ? "2" : "1", "M1", metric ? "kgs" : "lbs",
				"M2", metric ? "gms" : "oz", "M3", metric ? "ml" : "fl oz", "IsIdealValuesInHRAInputScreens", "1",
				"NewHRAfromPrevious", "1", "ShowWellComeScreen", "False", "ActivationStatus", "1" };
		for (int i = 0; i < pairs.length; i += 2) {
			if (u.get(pairs[i]).isEmpty()) {
				u.put(pairs[i], pairs[i + 1]);
			}
		}
		if (toInt(u.get("LanguageID")) < 1 || toInt(u.get("LanguageID")) > 3) {
			u.put("LanguageID", 1);
		}
	}

	private String login(P p) {
		User u = findUser(p.s("userid"));
		if (u == null || !u.get("Password").equals(p.s("userpass"))) {
			return msg(NO_RECORD);
		}
		if (yes(u.get("Locked"))) {
			return msg(LOCKED);
		}
		return set(row("Login", "UserId", u.id, "OrgID", u.org, "UserType", u.get("UserType"), "UOM_Type",
				u.get("UOM_Type"), "FirstName", u.get("FirstName"), "LastName", u.get("LastName"), "Age",
				age(u.get("BirthDate")) + " yrs", "IsIdealValuesInHRAInputScreens", u.get("IsIdealValuesInHRAInputScreens"),
				"NewHRAfromPrevious", u.get("NewHRAfromPrevious"), "LanguageID", u.get("LanguageID"), "M1", u.get("M1"),
				"M2", u.get("M2"), "M3", u.get("M3"), "ShowWellComeScreen", u.get("ShowWellComeScreen"), "ImageUrl",
				u.get("ImageUrl"), "ActivationStatus", u.get("ActivationStatus"), "Email", u.get("Email"), "Phone",
				u.get("Phone")));
	}

	private String generateUsername(P p) {
		String base = (p.s("FirstName") + p.s("LastName")).replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
		if (base.isEmpty()) {
			base = "user";
		}
		base = base.substring(0, Math.min(12, base.length()));
		String name;
		int n = 100;
		do {
			name = base + (++n);
		} while (findUser(name) != null || reserved.contains(name));
		reserved.add(name);
		return records("Username", name);
	}

	private String register(P p) {
		String userName = p.s("UserName").trim();
		if (userName.isEmpty() || findUser(userName) != null) {
			return records("Message", userName.isEmpty() ? "Please provide a user name." : "This user name is already taken.",
					"OrgID", "", "UserID", "");
		}
		User u = new User(nextUser++, defaultOrg());
		for (String f : REGISTRATION) {
			u.put(f, f.equals("UserName") ? userName : p.s(f));
		}
		if (u.get("Phone").trim().isEmpty() && userName.matches("\\+?[0-9]{6,15}")) {
			u.put("Phone", userName);
		}
		defaults(u);
		u.put("ActivationStatus", 0);
		u.put("ActivationCode", newCode());
		users.put(u.id, u);
		reserved.remove(userName.toLowerCase(Locale.ROOT));
		send(address(u), "Activation code", "Welcome " + u.get("FirstName") + ". Your user name is " + userName
				+ " and your activation code is " + u.get("ActivationCode") + ".");
		return records("Message", "Success", "OrgID", u.org, "UserID", u.id);
	}

	private String forgotPassword(P p) {
		String type = p.s("Type").trim(), value = p.s("ForPwdValue").trim();
		String digits = value.replaceAll("\\D", "");
		User found = null;
		for (User u : users.values()) {
			boolean match = type.equals("2") ? !digits.isEmpty() && (u.get("Phone").replaceAll("\\D", "").equals(digits)
					|| u.get("UserName").equals(value))
					: type.equals("3") ? !value.isEmpty() && u.get("Email").equalsIgnoreCase(value)
					: !value.isEmpty() && u.get("UserName").equalsIgnoreCase(value);
			if (match) {
				found = u;
				break;
			}
		}
		if (found == null) {
			return DECL + row("Message", "Result", type.equals("2") ? NO_CELL : NO_USER);
		}
		String to = type.equals("3") ? "e-mail " + found.get("Email") : address(found);
		send(to, "Your login details", "Your user name is " + found.get("UserName") + " and your password is "
				+ found.get("Password") + ".");
		return DECL + row("Message", "Result", "Your login details have been sent to your registered "
				+ (type.equals("3") ? "e-mail address." : found.get("Phone").isEmpty() ? "e-mail address." : "cell phone."));
	}

	private String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	/** Where an SMS or mail for the user goes. */
	private static String address(User u) {
		List<String> to = new ArrayList<>();
		if (!u.get("Phone").isEmpty()) {
			to.add("SMS " + u.get("Phone"));
		}
		if (!u.get("Email").isEmpty()) {
			to.add("e-mail " + u.get("Email"));
		}
		return to.isEmpty() ? "user " + u.get("UserName") + " (no cell phone or e-mail on file)" : String.join(", ", to);
	}

	private void send(String to, String subject, String body) {
		String entry = "=== " + STAMP.format(LocalDateTime.now()) + " ===\nTo: " + to + "\nSubject: " + subject
				+ "\n\n" + body + "\n\n";
		outbox.append(entry);
		try {
			if (outboxFile.toAbsolutePath().getParent() != null) {
				Files.createDirectories(outboxFile.toAbsolutePath().getParent());
			}
			Files.writeString(outboxFile, entry, UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			System.err.println("outbox not written: " + e);
		}
	}

	// ---- dashboard and education material ----

	private String profile(int client) {
		User u = users.get(client);
		if (u == null) {
			return set("");
		}
		Hra h = latest(client, x -> x.has("hm"));
		Map<String, String> show = h == null ? Map.of() : sum(h).show;
		String g = u.get("Gender").toUpperCase(Locale.ROOT);
		return set(row("OuterModule", "Name", u.get("LastName") + ", " + u.get("FirstName"), "Gender",
				g.startsWith("F") ? "Female" : g.startsWith("M") ? "Male" : "", "Age", age(u.get("BirthDate")) + " yrs",
				"Height", show.getOrDefault("Height", ""), "Weight", show.getOrDefault("Weight", ""), "Waist",
				show.getOrDefault("Waist", ""), "BMI", show.getOrDefault("BMI", ""), "isBMIinRange",
				show.getOrDefault("isBMIinRange", "1")));
	}

	private String snapshot(P p) {
		int client = p.i("ClientId");
		Hra h = p.i("HRAId") > 0 ? readHra(p.i("HRAId"), client) : latest(client, x -> x.done != null);
		String text;
		if (h == null) {
			text = "<p>You have not completed a health risk assessment yet. Take one to see your health summary here.</p>";
		} else {
			Sum s = sum(h);
			StringBuilder b = new StringBuilder("<p><b>Your health risk assessment of " + s.f.get("HRADate") + "</b></p><p>");
			b.append("BMI: ").append(or(s.f.get("BMIValue"), "not known")).append("<br/>Diabetes risk: ")
					.append(s.f.get("DieabitiesRisk")).append("<br/>Cardiovascular risk: ").append(s.f.get("CardiovascularRisk"))
					.append("<br/>Coronary risk: ").append(s.f.get("CoronaryRisk")).append("</p><ul>");
			for (String tag : s.tags) {
				b.append("<li>").append(html(d("advice." + tag))).append("</li>");
			}
			text = b.append("</ul>").toString();
		}
		return set(row("DashBoard_GetHealthCardSnapShot", "HealthandWellbeingComments", text));
	}

	private static final class Assign {
		final int id, user, edu;
		final String by;
		final LocalDateTime at;
		LocalDateTime viewed;

		Assign(int id, int user, int edu, String by, LocalDateTime at) {
			this.id = id;
			this.user = user;
			this.edu = edu;
			this.by = by;
			this.at = at;
		}
	}

	/** Status: 0 all, 1 viewed, 2 not viewed yet, 3 assigned more than 30 days ago. */
	private String educationList(P p) {
		int user = p.i("UserID"), type = p.i("ContentType"), status = p.i("Status");
		String search = p.s("Searchtext").trim().toLowerCase(Locale.ROOT);
		LocalDateTime monthAgo = LocalDateTime.now().minusDays(30);
		List<Assign> list = new ArrayList<>();
		for (Assign a : assigns.values()) {
			if (a.user == user && (type == 0 || toInt(d("edu." + a.edu + ".type")) == type)
					&& (status != 1 || a.viewed != null) && (status != 2 || a.viewed == null)
					&& (status != 3 || a.at.isBefore(monthAgo))
					&& d("edu." + a.edu + ".title").toLowerCase(Locale.ROOT).contains(search)) {
				list.add(a);
			}
		}
		list.sort(Comparator.comparing((Assign a) -> a.at).thenComparingInt(a -> a.id));
		if (!p.s("SortStatus").trim().equalsIgnoreCase("asc")) {
			Collections.reverse(list);
		}
		list = page(list, p);
		if (list.isEmpty()) {
			return records("EduMatMsg", d("edu.message.none"));
		}
		StringBuilder b = new StringBuilder(row("AssignEducationMaterialList", "EduMatMsg", d("edu.message")));
		for (Assign a : list) {
			String at = DAY.format(a.at), seen = a.viewed == null ? "" : DAY.format(a.viewed);
			b.append(row("OuterModule", "AssignID", a.id, "EduMatID", a.edu, "EduMaterial", d("edu." + a.edu + ".title"),
					"Assignby", a.by, "AssignDate", at, "AssignDateValue", at, "ViewDate", seen, "ViewDate1", seen));
		}
		return set(b);
	}

	private String educationDetail(int id) {
		String k = "edu." + id + ".";
		if (d(k + "title").isEmpty()) {
			return set("");
		}
		String att = d(k + "atttext");
		return set(row("OuterModule", "EduMatID", id, "ContentType", d(k + "type"), "EduMatGroupID", d(k + "group"),
				"Title", d(k + "title"), "Weblink", d(k + "weblink").replace("{base}", "http://127.0.0.1:" + port()),
				"TypedContent", d(k + "content"), "AttName", d(k + "attname"), "AttType", att.isEmpty() ? "" : "application/pdf",
				"AttBin", att.isEmpty() ? "" : pdf(att)));
	}

	/** Assigns the catalogue entries whose topics meet the HRA's risk tags, unless one is still unread. */
	private void assignFor(Hra h, Sum s) {
		for (int e : ids("edu")) {
			Set<String> topics = new HashSet<>(Arrays.asList(d("edu." + e + ".topics").split("\\s*,\\s*")));
			if (Collections.disjoint(topics, s.tags)) {
				continue;
			}
			boolean open = false;
			for (Assign a : assigns.values()) {
				open |= a.user == h.client && a.edu == e && a.viewed == null;
			}
			if (!open) {
				assigns.put(nextAssign, new Assign(nextAssign++, h.client, e, or(d("edu.assignby"), "Care Team"),
						LocalDateTime.now()));
			}
		}
	}

	/** A one-page PDF holding the text; a literal backslash-n starts a new line. */
	private static String pdf(String text) {
		StringBuilder content = new StringBuilder("BT /F1 12 Tf 16 TL 50 790 Td");
		for (String line : text.split("\\\\n")) {
			String t = line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
			content.append(" (").append(t).append(") Tj T*");
		}
		content.append(" ET");
		String[] obj = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
		StringBuilder b = new StringBuilder("%PDF-1.4\n");
		List<Integer> offsets = new ArrayList<>();
		for (int i = 0; i < obj.length; i++) {
			offsets.add(b.length());
			b.append(i + 1).append(" 0 obj\n").append(obj[i]).append("\nendobj\n");
		}
		int xref = b.length();
		b.append("xref\n0 ").append(obj.length + 1).append("\n0000000000 65535 f \n");
		for (int o : offsets) {
			b.append(String.format("%010d 00000 n \n", o));
		}
		b.append("trailer\n<< /Size ").append(obj.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return Base64.getEncoder().encodeToString(b.toString().getBytes(ISO_8859_1));
	}

	// ---- HRA ----

	private static final class Hra {
		final int id, client, org;
		LocalDateTime added = LocalDateTime.now(), done;
		String otc = "", other = "", hhDate = "", diseaseDate = "", symptomDate = "";
		boolean deleted;
		final Map<String, Map<String, String>> sections = new HashMap<>();
		Map<Integer, Map<String, String>> diseases = new LinkedHashMap<>(), symptoms = new LinkedHashMap<>();

		Hra(int id, int client, int org) {
			this.id = id;
			this.client = client;
			this.org = org;
		}

		Map<String, String> section(String name) {
			return sections.computeIfAbsent(name, k -> new HashMap<>());
		}

		Map<String, String> get(String name) {
			return sections.getOrDefault(name, Map.of());
		}

		boolean has(String name) {
			return sections.containsKey(name);
		}
	}

	private Hra newHra(int id, int client, int org) {
		User u = users.get(client);
		Hra h = new Hra(id, client, org > 0 ? org : u != null ? u.org : defaultOrg());
		hras.put(id, h);
		nextHra = Math.max(nextHra, id + 1);
		return h;
	}

	/** An HRA to read: not deleted, and the client's own when a client id is given. */
	private Hra readHra(int id, int client) {
		Hra h = hras.get(id);
		return h == null || h.deleted || client > 0 && h.client != client ? null : h;
	}

	/** The HRA a save names; one the server does not know (e.g. after a restart) is made on the spot. */
	private Hra saveHra(P p) {
		int id = p.i("HRAId");
		if (id <= 0) {
			return null;
		}
		Hra h = hras.get(id);
		if (h == null) {
			h = newHra(id, p.i("AddUser") > 0 ? p.i("AddUser") : p.i("UserID"), 0);
		}
		return h.deleted ? null : h;
	}

	private Hra latest(int client, Predicate<Hra> test) {
		Hra best = null;
		for (Hra h : hras.values()) {
			if (h.client == client && !h.deleted && test.test(h) && (best == null || h.id > best.id)) {
				best = h;
			}
		}
		return best;
	}

	private String save(P p, String name) {
		Hra h = saveHra(p);
		if (h == null) {
			return msg("No HRA found.");
		}
		h.sections.put(name, new HashMap<>(p.map));
		return msg("Success");
	}

	private String section(P p, String name, String tag, String[] specs) {
		Hra h = readHra(p.i("HRAId"), p.i("UserId"));
		return set(h == null || !h.has(name) ? "" : detail(tag, h.get(name), specs));
	}

	private String lastHra(P p) {
		int client = p.i("ClientId");
		Hra h = latest(client, x -> x.done != null);
		if (h == null) {
			h = latest(client, x -> !x.sections.isEmpty() || !x.diseases.isEmpty() || !x.symptoms.isEmpty());
		}
		String text;
		if (h == null) {
			text = "welcome to your health risk assessment.\\nPlease answer a few questions about your health.";
		} else {
			text = "your last health risk assessment was on " + DAY.format(h.done != null ? h.done : h.added) + ".\\n"
					+ (p.i("OptionId") == 1 ? "Would you like to start from the answers you gave then?"
					: "Please answer the questions of your new assessment.");
		}
		return records("HRAId", h == null ? 0 : h.id, "HRAMessage", text);
	}

	/** Parses strXmlDATA leniently (it may be cut short) into per-id answers. */
	private String saveAnswers(P p, boolean diseases) {
		Hra h = saveHra(p);
		if (h == null) {
			return msg("No HRA found.");
		}
		Map<Integer, Map<String, String>> answers = new LinkedHashMap<>();
		Matcher rows = ROW.matcher(p.s("strXmlDATA"));
		while (rows.find()) {
			Map<String, String> a = answer();
			Matcher f = FIELD.matcher(rows.group(1));
			while (f.find()) {
				a.put(f.group(1).toLowerCase(Locale.ROOT), unescape(f.group(2)));
			}
			int id = toInt(a.get(diseases ? "diseaseid" : "symptomsid"));
			if (id > 0) {
				answers.put(id, a);
			}
		}
		if (diseases) {
			h.diseases = answers;
			h.diseaseDate = p.s("HHDate");
		} else {
			h.symptoms = answers;
			h.symptomDate = p.s("SHDate");
		}
		return msg("Success");
	}

	private Map<String, String> answer(String... pairs) {
		Map<String, String> a = new HashMap<>();
		a.put("historyid", String.valueOf(nextHistory++));
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			a.put(pairs[i], pairs[i + 1]);
		}
		return a;
	}

	private String diseaseList(P p) {
		Hra h = readHra(p.i("HRAId"), 0);
		StringBuilder b = new StringBuilder();
		for (int id : ids("disease")) {
			Map<String, String> a = h == null ? null : h.diseases.get(id);
			List<Object> pairs = new ArrayList<>(Arrays.asList("HealthHistoryId", a == null ? 0 : a.get("historyid"),
					"DiseaseID", id, "DiseaseDescription", d("disease." + id), "HHDate", a == null ? "" : h.diseaseDate,
					"DeseaseYesNo", a != null && yes(a.get("deseaseyesno")) ? "true" : "false",
					"MedicationYesNo", a == null ? "false" : or(get(a, "MedicationYesNo"), "false")));
			for (int i = 1; i <= 5; i++) {
				pairs.addAll(Arrays.asList("Medication" + i, a == null ? "" : get(a, "Medication" + i),
						"Dosage" + i, a == null ? "" : get(a, "Dosage" + i)));
			}
			b.append(row("OuterModule", pairs.toArray()));
		}
		b.append(row("OuterModule1", "OTCDrugTaking", h == null ? "" : h.otc, "OtherProblems", h == null ? "" : h.other));
		return set(b);
	}

	private String symptomList(P p) {
		Hra h = readHra(p.i("HRAId"), p.i("ClientID"));
		StringBuilder b = new StringBuilder(row("OuterModule1", "PageMessage", d("symptom.pagemessage")));
		for (int id : ids("symptom")) {
			Map<String, String> a = h == null ? null : h.symptoms.get(id);
			b.append(row("OuterModule", "SymptomsHistoryId", a == null ? 0 : a.get("historyid"), "SymptomsID", id,
					"Symptoms", d("symptom." + id), "SHDate", a == null ? "" : h.symptomDate,
					"SymptomsYesNo", a != null && yes(a.get("symptomsyesno")) ? "1" : "0"));
		}
		return set(b);
	}

	private String completion(P p) {
		Hra h = readHra(p.i("HRAID"), 0);
		if (h == null) {
			List<Object> pairs = new ArrayList<>(Arrays.asList("HRAMessage", "No HRA found."));
			for (String f : Sum.FIELDS) {
				if (!f.equals("HRAMessage")) {
					pairs.addAll(Arrays.asList(f, ""));
				}
			}
			return records(pairs.toArray());
		}
		if (h.done == null) {
			h.done = LocalDateTime.now();
		}
		Sum s = sum(h);
		List<Object> pairs = new ArrayList<>();
		for (String f : Sum.FIELDS) {
			pairs.addAll(Arrays.asList(f, s.f.get(f)));
		}
		return records(pairs.toArray());
	}

	/** What GetHRACompletionDetails reports, the display measures, and the risk tags behind advice and tools. */
	private static final class Sum {
		static final String[] FIELDS = { "HRACompletion", "HRAMessage", "HRAMessage1", "HRAMessage2", "HRAClientID",
				"HRADate", "CommaSepGoalCode", "BMIValue", "Cholesterol", "HDL", "LDL", "Triglycerides", "A1C",
				"Fasting_Glucose", "NonFasting_Glucose", "BPTop", "ExerciseMinutes", "BPBottom", "StrengthTrainingMinutes",
				"Fruit", "Pulses", "Vegetables", "Milk", "Alcohol_Habits", "SmokingHabit", "Tobacco_Habits",
				"DieabitiesRisk", "CardiovascularRisk", "CoronaryRisk", "HoursOfSleep", "Stress" };
		final Map<String, String> f = new LinkedHashMap<>();
		final Map<String, String> show = new LinkedHashMap<>();
		final Set<String> tags = new LinkedHashSet<>();
	}

	/**
	 * Works the summary out of the stored answers. BMI from height and weight (pounds when the user's
	 * UOM_Type is 1); the three risks are simple point scores of this stand-in, not clinical rules.
	 */
	private Sum sum(Hra h) {
		Sum s = new Sum();
		User u = users.get(h.client);
		boolean imperial = u != null && u.get("UOM_Type").equals("1");
		Map<String, String> wb = h.get("wb"), hm = h.get("hm"), en = h.get("en"), su = h.get("su"), dc = h.get("dc");
		double inches = num(get(hm, "HeightFeet")) * 12 + num(get(hm, "HeightInch"));
		double weight = num(get(hm, "Weight")), waist = num(get(hm, "Waist"));
		double bmi = inches > 0 && weight > 0 ? weight * (imperial ? 0.45359237 : 1) / Math.pow(inches * 0.0254, 2) : 0;
		double chol = lab(hm, "Cholesterol"), hdl = lab(hm, "HDL"), ldl = lab(hm, "LDL"), tg = lab(hm, "Triglycerides");
		double a1c = lab(hm, "A1C"), fbg = lab(hm, "FastingGlucose"), nfbg = lab(hm, "NonFastingGlucose");
		double top = lab(hm, "BPTop"), bottom = lab(hm, "BPBottom");
		int age = u == null ? 0 : age(u.get("BirthDate"));
		boolean male = u == null || !u.get("Gender").toUpperCase(Locale.ROOT).startsWith("F");
		boolean diabetic = checked(h, 23) || checked(h, 24) || a1c >= 6.5 || fbg >= 126;
		double exercise = num(get(en, "ExerciseDays")) * num(get(en, "ExerciseMinutes"));
		double strength = num(get(en, "StrengthTrainingDays")) * num(get(en, "StrengthTrainingMinutes"));
		int fruit = toInt(get(en, "FruitPieceStatus")), veg = toInt(get(en, "VegetableEatenStatus"));
		boolean smoker = yes(get(su, "CurrentSmoker")), tobacco = yes(get(su, "ChewingTobacco"));
		boolean drinks = yes(get(su, "DrinkAlcohol"));
		double sleep = num(get(wb, "HoursOfSleep"));
		boolean stressed = yes(get(wb, "FeelStressedSadAngry")) || yes(get(wb, "LessMotivation"));
		boolean bpMeds = toInt(get(dc, "BPMedicineFlag")) == 1, older = age >= (male ? 45 : 55);
		boolean highBp = top >= 140 || bottom >= 90, raisedBp = top >= 130 || bottom >= 85 || bpMeds;
		int diabetes = (age >= 45 ? 1 : 0) + (bmi >= 30 ? 2 : bmi >= 25 ? 1 : 0) + Math.min(toInt(get(dc, "FamilyHistory")), 2)
				+ (bpMeds ? 1 : 0) + (toInt(get(dc, "SteroidsFlag")) == 1 ? 1 : 0) + (exercise < 150 ? 1 : 0)
				+ (a1c >= 5.7 || fbg >= 100 || nfbg >= 140 ? 2 : 0);
		int cardio = (older ? 1 : 0) + (smoker ? 2 : 0) + (highBp ? 2 : raisedBp ? 1 : 0) + (chol >= 240 ? 2 : chol >= 200 ? 1 : 0)
				+ (hdl > 0 && hdl < 40 ? 1 : 0) + (diabetic ? 2 : 0) + (bmi >= 30 ? 1 : 0) + (exercise < 150 ? 1 : 0);
		int coronary = (ldl >= 160 ? 2 : ldl >= 130 ? 1 : 0) + (hdl > 0 && hdl < 40 ? 1 : 0) + (smoker ? 2 : 0)
				+ (highBp ? 1 : 0) + (older ? 1 : 0) + (diabetic ? 1 : 0);

		s.tags.add("general");
		tag(s, "weight", bmi >= 25 || bmi > 0 && bmi < 18.5);
		tag(s, "bp", raisedBp);
		tag(s, "cholesterol", chol >= 200 || ldl >= 130 || hdl > 0 && hdl < 40 || tg >= 150);
		tag(s, "diabetes", diabetic || diabetes >= 3);
		tag(s, "exercise", exercise < 150);
		tag(s, "nutrition", fruit < 2 || veg < 2);
		tag(s, "smoking", smoker || tobacco);
		tag(s, "alcohol", drinks);
		tag(s, "stress", stressed);
		tag(s, "sleep", yes(get(wb, "DontSleepWell")) || sleep > 0 && (sleep < 6 || sleep > 9));
		List<String> goals = new ArrayList<>();
		for (String t : s.tags) {
			if (!d("goal." + t).isEmpty()) {
				goals.add(d("goal." + t));
			}
		}

		String[] values = { String.valueOf(h.id), d("hra.message"), d("hra.message1"), d("hra.message2"),
				String.valueOf(h.id), DAY.format(h.done != null ? h.done : h.added), String.join(",", goals), fmt(bmi),
				fmt(chol), fmt(hdl), fmt(ldl), fmt(tg), fmt(a1c), fmt(fbg), fmt(nfbg), fmt(top), fmt(exercise),
				fmt(bottom), fmt(strength), String.valueOf(fruit), String.valueOf(toInt(get(en, "PulsesEatenStatus"))), String.valueOf(veg),
				String.valueOf(toInt(get(en, "MilkTakenStatus"))), drinks ? "Drinks alcohol" : "Does not drink",
				smoker ? "Current smoker" : !get(su, "QuitSmoking").trim().isEmpty() ? "Former smoker" : "Non-smoker",
				tobacco ? "Uses tobacco" : !get(su, "QuitChewingTobacco").trim().isEmpty() ? "Former tobacco user" : "No tobacco",
				diabetic ? "Diabetic" : level(diabetes, 3, 5), level(cardio, 3, 6), level(coronary, 2, 4), fmt(sleep),
				stressed ? "High" : "Low" };
		for (int i = 0; i < Sum.FIELDS.length; i++) {
			s.f.put(Sum.FIELDS[i], values[i]);
		}
		int in = (int) Math.round(inches);
		s.show.put("Height", in <= 0 ? "" : imperial ? in / 12 + " ft " + in % 12 + " in" : Math.round(inches * 2.54) + " cm");
		s.show.put("Weight", weight <= 0 ? "" : fmt(weight) + " " + (u == null ? "" : u.get("M1")));
		s.show.put("Waist", waist <= 0 ? "" : imperial ? fmt(waist) + " in" : Math.round(waist * 2.54) + " cm");
		s.show.put("BMI", fmt(bmi));
		s.show.put("isBMIinRange", bmi == 0 || bmi >= 18.5 && bmi < 25 ? "1" : "0");
		return s;
	}

	private static void tag(Sum s, String tag, boolean on) {
		if (on) {
			s.tags.add(tag);
		}
	}

	private static String level(int points, int moderate, int high) {
		return points >= high ? "High" : points >= moderate ? "Moderate" : "Low";
	}

	private static boolean checked(Hra h, int disease) {
		Map<String, String> a = h.diseases.get(disease);
		return a != null && yes(a.get("deseaseyesno"));
	}

	/** A lab value, 0 when blank or marked "don't know". */
	private static double lab(Map<String, String> hm, String name) {
		return yes(get(hm, "DontKnow" + name)) ? 0 : num(get(hm, name));
	}

	// ---- health card ----

	private Hra cardHra(P p) {
		int client = p.i("ClientId");
		return p.i("HRAId") > 0 ? readHra(p.i("HRAId"), client) : latest(client, x -> x.done != null);
	}

	private String card(Hra h) {
		User u = users.get(h.client);
		Sum s = sum(h);
		Map<String, String> f = s.f;
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"/><title>Health Card</title><style>"
				+ "body{font-family:sans-serif;font-size:13px}td{border-bottom:1px solid #ccc;padding:2px 8px}"
				+ "h3{color:#2A3F80;margin-bottom:4px}</style></head><body><h2>Health Card</h2><p>");
		b.append(html(u == null ? "" : (u.get("FirstName") + " " + u.get("LastName")).trim()))
				.append("<br/>Health risk assessment ").append(h.id).append(" of ").append(f.get("HRADate")).append("</p>");
		b.append("<h3>Measures</h3><table>");
		tr(b, "Height", s.show.get("Height"), "Weight", s.show.get("Weight"), "Waist", s.show.get("Waist"),
				"BMI", f.get("BMIValue"), "Blood pressure", f.get("BPTop").isEmpty() ? "" : f.get("BPTop") + " / " + f.get("BPBottom"),
				"Cholesterol", f.get("Cholesterol"), "HDL", f.get("HDL"), "LDL", f.get("LDL"), "Triglycerides",
				f.get("Triglycerides"), "A1C", f.get("A1C"), "Fasting glucose", f.get("Fasting_Glucose"),
				"Non-fasting glucose", f.get("NonFasting_Glucose"));
		b.append("</table><h3>Risks</h3><table>");
		tr(b, "Diabetes", f.get("DieabitiesRisk"), "Cardiovascular", f.get("CardiovascularRisk"), "Coronary",
				f.get("CoronaryRisk"));
		b.append("</table><h3>Lifestyle</h3><table>");
		tr(b, "Exercise (minutes a week)", f.get("ExerciseMinutes"), "Strength training (minutes a week)",
				f.get("StrengthTrainingMinutes"), "Fruit", f.get("Fruit"), "Vegetables", f.get("Vegetables"), "Pulses",
				f.get("Pulses"), "Milk", f.get("Milk"), "Alcohol", f.get("Alcohol_Habits"), "Smoking", f.get("SmokingHabit"),
				"Tobacco", f.get("Tobacco_Habits"), "Hours of sleep", f.get("HoursOfSleep"), "Stress", f.get("Stress"));
		b.append("</table><h3>Health conditions</h3><p>").append(html(or(names(h.diseases, "diseasedescription", "deseaseyesno"),
				"None reported"))).append("</p><h3>Symptoms</h3><p>")
				.append(html(or(names(h.symptoms, "symptoms", "symptomsyesno"), "None reported"))).append("</p><h3>Advice</h3><ul>");
		for (String tag : s.tags) {
			b.append("<li>").append(html(d("advice." + tag))).append("</li>");
		}
		return b.append("</ul></body></html>").toString();
	}

	private static void tr(StringBuilder b, String... pairs) {
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			b.append("<tr><td>").append(html(pairs[i])).append("</td><td>").append(html(or(pairs[i + 1], "not known")))
					.append("</td></tr>");
		}
	}

	private static String names(Map<Integer, Map<String, String>> answers, String nameField, String yesField) {
		List<String> names = new ArrayList<>();
		for (Map<String, String> a : answers.values()) {
			if (yes(a.get(yesField))) {
				names.add(get(a, nameField));
			}
		}
		return String.join(", ", names);
	}

	private String emailCard(P p) {
		List<String> to = new ArrayList<>();
		for (String a : p.s("ToEmails").split("[,;:\\s]+")) {
			if (!a.isEmpty()) {
				to.add(a);
			}
		}
		Hra h = cardHra(p);
		String text;
		if (to.isEmpty()) {
			text = "Please enter an e-mail address.";
		} else if (h == null) {
			text = NO_CARD;
		} else {
			send("e-mail " + String.join(", ", to), "Health card of " + p.s("clientName"), "From: " + p.s("ClientEmail")
					+ "\n\n" + card(h));
			text = "Health card sent to " + String.join(", ", to);
		}
		return DECL + "<Message>" + text.replaceAll("[&<>]", "") + "</Message>";
	}

	private String hraList(P p) {
		int user = p.i("UserId");
		List<Hra> list = new ArrayList<>();
		for (Hra h : hras.values()) {
			if (h.client == user && !h.deleted && h.done != null) {
				list.add(h);
			}
		}
		list.sort(Comparator.comparingInt((Hra h) -> h.id).reversed());
		if (p.s("SortStatus").trim().equalsIgnoreCase("asc")) {
			Collections.reverse(list);
		}
		StringBuilder b = new StringBuilder();
		for (Hra h : page(list, p)) {
			b.append(row("OuterModule", "HRAId", h.id, "Disease", or(names(h.diseases, "diseasedescription", "deseaseyesno"),
					"HRA " + h.id), "AddDate", DAY.format(h.added)));
		}
		return set(b);
	}

	// ---- small helpers ----

	private static <T> List<T> page(List<T> list, P p) {
		int size = p.i("intPageSize"), from = (Math.max(1, p.i("intCurrentPage")) - 1) * Math.max(size, 0);
		return size <= 0 ? list : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
	}

	private static String get(Map<String, String> m, String name) {
		String v = m.get(name.toLowerCase(Locale.ROOT));
		return v == null ? "" : v;
	}

	private static String or(String s, String other) {
		return s == null || s.trim().isEmpty() ? other : s;
	}

	private static boolean yes(String s) {
		return s != null && (s.trim().equalsIgnoreCase("true") || s.trim().equals("1"));
	}

	private static int toInt(String s) {
		double v = num(s);
		return Double.isNaN(v) ? 0 : (int) Math.round(v);
	}

	/** Lenient number: comma as decimal point, 0 for blank or text. */
	private static double num(String s) {
		try {
			return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String fmt(double v) {
		return v <= 0 || Double.isNaN(v) ? "" : v == Math.rint(v) ? String.valueOf((long) v)
				: String.format(Locale.ROOT, "%.1f", v);
	}

	/** Age in years from a birth date M-D-YYYY (as the app sends it) or YYYY-M-D; 0 when unknown. */
	private static int age(String birth) {
		String[] p = birth.trim().split("[-/. ]+");
		try {
			LocalDate b = p[0].length() == 4 ? LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]))
					: LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			return Math.max(0, b.until(LocalDate.now()).getYears());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String html(String s) {
		return esc(s).replace("\"", "&quot;");
	}

	private static String unescape(String s) {
		Matcher m = Pattern.compile("&#(?:x([0-9a-fA-F]{1,6})|([0-9]{1,7}));").matcher(s.replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&apos;", "'"));
		StringBuilder b = new StringBuilder();
		while (m.find()) {
			int c = m.group(1) != null ? Integer.parseInt(m.group(1), 16) : Integer.parseInt(m.group(2));
			m.appendReplacement(b, Matcher.quoteReplacement(Character.isValidCodePoint(c) ? new String(Character.toChars(c)) : ""));
		}
		return m.appendTail(b).toString().replace("&amp;", "&");
	}
}
