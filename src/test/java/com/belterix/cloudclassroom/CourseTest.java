package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;
import com.belterix.cloudclassroom.data.CourseElement;
import com.belterix.cloudclassroom.fragment.BlankBoardFragment;
import com.belterix.cloudclassroom.fragment.CourseElementFragment;
import com.belterix.cloudclassroom.fragment.WebFragment;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroom.system.FileOpeningHelper;
import com.belterix.cloudclassroom.ui.JustifyTextView;
import com.belterix.cloudclassroom.utils.download.DownloadManager;
import com.belterix.cloudclassroom.utils.download.DownloadUtil;
import com.belterix.cloudclassroomtcr.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

/** Teaching content: lessons, their material, downloads, pushing, paying, uploading, the textbook. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest extends WithTablets {

	/** The shown view under root (its own windows included) whose texts are the text, clicked as the user would. */
	private static void clickText(String text) throws Exception {
		TestHost.waitFor("text " + text, () -> shownText(text) != null);
		View v = shownText(text);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AbsListView) && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		if (!v.hasOnClickListeners() && v.getParent() instanceof AbsListView) {
			AbsListView list = (AbsListView) v.getParent();
			int i = list.getPositionForView(v);
			list.performItemClick(v, i, list.getItemIdAtPosition(i));
		} else {
			v.performClick();
		}
		ShadowLooper.idleMainLooper();
	}

	@SuppressWarnings("unchecked")
	private static View shownText(String text) throws Exception {
		Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
		java.lang.reflect.Field f = global.getClass().getDeclaredField("mViews");
		f.setAccessible(true);
		List<View> roots = new java.util.ArrayList<>((List<View>) f.get(global));
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = withText(roots.get(i), text);
			if (v != null) return v;
		}
		return null;
	}

	private static View withText(View v, String text) {
		if (!v.isShown()) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Opens a lesson from the courses tab. */
	private static CourseElementFragment openLesson(LauncherActivity main, String lesson) throws Exception {
		clickText(lesson);
		TestHost.waitFor("lesson", () -> main.cFrag.getCourseCurrentFrag() instanceof CourseElementFragment);
		return (CourseElementFragment) main.cFrag.getCourseCurrentFrag();
	}

	/** The courses tab lists the lessons; opening one tells the class the subject and shows its material. */
	@Test
	public void openingALessonShowsItsMaterialAndTellsTheClass() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		main.findViewById(R.id.id_launcher_sidebar_rl_course).performClick();
		openLesson(main, "Motion");
		tablets.waitHeard("/topic/event/class/1", "controlSubject");
		assertTrue(tablets.heard("/topic/event/class/1", "controlSubject").contains("\"subject_id\":\"21\""));
		TestHost.waitFor("material", () -> shownText("Motion lecture notes.pdf") != null);
		assertEquals("Motion", ((TextView) TestHost.find(R.id.tv_course_title)).getText().toString());
	}

	/** A material's name in the lesson's list starts a new line at each line break, and a blank line at the
	 * last of the tile's two lines ends it as any other. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aMaterialsNameKeepsItsLineBreaks() throws Exception {
		View tile = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.layout_item_element, null);
		JustifyTextView name = (JustifyTextView) tile.findViewById(R.id.id_filetype_tv);
		int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
		int height = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
		name.setText("Fractions");
		name.measure(width, height);
		int oneLine = name.getMeasuredHeight();
		assertTrue(oneLine > 0);
		name.setText("Fractions\nDecimals");
		name.measure(width, height);
		assertEquals(2 * oneLine, name.getMeasuredHeight(), 1);
		name.setLines(2);
		name.setText("Fractions\n\n" + "and decimals ".repeat(40));
		name.measure(width, height);
		name.layout(0, 0, 400, name.getMeasuredHeight());
		name.draw(new Canvas(Bitmap.createBitmap(400, name.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The local copy of a lesson's resource, where the app downloads it. */
	private static File sdFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "cloudclassroom/courseelement/tcr/" + name);
	}

	/** The stand-in backend's file of a resource. */
	private static byte[] served(String name) throws Exception {
		return Files.readAllBytes(new File("stubs/server/src/main/resources/standin/files/resources/" + name).toPath());
	}

	/** Taps a resource of the open lesson until its file is on the SD card. */
	private static void download(String label, String file) throws Exception {
		clickText(label);
		TestHost.waitFor("download of " + file, () -> sdFile(file).length() > 0);
	}

	/** Swipes a view from right to left, as a finger turning a page. */
	private static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 300, 0));
		ShadowLooper.idleMainLooper();
	}

	private static String pageNum() throws Exception {
		View v = TestHost.find(R.id.tv_pdf_page_num);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	/** Tapping a resource not on the tablet yet downloads the server's file in the background. */
	@Test
	public void aResourceIsDownloadedToTheTablet() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		openLesson(main, "Unit 1 Numbers");
		assertFalse(sdFile("1101.pdf").exists());
		download("Numbers handout.pdf", "1101.pdf");
		TestHost.waitFor("whole file", () -> Arrays.equals(served("numbers-handout.pdf"), Files.readAllBytes(sdFile("1101.pdf").toPath())));
	}

	/** A resource started again while its download runs (the server build starts it once for each tap's file
	 * check) is downloaded once. */
	@Test
	public void aDownloadStartedAgainWhileItRunsRunsOnce() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		CourseElement handout = new CourseElement();
		handout.setId(1101);
		handout.setType("pdf");
		DownloadManager.getInstance().startDownload(main, handout, "handout");
		DownloadManager.getInstance().startDownload(main, handout, "handout");
		TestHost.waitFor("download", () -> !DownloadManager.getInstance().getThreadMap().containsKey(1101L));
		Thread.sleep(500);
		int ends = 0;
		for (Intent sent : shadowOf(main.getApplication()).getBroadcastIntents()) {
			if ("handout".equals(sent.getStringExtra("view_id")) && !DownloadUtil.UPDATEGRESS.equals(sent.getAction())) ends++;
		}
		assertEquals(1, ends);
	}

	/** A downloaded PDF opens in the reader from the file menu, on its first page; flash material, with the UC
	 * browser installed, goes to UC as a page written beside the file. */
	@Test
	public void aDownloadedPdfOpensInTheReader() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		CourseElementFragment lesson = openLesson(main, "Unit 1 Numbers");
		download("Numbers handout.pdf", "1101.pdf");
		clickText("Numbers handout.pdf");
		clickText("Open");
		TestHost.waitFor("first page", () -> pageNum().equals("1 / 3"));

		PackageInfo uc = new PackageInfo();
		uc.packageName = "com.UCMobile";
		shadowOf(main.getPackageManager()).installPackage(uc);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = uc.packageName;
		browser.activityInfo.name = "com.UCMobile.main.UCMobile";
		browser.nonLocalizedLabel = "UC Browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), browser);
		CourseElement flash = new CourseElement();
		flash.setId(1105);
		flash.setType("swf");
		FileOpeningHelper.getInstance(main).openFileActionAccordingType(flash, lesson);
		ShadowLooper.idleMainLooper();
		assertTrue(new String(Files.readAllBytes(sdFile("a.htm").toPath())).contains("src=\"1105.swf\""));
		assertEquals("file://" + sdFile("a.htm").getPath(), shadowOf(main).getNextStartedActivity().getDataString());
	}

	/** The reader pushes the PDF to the class and every page turn after it; back stops it. */
	@Test
	public void thePushedPdfFollowsTheTeachersPages() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		TestHost.publish("/topic/event/teacher/1001",
				"{\"command\":\"native://student\",\"id\":\"2001\",\"name\":\"Li Lei\",\"uuid\":\"c1\"}:endTag");
		TestHost.waitFor("online", () -> !com.belterix.cloudclassroom.service.CacheStudents.getStuList().isEmpty());
		main.findViewById(R.id.id_launcher_sidebar_rl_course).performClick();
		openLesson(main, "Unit 1 Numbers");
		download("Numbers handout.pdf", "1101.pdf");
		clickText("Numbers handout.pdf");
		clickText("Open");
		TestHost.waitFor("first page", () -> pageNum().equals("1 / 3"));
		TestHost.click(R.id.id_start_push);
		tablets.waitHeard("/topic/event/class/1", "native://pdfStart");
		assertTrue(tablets.heard("/topic/event/class/1", "native://pdfStart").contains("\"page\":\"1\""));
		tablets.clear();
		swipeLeft(TestHost.find(R.id.pdf_container).findViewById(R.id.pdfView));
		TestHost.waitFor("second page", () -> pageNum().equals("2 / 3"));
		tablets.waitHeard("/topic/event/class/1", "native://pdfStart");
		assertTrue(tablets.heard("/topic/event/class/1", "native://pdfStart").contains("\"page\":\"2\""));
		TestHost.click(R.id.id_back);
		tablets.waitHeard("/topic/event/class/1", "native://pdfStop");
	}

	/** Sharing a resource marks it shared on the server; the reloaded list shows it among the shared. */
	@Test
	public void aSharedResourceMovesToTheSharedGroup() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		openLesson(main, "Unit 1 Numbers");
		download("Numbers handout.pdf", "1101.pdf");
		assertTrue(shownText("Shared>") == null);
		clickText("Numbers handout.pdf");
		clickText("Share to students");
		TestHost.waitFor("shared group", () -> shownText("Shared>") != null);
	}

	/** For a paid teacher: the file menu pushes the PDF to the class and opens it. */
	@Test
	public void aPaidTeacherPushesAFileFromItsMenu() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		try {
			LauncherActivity main = TestHost.beginClassOne();
			TestHost.publish("/topic/event/teacher/1001",
					"{\"command\":\"native://student\",\"id\":\"2001\",\"name\":\"Li Lei\",\"uuid\":\"c2\"}:endTag");
			TestHost.waitFor("online", () -> !CacheStudents.getStuList().isEmpty());
			main.findViewById(R.id.id_launcher_sidebar_rl_course).performClick();
			openLesson(main, "Unit 1 Numbers");
			download("Numbers handout.pdf", "1101.pdf");
			clickText("Numbers handout.pdf");
			clickText("Push to students");
			tablets.waitHeard("/topic/event/class/1", "native://pdfStart");
			assertTrue(tablets.heard("/topic/event/class/1", "native://pdfStart").contains("\"attach_id\":\"1101\""));
			TestHost.waitFor("reader", () -> pageNum().equals("1 / 3"));
		} finally {
			TestHost.setCharge(TestHost.TEACHER, "0", "");
		}
	}

	/** The push's gate: a free teacher's file menu has no push. */
	@Test
	public void aFreeTeachersFileMenuHasNoPush() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		openLesson(main, "Unit 1 Numbers");
		download("Numbers handout.pdf", "1101.pdf");
		clickText("Numbers handout.pdf");
		TestHost.waitFor("menu", () -> shownText("Open") != null);
		assertTrue(shownText("Push to students") == null);
	}

	/** An unpaid VIP resource offers only the pay page, in the app's web view; it is not downloaded. */
	@Test
	public void aVipResourceLeadsAFreeTeacherToThePayPage() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		openLesson(main, "Motion");
		clickText("Motion lecture notes.pdf");
		TestHost.click(R.id.tv_pay);
		TestHost.waitFor("pay page", () -> main.getSupportFragmentManager().findFragmentById(R.id.id_launcher_fragment_container) instanceof WebFragment);
		WebView web = (WebView) TestHost.find(R.id.webview);
		assertTrue(java.net.URLDecoder.decode(shadowOf(web).getLastLoadedUrl(), "UTF-8").endsWith("forwardUrl=/rc/pay/resource?from=pad&resourceModuleId=2101"));
		Thread.sleep(500);
		assertFalse(sdFile("2101.pdf").exists());
	}

	/** For a paid teacher: the VIP resource downloads like any other. */
	@Test
	public void aPaidTeacherGetsTheVipResource() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		try {
			LauncherActivity main = TestHost.openMainScreen();
			openLesson(main, "Motion");
			download("Motion lecture notes.pdf", "2101.pdf");
			assertTrue(TestHost.find(R.id.tv_pay) == null);
		} finally {
			TestHost.setCharge(TestHost.TEACHER, "0", "");
		}
	}

	/** A downloaded picture goes to the blackboard as a movable piece (decoded as the start decodes it). */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPictureIsSentToTheBlackboard() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		openLesson(main, "Unit 1 Numbers");
		download("Number line.png", "1102.png");
		clickText("Number line.png");
		clickText("Send to blackboard");
		TestHost.waitFor("blackboard", () -> main.mCurrentFrag instanceof BlankBoardFragment && main.bbFrag.isVisible());
		TestHost.waitFor("picture on the board", () -> widgets(main.bbFrag).size() == 1);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> widgets(BlankBoardFragment board) throws Exception {
		java.lang.reflect.Field f = board.mViewPad.getClass().getDeclaredField("widgets");
		f.setAccessible(true);
		return (List<Object>) f.get(board.mViewPad);
	}

	private static String title() throws Exception {
		return ((TextView) TestHost.find(R.id.tv_course_title)).getText().toString();
	}

	/** The lesson's textbook downloads, opens in the reader, and its bookmark leads to the marked page. */
	@Test
	public void theTextbookOpensAtABookmark() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		openLesson(main, "Unit 1 Numbers");
		TestHost.click(R.id.id_lable_tv_remark);
		TestHost.click(R.id.rl_normal_jc);
		File book = new File(Environment.getExternalStorageDirectory(), "cloudclassroom/jc/9011.pdf");
		TestHost.waitFor("textbook downloaded", () -> book.length() > 0 && TestHost.find(R.id.is_normal_jc_downloaded) == null);
		TestHost.click(R.id.rl_normal_jc);
		TestHost.waitFor("first page", () -> title().equals("1/3"));
		TestHost.click(R.id.btn_bookmark);
		clickText("Page 2");
		TestHost.waitFor("bookmarked page", () -> title().equals("2/3"));
	}

	/**
	 * A picture chosen from the tablet's gallery is uploaded to the lesson and listed among its material. The
	 * gallery (MediaStore) is played by a cursor holding one picture; the camera entry needs a device camera.
	 */
	@Test
	public void aGalleryPictureIsUploadedToTheLesson() throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/board.png");
		picture.getParentFile().mkdirs();
		Files.write(picture.toPath(), served("number-line.png"));
		Gallery.picture = picture;
		org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
		LauncherActivity main = TestHost.openMainScreen();
		openLesson(main, "Unit 1 Numbers");
		TestHost.click(R.id.bt_upload);
		TestHost.click(R.id.tv_upload_picture);
		TestHost.clickRow(R.id.gv_choose_parent, "Camera");
		TestHost.waitFor("pictures", () -> TestHost.find(R.id.gv_choose_child) != null && ((ViewGroup) TestHost.find(R.id.gv_choose_child)).getChildCount() == 1);
		((ViewGroup) TestHost.find(R.id.gv_choose_child)).getChildAt(0).performClick();
		TestHost.click(R.id.bt_choose_size);
		TestHost.click(R.id.upload);
		TestHost.waitFor("uploaded", () -> TestHost.toastShown("Pictures uploaded"));
		TestHost.click(R.id.bt_element_refresh);
		TestHost.waitFor("listed", () -> shownText("board.png") != null);
	}

	/** The tablet's gallery (MediaStore) with one picture. */
	public static class Gallery extends android.content.ContentProvider {
		static File picture;

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(columns);
			if (uri.equals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				c.addRow(new Object[] {1, picture.getPath(), picture.length(), "cam", "Camera"});
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			throw new UnsupportedOperationException();
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			throw new UnsupportedOperationException();
		}
	}
}
