package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.compat.Compatibility;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.view.Display;
import android.widget.EditText;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.belterix.cloudclassroom.sketchpadview.SketchPadView;
import com.belterix.cloudclassroom.utils.DirManager;
import com.belterix.cloudclassroom.utils.FileUtils;
import com.belterix.cloudclassroom.utils.VideoCapture;
import com.belterix.cloudclassroomtcr.R;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The blackboard: draw, push it to the students and collect theirs, records, micro-lectures, the overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class BoardTest extends WithTablets {

	/** Draws a stroke across the middle of a view, as a finger would. */
	private static void stroke(View pad) {
		long t = SystemClock.uptimeMillis();
		int w = pad.getWidth(), h = pad.getHeight();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4f, h / 2f, 0));
		for (int i = 1; i <= 10; i++) {
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w / 4f + i * w / 20f, h / 2f, 0));
		}
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 3 * w / 4f, h / 2f, 0));
	}

	/** Clicks a student in the students' grids of a list of groups. */
	private static void clickStudent(View screen, String name) throws Exception {
		ViewGroup groups = (ViewGroup) screen.findViewById(R.id.iablankboard_interact_gv_studentsterminal);
		for (int g = 0; g < groups.getChildCount(); g++) {
			AbsListView grid = (AbsListView) groups.getChildAt(g).findViewById(R.id.gridview);
			for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
				if (TestHost.texts(grid.getChildAt(i)).contains(name)) {
					grid.performItemClick(grid.getChildAt(i), i, i);
					ShadowLooper.idleMainLooper();
					return;
				}
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Opens the blackboard tab from the side bar; returns its drawing pad once laid out. */
	private static View openBoard(LauncherActivity main) throws Exception {
		main.findViewById(R.id.id_launcher_sidebar_rl_blankboard).performClick();
		TestHost.waitFor("blackboard", () -> TestHost.find(R.id.board_sketchpad) != null && TestHost.find(R.id.board_sketchpad).getWidth() > 0);
		return TestHost.find(R.id.board_sketchpad);
	}

	/** Begins class 1 and has student 2001 come online. */
	private LauncherActivity classWithLiLei() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		TestHost.studentOnline("2001", "Li Lei");
		return main;
	}

	/** A red stroke drawn on the blackboard is in the picture that "save" writes to the SD card. */
	@Test
	public void aDrawnStrokeIsSaved() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		// let the classroom link settle: a link still opening when a test ends keeps the next test's from connecting
		TestHost.waitFor("connected", () -> AppClassClient.CONNECTED);
		View pad = openBoard(main);
		TestHost.click(R.id.btn_color_red);
		stroke(pad);
		TestHost.click(R.id.btn_save);
		File dir = new File(FileUtils._getSDCardRoot() + "cloudclassroom/canvassnap/");
		File[] saved = dir.listFiles();
		assertEquals(1, saved.length);
		byte[] jpg = Files.readAllBytes(saved[0].toPath());
		Bitmap b = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
		int px = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		assertTrue(Integer.toHexString(px), ((px >> 16) & 0xff) > 200 && (px & 0xff) < 80);
	}

	/** An unpaid teacher's blackboard is not pushed. */
	@Test
	public void pushIsForPaidTeachersOnly() throws Exception {
		LauncherActivity main = classWithLiLei();
		openBoard(main);
		TestHost.click(R.id.btn_push);
		assertTrue(TestHost.toastShown(main.getString(R.string.free_title)));
		assertNull(TestHost.find(R.id.iablankboard_interact_btn_start_push));
	}

	/** A paid teacher pushes the board to the class, sees a student's board, and ends the push; a later push
	 * to one student counts only that student's hand-in. */
	@Test
	public void boardIsPushedAndAStudentsBoardIsCollected() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		pushToClassAndCollectLiLei(classWithLiLei());
		assertTrue(tablets.heard("/topic/event/class/1", "native://interactiveStart").contains("\"image\":\"/9j/"));
		View push = fragmentView(R.id.iablankboard_interact_btn_start_push);
		clickStudent(push, "Li Lei");
		waitStudentsBoard(push, "Li Lei");
		TestHost.click(R.id.iablankboard_interact_btn_tobeforeblackboard);
		TestHost.click(R.id.iablankboard_interact_btn_start_push);
		tablets.waitHeard("/topic/event/class/1", "native://interactiveStop");
		// a later push to one student: the last push's hand-ins don't count again
		TestHost.studentOnline("2002", "Han Meimei");
		TestHost.click(R.id.iablankboard_interact_btn_start_push);
		TestHost.click(R.id.tv_pushType_choose_student);
		TestHost.clickRow(R.id.lv_push_students, "Han Meimei");
		TestHost.click(R.id.bt_push_students_choose_done);
		tablets.waitHeard("/topic/event/user/2002", "native://interactiveStart");
		TestHost.publish("/topic/event/teacher/1001", "{\"command\":\"native://interactiveStart\",\"userId\":\"2002\",\"time\":\"7\","
				+ "\"uuid\":\"5f0c9a1e-2002-4b6e-9a51-000000000002\"}:endTag");
		View count = TestHost.find(R.id.iablankboard_interact_tv_studentsterminal);
		TestHost.waitFor("submitted", () -> !TestHost.texts(count).startsWith("Submitted 0"));
		assertTrue(TestHost.texts(count), TestHost.texts(count).startsWith("Submitted 1 / 1"));
	}

	/** An ended push is kept as a record that shows who submitted and their boards; a record can be deleted. */
	@Test
	public void anEndedPushIsBrowsedAndDeleted() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		pushToClassAndCollectLiLei(classWithLiLei());
		TestHost.click(R.id.iablankboard_interact_btn_start_push);
		tablets.waitHeard("/topic/event/class/1", "native://interactiveStop");
		TestHost.click(R.id.tv_push_record);
		TestHost.waitFor("record", () -> TestHost.find(R.id.lv_push_record) != null
				&& TestHost.texts(fragmentView(R.id.lv_push_record)).contains("Submitted 1 / 3"));
		View record = fragmentView(R.id.lv_push_record);
		clickStudent(record, "Li Lei");
		waitStudentsBoard(record, "Li Lei");
		TestHost.click(R.id.iv_push_record_delete);
		TestHost.click(R.id.btn_dialog_submit_sure);
		assertEquals(0, new File(DirManager.buildPushRecordPath()).list().length);
	}

	/**
	 * Recording asks for screen capture; once granted the screen is mirrored into the recorder; one stopped
	 * within 3 s may be thrown away; a pause cuts a segment and resuming asks again; stopping after 3 s names the
	 * lecture, whose segments are merged.
	 * The device (screen capture, microphone, encoder) is played by the test: the system's consent answer
	 * carries a projection token, and each segment's MP4 is written where the encoder would write it.
	 */
	@Test
	public void aLectureIsRecordedInSegmentsAndSavedUnderItsName() throws Exception {
		// the device's compatibility switches for an app targeting SDK 30: a projection needs no callback (on after SDK 33)
		Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
			public boolean isChangeEnabled(long change) {
				return change != 269849258L;
			}
		});
		try {
			recordInTwoSegments();
		} finally {
			Compatibility.clearBehaviorChangeDelegate();
		}
	}

	private void recordInTwoSegments() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		TestHost.waitFor("connected", () -> AppClassClient.CONNECTED);
		openBoard(main);
		// a recording stopped too soon and thrown away is no part of the next one
		TestHost.click(R.id.btn_record_video);
		grantScreenCapture(main);
		encoderWrites(DirManager.buildVideoRecordPath() + VideoCapture.filename, 10);
		TestHost.click(R.id.btn_stop_record);
		assertEquals(main.getString(R.string.record_time_short), TestHost.lastDialogMessage());
		TestHost.click(R.id.btn_dialog_submit_cancel);
		Thread.sleep(1100);
		TestHost.click(R.id.btn_record_video);
		grantScreenCapture(main);
		TestHost.waitFor("screen mirrored", () -> mirrored(main));
		encoderWrites(DirManager.buildVideoRecordPath() + VideoCapture.filename, 30);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		TestHost.click(R.id.btn_record_video);
		assertFalse(mirrored(main));
		Thread.sleep(1100);
		TestHost.click(R.id.btn_record_video);
		grantScreenCapture(main);
		TestHost.waitFor("screen mirrored again", () -> mirrored(main));
		encoderWrites(DirManager.buildVideoRecordPath() + VideoCapture.filename, 20);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		TestHost.click(R.id.btn_stop_record);
		EditText name = (EditText) TestHost.find(R.id.et_name);
		name.requestFocus();
		// a name the lecture can't be saved under is said so, and the segments wait for another name
		name.setText("fractions 1/2");
		TestHost.click(R.id.btn_dialog_submit_sure);
		assertEquals(main.getString(R.string.save_video_failed), TestHost.lastToast());
		name.setText("fractions");
		TestHost.click(R.id.btn_dialog_submit_sure);
		File lecture = new File(DirManager.buildVideoRecordPath() + "fractions.mp4");
		assertTrue(lecture.exists());
		assertEquals(1, new File(DirManager.buildVideoRecordPath()).list().length);
		Track sound = MovieCreator.build(lecture.getPath()).getTracks().get(0);
		assertEquals(50, sound.getSamples().size());
	}

	/** Plays the system's screen-capture consent: the user allows, and the answer carries a projection token. */
	private static void grantScreenCapture(LauncherActivity main) throws Exception {
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		Intent consent = main.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent();
		assertEquals(consent.getComponent(), asked.intent.getComponent());
		Binder token = new Binder();
		IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
				new Class<?>[] {IMediaProjection.class}, (p, m, a) -> {
					switch (m.getName()) {
					case "asBinder": return token;
					case "applyVirtualDisplayFlags": return a[0];
					case "getTaskId": return -1;
					default: return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
					}
				});
		token.attachInterface(projection, IMediaProjection.class.getName());
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token));
		ShadowLooper.idleMainLooper();
	}

	/** Whether the screen is mirrored into a virtual display for the recorder. */
	private static boolean mirrored(LauncherActivity main) {
		for (Display d : main.getSystemService(DisplayManager.class).getDisplays()) {
			if ("VideoCapture".equals(d.getName())) return true;
		}
		return false;
	}

	/** Writes an MP4 of this many AAC frames at the path, as the device's encoder would. */
	private static void encoderWrites(String path, int frames) throws Exception {
		byte[] frame = {(byte) 0xff, (byte) 0xf1, 0x50, 0x40, 0x01, (byte) 0xbf, (byte) 0xfc, 0x21, 0x10, 0x04, 0x60, (byte) 0x8c, 0x1c};
		ByteBuffer adts = ByteBuffer.allocate(frame.length * frames);
		for (int i = 0; i < frames; i++) adts.put(frame);
		adts.rewind();
		Movie movie = new Movie();
		movie.addTrack(new AACTrackImpl(new MemoryDataSourceImpl(adts)));
		try (FileOutputStream out = new FileOutputStream(path)) {
			new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
		}
	}

	/** A recorded micro-lecture is listed, uploaded to a chosen lesson, and then listed as uploaded. */
	@Test
	public void aRecordedLectureIsUploadedToALesson() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		TestHost.waitFor("connected", () -> AppClassClient.CONNECTED);
		Files.write(new File(DirManager.buildVideoRecordPath() + "fractions.mp4").toPath(), new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'});
		openBoard(main);
		TestHost.click(R.id.btn_weike_list);
		TestHost.waitFor("listed", () -> TestHost.find(R.id.gv_un_upload) != null && TestHost.texts(TestHost.find(R.id.gv_un_upload)).contains("fractions"));
		TestHost.click(R.id.iv_upload);
		TestHost.clickRow(R.id.listview, "Unit 2 Equations");
		TestHost.waitFor("uploaded", () -> TestHost.toastShown(main.getString(R.string.upload_success)));
		TestHost.waitFor("listed as uploaded", () -> TestHost.find(R.id.gv_upload) != null && TestHost.texts(TestHost.find(R.id.gv_upload)).contains("fractions"));
		assertTrue(get("/services/lexin/course/12/resource/1001/list").contains("fractions"));
	}

	/** The floating button opens a drawing layer over the screen; its strokes are cleared on confirm; it folds back. */
	@Test
	public void floatingOverlayDrawsAndFoldsBack() throws Exception {
		TestHost.openMainScreen();
		TestHost.waitFor("connected", () -> AppClassClient.CONNECTED);
		TestHost.click(R.id.iv_float_spread);
		TestHost.waitFor("drawing layer", () -> TestHost.find(R.id.view_sketchpad) != null && TestHost.find(R.id.view_sketchpad).getWidth() > 0);
		SketchPadView layer = (SketchPadView) TestHost.find(R.id.view_sketchpad);
		stroke(layer);
		assertTrue(Color.alpha(middle(layer)) > 0);
		TestHost.click(R.id.layout_clear);
		TestHost.click(R.id.btn_dialog_submit_sure);
		assertEquals(0, Color.alpha(middle(layer)));
		TestHost.click(R.id.iv_spread);
		TestHost.waitFor("button back", () -> TestHost.find(R.id.iv_float_spread) != null);
		assertNull(TestHost.find(R.id.view_sketchpad));
	}

	private static int middle(SketchPadView pad) {
		Bitmap b = pad.getCanvasSnapshot();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static String get(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:10030" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Pushes the drawn board to the whole class; student 2001 submits a board; waits until it is counted. */
	private void pushToClassAndCollectLiLei(LauncherActivity main) throws Exception {
		stroke(openBoard(main));
		TestHost.click(R.id.btn_push);
		TestHost.click(R.id.iablankboard_interact_btn_start_push);
		TestHost.click(R.id.tv_pushType_all);
		tablets.waitHeard("/topic/event/class/1", "native://interactiveStart");
		TestHost.publish("/topic/event/teacher/1001", "{\"command\":\"native://interactiveStart\",\"userId\":\"2001\",\"time\":\"42\","
				+ "\"uuid\":\"5f0c9a1e-2001-4b6e-9a51-000000000001\"}:endTag");
		TestHost.waitFor("submitted", () -> TestHost.texts(TestHost.find(R.id.iablankboard_interact_tv_studentsterminal)).startsWith("Submitted 1 / 3"));
	}

	/** The view of the fragment that shows this view, below its container. */
	private static View fragmentView(int id) throws Exception {
		View v = TestHost.find(id);
		while (((View) v.getParent()).getId() != R.id.fragment_container && ((View) v.getParent()).getId() != R.id.fragment_container_bb) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Waits for a student's board, loaded from the file server, to show in place of the teacher's. */
	private static void waitStudentsBoard(View screen, String name) throws Exception {
		TextView shown = (TextView) screen.findViewById(R.id.iablankboard_interact_tv_name);
		TestHost.waitFor("student's board", () -> shown.isShown() && name.equals(shown.getText().toString()));
		ImageView board = (ImageView) screen.findViewById(R.id.iablankboard_interact_container_iv);
		assertEquals(320, board.getDrawable().getIntrinsicWidth());
	}
}
