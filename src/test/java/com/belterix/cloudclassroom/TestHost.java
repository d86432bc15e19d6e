package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import com.belterix.cloudclassroomtcr.R;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;
import com.belterix.cloudclassroom.floatview.FloatViewService;
import com.belterix.cloudclassroom.mqtt.MqttHelper;
import com.belterix.cloudclassroom.data.StudentGroupList;
import com.belterix.cloudclassroom.service.AudioService;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.service.DownloadService;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.ShareUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, for the tests and the start: starts the stand-in servers (once per JVM, outside
 * Robolectric's sandbox), points the app's server setting at them as the IP config dialog would, and
 * creates and binds paho's MqttService, which Robolectric does not do by itself.
 */
public final class TestHost {
	public static final String TEACHER = "teacher1";
	public static final String PASSWORD = "123456";

	private TestHost() {
	}

	/** Starts the stand-in servers and sets up the app to use them; returns the servers' object. */
	public static Object setUp() throws Exception {
		closeLink();
		// each test is a new run of the app's process: the previous run's MqttService goes away with
		// its connections, and so do the process-wide local broadcasts it spoke to its clients through
		if (mqttService != null) {
			mqttService.onDestroy();
			Object servers = server().getMethod("start").invoke(null);
			Callable<Boolean> closed = () -> !(Boolean) servers.getClass().getMethod("isConnected", String.class).invoke(servers, "teacher:1001");
			// the service disconnects its clients; the broker drops what is left only then (moquette's drop
			// races with the client's own disconnect)
			for (long end = System.currentTimeMillis() + 3000; !closed.call() && System.currentTimeMillis() < end; ) Thread.sleep(50);
			dropMqttClient("teacher:1001");
			waitFor("the last run's link closed", closed);
			Thread.sleep(300);
			ShadowLooper.idleMainLooper();
		}
		Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
		lbm.setAccessible(true);
		lbm.set(null, null);
		// and the process-wide state of the last run
		AppClassClient.BEGINING_CLASS = false;
		CacheStudents.getStuList().clear();
		CacheStudents.setStudentGroupList(new StudentGroupList());
		Object servers = server().getMethod("start").invoke(null);
		// a broker that restarts (after moquette's session loop failed) is off its port for a few seconds
		waitFor("the broker", () -> {
			try (java.net.Socket broker = new java.net.Socket("127.0.0.1", 1883)) {
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		});
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		ShareUtils share = new ShareUtils(app);
		share.saveString(Const.URL_SAVE, "http://127.0.0.1");
		share.saveString(Const.PORT_SAVE, "10030");
		share.saveString(Const.WEBROOT_SAVE, "");
		audio = null;
		mqttService = (MqttService) bindable(app, MqttService.class);
		bindable(app, FloatViewService.class);
		bindable(app, DownloadService.class);
		return servers;
	}

	/** Creates the service, as Android would on the first bind, and hands its binder to whoever binds it. */
	private static Service bindable(Application app, Class<? extends Service> cls) {
		Intent intent = new Intent(app, cls);
		Service service = Robolectric.buildService(cls, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
		return service;
	}

	private static MqttService mqttService;

	/** Sets a seeded user's paid flag (configs.charge) and its end date in the stand-in backend's memory. */
	public static void setCharge(String user, String charge, String end) throws Exception {
		Object servers = server().getMethod("start").invoke(null);
		Object data = servers.getClass().getField("data").get(servers);
		java.lang.reflect.Method find = data.getClass().getDeclaredMethod("find", String.class, String.class, String.class);
		find.setAccessible(true);
		synchronized (data) {
			Object u = find.invoke(data, "users", "username", user);
			Object configs = u.getClass().getMethod("getAsJsonObject", String.class).invoke(u, "configs");
			java.lang.reflect.Method add = configs.getClass().getMethod("addProperty", String.class, String.class);
			add.invoke(configs, "charge", charge);
			add.invoke(configs, "end", end);
		}
	}

	/** Changes the app version that the stand-in backend's update check answers. */
	public static void setServerVersion(String version) throws Exception {
		Object servers = server().getMethod("start").invoke(null);
		Object data = servers.getClass().getField("data").get(servers);
		data.getClass().getMethod("setVersion", String.class).invoke(data, version);
	}

	/** The message of the latest dialog (CommonSubmitDialog's message view), or null. */
	public static String lastDialogMessage() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) return null;
		TextView t = (TextView) d.findViewById(R.id.tv_dialog_submit_message);
		return t == null ? null : t.getText().toString();
	}

	/** The feedback messages the stand-in backend received, as JSON. */
	public static String feedback() throws Exception {
		Object servers = server().getMethod("start").invoke(null);
		Object data = servers.getClass().getField("data").get(servers);
		return (String) data.getClass().getMethod("feedback").invoke(data);
	}

	/** Delivers the services the app started to one running instance of each, and their stops, as Android would. */
	public static void runStartedServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			if (i.getComponent().getClassName().equals(AudioService.class.getName())) {
				// as on a device, the service gets a copy that went through the system as bytes
				android.os.Parcel p = android.os.Parcel.obtain();
				i.writeToParcel(p, 0);
				byte[] bytes = p.marshall();
				p.unmarshall(bytes, 0, bytes.length);
				p.setDataPosition(0);
				i = Intent.CREATOR.createFromParcel(p);
				p.recycle();
				if (audio == null) audio = Robolectric.buildService(AudioService.class, i).create();
				audio.withIntent(i).startCommand(0, ++startId);
			}
		}
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
			if (audio != null && i.getComponent().getClassName().equals(AudioService.class.getName())) {
				audio.destroy();
				audio = null;
			}
		}
	}

	private static ServiceController<AudioService> audio;
	private static int startId;

	/** The students' tablets: hears every order published to a class, a student or a teacher. */
	public static final class Tablets {
		private final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
		private MqttClient client;

		public Tablets() throws Exception {
			// moquette 0.17 drops a connection whose SUBSCRIBE comes in before it has done with its own CONNACK
			// ("SUBSCRIBE received on already closed connection"): the tablets then connect anew
			for (int tries = 1; client == null; tries++) {
				MqttClient c = new MqttClient("tcp://127.0.0.1:1883", "tablets-" + System.nanoTime(), new MemoryPersistence());
				c.connect();
				try {
					c.subscribe("/topic/event/#", (topic, m) -> heard.add(topic + " " + new String(m.getPayload(), "UTF-8")));
					client = c;
				} catch (MqttException lost) {
					if (lost.getReasonCode() != MqttException.REASON_CODE_CONNECTION_LOST || tries == 3) throw lost;
				}
			}
		}

		/** Waits until an order with this command arrives on this topic. */
		public void waitHeard(String topic, String command) throws Exception {
			waitFor(command + " on " + topic, () -> heard(topic, command) != null);
		}

		/** The first order with this command heard on this topic ("topic payload"), or null. */
		public String heard(String topic, String command) {
			for (String h : heard) {
				if (h.startsWith(topic + " ") && h.contains("\"" + command + "\"")) return h;
			}
			return null;
		}

		public void clear() {
			heard.clear();
		}

		public void close() throws Exception {
			client.disconnect();
			client.close();
		}
	}

	/** Makes the broker drop the named client's connection. */
	public static void dropMqttClient(String clientId) throws Exception {
		Object servers = server().getMethod("start").invoke(null);
		servers.getClass().getMethod("dropClient", String.class).invoke(servers, clientId);
	}

	/** Publishes as a student would, to a topic of the broker. */
	public static void publish(String topic, String payload) throws Exception {
		MqttClient c = new MqttClient("tcp://127.0.0.1:1883", "student-" + System.nanoTime(), new MemoryPersistence());
		c.connect();
		c.publish(topic, new MqttMessage(payload.getBytes("UTF-8")));
		c.disconnect();
		c.close();
	}

	/** Starts the app from its launcher activity as the host does; without saved credentials it leads to the login screen. */
	static Activity openLoginScreen() throws Exception {
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		TestHost.waitFor("login screen", () -> shadowOf(start).peekNextStartedActivity() != null);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	/** Types into the login screen and presses log in; returns the activity it started, or null. */
	static Intent logIn(Activity login, String name, String password) throws Exception {
		((EditText) login.findViewById(R.id.id_login_et_usrname)).setText(name);
		((EditText) login.findViewById(R.id.id_login_et_pswrd)).setText(password);
		login.findViewById(R.id.id_login_btn_act_login).performClick();
		final Intent[] next = new Intent[1];
		final String before = TestHost.lastToast();
		TestHost.waitFor("login answer", () -> {
			next[0] = shadowOf(login).getNextStartedActivity();
			String t = TestHost.lastToast();
			// the classroom link's own toasts (a last run's link lost, a message) are no login answer
			return next[0] != null || (t != null && !t.equals(before) && !t.startsWith("connectionLost:") && !t.startsWith("Received message:"));
		});
		return next[0];
	}

	/** Closes the classroom link of an earlier main screen (of this test or an earlier one in this JVM). */
	static void closeLink() throws Exception {
		MqttHelper link = AppClassClient.mqttHelper;
		if (link == null) return;
		// a connect still on its way (its service binding is posted on the main looper) lands first,
		// so that closing really ends it and it can't take the teacher's client id from the next link
		long end = System.currentTimeMillis() + 3000;
		while (!link.getConnection().isConnected() && System.currentTimeMillis() < end) {
			try {
				idle();
			} catch (RuntimeException lastRunsViews) {
				// the last run's windows may not lay out any more: only its link matters here
			}
			Thread.sleep(20);
		}
		link.close();
		AppClassClient.mqttHelper = null;
		AppClassClient.CONNECTED = false;
	}

	/** Logs the seeded teacher in by hand and opens the main screen the login leads to. */
	static LauncherActivity openMainScreen() throws Exception {
		closeLink();
		Intent next = logIn(openLoginScreen(), TEACHER, PASSWORD);
		return Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
	}

	/** Logs the teacher in, waits for the classroom link and begins class 1 from the side bar, as the teacher does. */
	static LauncherActivity beginClassOne() throws Exception {
		LauncherActivity main = openMainScreen();
		// the link's first try may fail after another test class's run; the app retries it with a growing wait
		long end = System.currentTimeMillis() + 60000;
		while (!AppClassClient.CONNECTED && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		waitFor("connected", () -> AppClassClient.CONNECTED);
		click(R.id.pb_beginclass);
		clickRow(R.id.id_class_list, "Class 1");
		waitFor("class begun", () -> AppClassClient.BEGINING_CLASS);
		return main;
	}

	/** A student's tablet announces itself to the teacher; waits until the app has the student online. */
	static void studentOnline(String id, String name) throws Exception {
		publish("/topic/event/teacher/1001", "{\"command\":\"native://student\",\"id\":\"" + id + "\",\"name\":\""
				+ name + "\",\"uuid\":\"on" + id + "\"}:endTag");
		waitFor(name + " online", () -> CacheStudents.getUserInfoById(id) != null && CacheStudents.getUserInfoById(id).isOnline());
	}

	/** Runs the main looper until the condition holds, or fails after the timeout. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Lets the main looper run, after delivering the alarms that are due as the device does (paho's
	 * keep-alive pings are alarms on the wall clock; Robolectric only lists them).
	 */
	public static void idle() {
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			boolean wall = a.type == AlarmManager.RTC || a.type == AlarmManager.RTC_WAKEUP;
			if (a.triggerAtTime <= (wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) shadowOf(alarms).fireAlarm(a);
		}
		ShadowLooper.idleMainLooper();
	}

	/** The shown view with this id in the app's windows (pop-ups and dialogs included), topmost first. */
	@SuppressWarnings("unchecked")
	public static View find(int id) throws Exception {
		Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
		Field f = global.getClass().getDeclaredField("mViews");
		f.setAccessible(true);
		List<View> roots = new ArrayList<>((List<View>) f.get(global));
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown()) return v;
		}
		return null;
	}

	/** Waits for the view with this id to show in a window, and clicks it. */
	public static void click(int id) throws Exception {
		waitFor("view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> find(id) != null);
		find(id).performClick();
		idle();
	}

	/** Waits for the list with this id to show a row whose texts contain the text, and clicks that row. */
	public static void clickRow(int listId, String text) throws Exception {
		waitFor("row " + text, () -> row(listId, text) >= 0);
		AbsListView list = (AbsListView) find(listId);
		int i = row(listId, text);
		list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
		idle();
	}

	private static int row(int listId, String text) throws Exception {
		View v = find(listId);
		if (!(v instanceof AbsListView)) return -1;
		AbsListView list = (AbsListView) v;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) return list.getFirstVisiblePosition() + i;
		}
		return -1;
	}

	/** All the texts a view shows, joined. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** Whether a toast with this text was shown (the app's toasts carry their own view). */
	public static boolean toastShown(String text) {
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (text.equals(firstText(t.getView()))) return true;
		}
		return false;
	}

	/** The text of the latest toast (the app's toasts carry their own view). */
	public static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : firstText(t.getView());
	}

	private static String firstText(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String s = firstText(((ViewGroup) v).getChildAt(i));
				if (s != null) return s;
			}
		}
		return null;
	}

	private static Class<?> server() throws ClassNotFoundException {
		return ClassLoader.getSystemClassLoader().loadClass("standin.StandInServers");
	}
}
