package com.belterix.cloudclassroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.ShareUtils;
import java.util.concurrent.Callable;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
		Object servers = server().getMethod("start").invoke(null);
		Application app = RuntimeEnvironment.getApplication();
		ShareUtils share = new ShareUtils(app);
		share.saveString(Const.URL_SAVE, "http://127.0.0.1");
		share.saveString(Const.PORT_SAVE, "10030");
		share.saveString(Const.WEBROOT_SAVE, "");
		MqttService service = Robolectric.buildService(MqttService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
				service.onBind(new Intent(app, MqttService.class)));
		return servers;
	}

	/** Sets a seeded user's paid flag in the stand-in backend's memory (tests only). */
	public static void setCharge(String user, String charge, String end) throws Exception {
		Object servers = server().getMethod("start").invoke(null);
		Object data = servers.getClass().getField("data").get(servers);
		data.getClass().getMethod("setCharge", String.class, String.class, String.class).invoke(data, user, charge, end);
	}

	/** Publishes as a student would, to a topic of the broker. */
	public static void publish(String topic, String payload) throws Exception {
		MqttClient c = new MqttClient("tcp://127.0.0.1:1883", "student-" + System.nanoTime(), new MemoryPersistence());
		c.connect();
		c.publish(topic, new MqttMessage(payload.getBytes("UTF-8")));
		c.disconnect();
		c.close();
	}

	/** Runs the main looper until the condition holds, or fails after the timeout. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private static Class<?> server() throws ClassNotFoundException {
		return ClassLoader.getSystemClassLoader().loadClass("standin.StandInServers");
	}
}
