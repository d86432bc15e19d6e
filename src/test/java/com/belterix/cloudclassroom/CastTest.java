package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroomtcr.R;
import com.talvadex.dynamicload.internal.DLPluginManager;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Casting to the projector: choose it, cast the screen, cast a lesson's video, let a student cast (jobs 37-40). */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
	private static final String DEVICE = "CastScreen 127.0.0.1:" + Integer.getInteger("castscreen.port", 9090);

	/** What the students' tablets receive: "topic payload" of each order published to any student or class. */
	private final List<String> heard = new CopyOnWriteArrayList<>();
	private MqttClient tablets;

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
		// a new run of the app's process: no cast manager, no plug-in loaded, not casting
		CastScreenManager.instance = null;
		Field plugins = DLPluginManager.class.getDeclaredField("sInstance");
		plugins.setAccessible(true);
		plugins.set(null, null);
		AppClassClient.IS_CAST_SCREEN = false;
		tablets = new MqttClient("tcp://127.0.0.1:1883", "tablets-" + System.nanoTime(), new MemoryPersistence());
		tablets.connect();
		tablets.subscribe("/topic/event/#", (topic, m) -> heard.add(topic + " " + new String(m.getPayload(), "UTF-8")));
	}

	@After
	public void tearDown() throws Exception {
		// ends the screen cast's upload loop
		AppClassClient.IS_CAST_SCREEN = false;
		tablets.disconnect();
		tablets.close();
		TestHost.setCharge(TestHost.TEACHER, "0", "");
	}

	private void waitHeard(String topic, String text) throws Exception {
		TestHost.waitFor(text + " on " + topic, () -> heard(topic, text));
	}

	private boolean heard(String topic, String text) {
		for (String h : heard) {
			if (h.startsWith(topic + " ") && h.contains(text)) return true;
		}
		return false;
	}

	/** Begins class 1 from the side bar and opens the students tab. */
	private LauncherActivity beginClassOne() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		TestHost.waitFor("connected", () -> AppClassClient.CONNECTED);
		TestHost.click(R.id.pb_beginclass);
		TestHost.clickRow(R.id.id_class_list, "Class 1");
		TestHost.waitFor("class begun", () -> AppClassClient.BEGINING_CLASS);
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		return main;
	}

	/** Jobs 37 and 38: a paid teacher picks the projector the plug-in found; the screen reaches it until stopped. */
	@Test
	public void aPaidTeacherCastsTheScreenToTheProjectorFound() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = beginClassOne();
		int before = (Integer) device("getFrameCount");
		TestHost.click(R.id.ll_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		TestHost.waitFor("screen on the projector", () -> (Integer) device("getFrameCount") > before);
		assertEquals("Start", device("getScreenUrl"));
		assertEquals(main.getString(R.string.cast_title_close), ((TextView) main.findViewById(R.id.tv_cast)).getText().toString());

		TestHost.click(R.id.ll_cast);
		assertEquals(main.getString(R.string.stop_cast_msg), TestHost.lastDialogMessage());
		TestHost.click(R.id.btn_dialog_submit_sure);
		TestHost.waitFor("projector closed", () -> device("getScreenUrl") == null);
		assertEquals(main.getString(R.string.cast_title), ((TextView) main.findViewById(R.id.tv_cast)).getText().toString());
	}

	/** Job 38's paywall: a free teacher is told the cast is for paid users; no device list opens. */
	@Test
	public void aFreeTeacherCannotCast() throws Exception {
		LauncherActivity main = beginClassOne();
		TestHost.click(R.id.ll_cast);
		assertTrue(TestHost.toastShown(main.getString(R.string.free_title)));
		assertNull(TestHost.find(R.id.lv_device));
	}

	/** Calls a no-argument method of the stand-in cast device (outside the sandbox, like the other servers). */
	private static Object device(String method) throws Exception {
		Object servers = ClassLoader.getSystemClassLoader().loadClass("standin.StandInServers").getMethod("start").invoke(null);
		Object device = servers.getClass().getField("castDevice").get(servers);
		return device.getClass().getMethod(method).invoke(device);
	}
}
