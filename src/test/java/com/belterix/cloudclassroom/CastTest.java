package com.belterix.cloudclassroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.utils.CastScreenManager;
import com.belterix.cloudclassroomtcr.R;
import com.talvadex.dynamicload.internal.DLPluginManager;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Casting to the projector: choose it, cast the screen, cast a lesson's video, let a student cast. */
@RunWith(RobolectricTestRunner.class)
public class CastTest extends WithTablets {
	private static final String DEVICE = "CastScreen 127.0.0.1:" + Integer.getInteger("castscreen.port", 9090);

	@Before
	public void setUp() throws Exception {
		// a new run of the app's process: no cast manager, no plug-in loaded, not casting
		CastScreenManager.instance = null;
		Field plugins = DLPluginManager.class.getDeclaredField("sInstance");
		plugins.setAccessible(true);
		plugins.set(null, null);
		AppClassClient.IS_CAST_SCREEN = false;
	}

	@After
	public void tearDown() throws Exception {
		// ends the screen cast's upload loop, and the app's connections that wait on the projector
		AppClassClient.IS_CAST_SCREEN = false;
		device("closeByUser");
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
	}

	/** Begins class 1 from the side bar and opens the students tab. */
	private LauncherActivity beginClassOne() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		return main;
	}

	/** A paid teacher picks the projector the plug-in found; the screen reaches it until stopped. */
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

	/** The show closed on the projector itself ends the teacher's cast, and the teacher is told. */
	@Test
	public void aCastClosedOnTheProjectorEnds() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = beginClassOne();
		int before = (Integer) device("getFrameCount");
		TestHost.click(R.id.ll_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		TestHost.waitFor("screen on the projector", () -> AppClassClient.IS_CAST_SCREEN && (Integer) device("getFrameCount") > before);
		// a projector is closed by hand long after its "Ready": the app's listener has read that by then
		Thread.sleep(500);
		device("closeByUser");
		TestHost.waitFor("told", () -> TestHost.toastShown(main.getString(R.string.cast_closed_by_user)));
		assertTrue(!AppClassClient.IS_CAST_SCREEN);
		assertEquals(main.getString(R.string.cast_title), ((TextView) main.findViewById(R.id.tv_cast)).getText().toString());
	}

	/** Casting's paywall: a free teacher is told the cast is for paid users; no device list opens. */
	@Test
	public void aFreeTeacherCannotCast() throws Exception {
		LauncherActivity main = beginClassOne();
		// the toasts share one view: look before another toast comes
		TestHost.waitFor("cast button", () -> TestHost.find(R.id.ll_cast) != null);
		TestHost.find(R.id.ll_cast).performClick();
		assertTrue(TestHost.toastShown(main.getString(R.string.free_title)));
		assertNull(TestHost.find(R.id.lv_device));
	}

	/** While the screen is cast, a lesson's video goes to the projector, is paused and played from the
	 * remote control, and closing it gives the projector back to the screen. */
	@Test
	public void aLessonVideoIsCastWithRemoteControl() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = beginClassOne();
		TestHost.click(R.id.ll_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		TestHost.waitFor("screen cast", () -> (Integer) device("getFrameCount") > 0 && AppClassClient.IS_CAST_SCREEN);
		main.findViewById(R.id.id_launcher_sidebar_rl_course).performClick();
		TestHost.clickRow(R.id.id_course_gridview_gv, "Unit 1 Numbers");
		clickText(main, "Counting to ten.mp4");
		TestHost.waitFor("video on the projector", () -> (Boolean) device("isShowOpen") && TestHost.find(R.id.iv_play) != null);
		assertTrue((String) device("getShowName"), ((String) device("getShowName")).contains("/resource/1103/download"));
		assertEquals("Counting to ten", ((TextView) TestHost.find(R.id.tv_name)).getText().toString());

		TestHost.click(R.id.iv_play);
		TestHost.waitFor("paused", () -> "pause".equals(device("getPlayState")) && !TestHost.find(R.id.iv_play).isSelected());
		TestHost.click(R.id.iv_play);
		TestHost.waitFor("playing", () -> "play".equals(device("getPlayState")) && TestHost.find(R.id.iv_play).isSelected());
		int frames = (Integer) device("getFrameCount");
		TestHost.click(R.id.iv_close);
		TestHost.waitFor("screen again", () -> "stop".equals(device("getPlayState")) && (Integer) device("getFrameCount") > frames);
		assertTrue(AppClassClient.IS_CAST_SCREEN);
	}

	/** While the screen is cast, a downloaded audio file of a lesson is sent to the projector and opened there. */
	@Test
	public void aDownloadedAudioIsSentToTheProjector() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		File dir = new File(Environment.getExternalStorageDirectory(), "cloudclassroom/courseelement/tcr");
		dir.mkdirs();
		byte[] song = "ID3 numbers song".getBytes(StandardCharsets.US_ASCII);
		Files.write(new File(dir, "1104.mp3").toPath(), song);
		LauncherActivity main = beginClassOne();
		TestHost.click(R.id.ll_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		TestHost.waitFor("screen cast", () -> AppClassClient.IS_CAST_SCREEN);
		int files = ((List<?>) device("getFiles")).size();
		main.findViewById(R.id.id_launcher_sidebar_rl_course).performClick();
		TestHost.clickRow(R.id.id_course_gridview_gv, "Unit 1 Numbers");
		clickText(main, "Numbers song.mp3");
		TestHost.waitFor("file on the projector", () -> ((List<?>) device("getFiles")).size() > files);
		List<?> received = (List<?>) device("getFiles");
		assertArrayEquals(song, (byte[]) received.get(received.size() - 1));
		assertEquals("1104.mp3", device("getShowName"));
		// the projector closes the show itself, after the screen cast's upload loop (it looks at its flag each
		// second) has ended: the remote control closes and the cast button is free again
		TestHost.waitFor("remote control", () -> TestHost.find(R.id.iv_close) != null);
		Thread.sleep(1500);
		device("closeByUser");
		TestHost.waitFor("remote control closed", () -> TestHost.find(R.id.iv_close) == null);
		assertEquals(main.getString(R.string.cast_title), ((TextView) main.findViewById(R.id.tv_cast)).getText().toString());
	}

	/** A student's screen is sent to the projector chosen in the student's panel, and stopped from it. */
	@Test
	public void aStudentCastsToTheProjectorAndIsStopped() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = beginClassOne();
		TestHost.studentOnline("2001", "Li Lei");
		TestHost.clickRow(R.id.gridview, "Li Lei");
		TestHost.click(R.id.id_ui_stucontroller_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		tablets.waitHeard("/topic/event/user/2001", "native://AVTransportOpen");
		assertTrue(tablets.heard("/topic/event/user/2001", "native://AVTransportOpen").contains("\"ip\":\"127.0.0.1\""));

		TestHost.clickRow(R.id.gridview, "Li Lei");
		TestHost.click(R.id.id_ui_stucontroller_cast);
		assertEquals(main.getString(R.string.stop_student_cast_msg), TestHost.lastDialogMessage());
		TestHost.click(R.id.btn_dialog_submit_sure);
		tablets.waitHeard("/topic/event/user/2001", "native://AVTransportClose");
		assertTrue(CastScreenManager.getInstance().getCacheStudentCastMap().isEmpty());
	}

	/** A tablet that can't cast says so; the teacher is told and the student no longer counts as casting. */
	@Test
	public void aStudentsFailedCastIsShown() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		beginClassOne();
		TestHost.studentOnline("2002", "Han Meimei");
		TestHost.clickRow(R.id.gridview, "Han Meimei");
		TestHost.click(R.id.id_ui_stucontroller_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		tablets.waitHeard("/topic/event/user/2002", "native://AVTransportOpen");
		TestHost.publish("/topic/event/teacher/1001", "{\"command\":\"native://AVTransportClose\",\"userId\":\"2002\","
				+ "\"name\":\"Han Meimei\",\"msg\":\"Screen capture refused\",\"uuid\":\"f1\"}:endTag");
		TestHost.waitFor("told", () -> TestHost.toastShown("Screen capture refused"));
		assertTrue(!CacheStudents.getUserInfoById("2002").isCasting());
	}

	/** The teacher casting to a projector a student casts to stops that student (onlyStop). */
	@Test
	public void theTeachersCastTakesTheProjectorFromAStudent() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		beginClassOne();
		TestHost.studentOnline("2003", "Zhang Wei");
		TestHost.clickRow(R.id.gridview, "Zhang Wei");
		TestHost.click(R.id.id_ui_stucontroller_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		tablets.waitHeard("/topic/event/user/2003", "native://AVTransportOpen");
		TestHost.click(R.id.ll_cast);
		TestHost.clickRow(R.id.lv_device, DEVICE);
		tablets.waitHeard("/topic/event/user/2003", "native://AVTransportClose");
		assertTrue(tablets.heard("/topic/event/user/2003", "native://AVTransportClose").contains("\"onlyStop\":\"true\""));
		assertTrue(!CacheStudents.getUserInfoById("2003").isCasting());
		TestHost.waitFor("screen cast", () -> AppClassClient.IS_CAST_SCREEN);
	}

	/** Waits for a shown text on the main screen and clicks the nearest view around it that takes clicks. */
	private static void clickText(LauncherActivity main, String text) throws Exception {
		final View[] found = new View[1];
		TestHost.waitFor(text, () -> (found[0] = withText(main.getWindow().getDecorView(), text)) != null);
		View v = found[0];
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = withText(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Calls a no-argument method of the stand-in cast device (outside the sandbox, like the other servers). */
	private static Object device(String method) throws Exception {
		Object servers = ClassLoader.getSystemClassLoader().loadClass("standin.StandInServers").getMethod("start").invoke(null);
		Object device = servers.getClass().getField("castDevice").get(servers);
		return device.getClass().getMethod(method).invoke(device);
	}
}
