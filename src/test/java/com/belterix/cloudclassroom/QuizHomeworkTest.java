package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.belterix.cloudclassroom.fragment.HomeWorkOverFragment;
import com.belterix.cloudclassroom.ui.Histogram;
import com.belterix.cloudclassroom.utils.HtmlImageUtils;
import com.sun.net.httpserver.HttpServer;
import com.belterix.cloudclassroomtcr.R;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Quizzes and homework: push a quiz and see the answers, assign in-class homework, review past homework. */
@RunWith(RobolectricTestRunner.class)
public class QuizHomeworkTest extends WithTablets {

	/** Begins class 1 with student 2001 online and opens lesson "Unit 1 Numbers" from the courses tab. */
	private LauncherActivity lessonInClass() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		TestHost.studentOnline("2001", "Li Lei");
		TestHost.clickRow(R.id.id_course_gridview_gv, "Unit 1 Numbers");
		return main;
	}

	/** Clicks the shown view whose texts contain the text, inside the view with this id. */
	private static void clickText(int parentId, String text) throws Exception {
		TestHost.waitFor("text " + text, () -> withText(TestHost.find(parentId), text) != null);
		withText(TestHost.find(parentId), text).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The innermost clickable view showing the text. */
	private static View withText(View v, String text) {
		if (v == null || !v.isShown()) return null;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View in = withText(((ViewGroup) v).getChildAt(i), text);
				if (in != null) return in;
			}
		}
		return v.hasOnClickListeners() && TestHost.texts(v).contains(text) ? v : null;
	}

	private static String text(int id) throws Exception {
		View v = TestHost.find(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** Waits for the view to show the text; a failure tells what it showed. */
	private static void waitText(String what, int id, String expected) throws Exception {
		try {
			TestHost.waitFor(what, () -> expected.equals(text(id)));
		} catch (AssertionError e) {
			assertEquals(what, expected, text(id));
		}
	}

	private static String get(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:10030" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Posts a form to the stand-in backend, as a test's own set-up or clean-up. */
	private static void post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:10030" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** A paid teacher sees a question's earlier answers, starts it, sees a student's answer counted, reveals the answers and stops. */
	@Test
	public void aQuestionIsPushedAndItsAnswersCounted() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		lessonInClass();
		TestHost.click(R.id.id_lable_tv_quiz);
		clickText(R.id.course_list, "Which number is even?");
		// the earlier answers of class 1's students, from the server
		waitText("earlier answers", R.id.tv_quiz_external_answerQuestion_stu_num, "Answered: 2/2");
		TestHost.click(R.id.btn_quiz_externel_start);
		tablets.waitHeard("/topic/event/class/1", "native://quizStart");
		assertTrue(tablets.heard("/topic/event/class/1", "native://quizStart").contains("\"quizId\":\"4011\""));
		waitText("students seeded", R.id.tv_quiz_external_answerQuestion_stu_num, "Answered: 0/3");
		TestHost.publish("/topic/event/teacher/1001", "{\"command\":\"native://quizStart\",\"studentno\":\"2001\",\"name\":\"Li Lei\","
				+ "\"answer\":\"" + b64("1") + "\",\"success\":\"1\",\"uuid\":\"a1\"}:endTag");
		waitText("answer counted", R.id.tv_quiz_external_answerQuestion_stu_num, "Answered: 1/3");
		assertEquals("Right:1 students", text(R.id.tv_quiz_answer_right));
		// the students' list: Li Lei's answer in a dialog
		TestHost.clickRow(R.id.gridview, "Li Lei");
		waitText("Li Lei's answer", R.id.id_answers, "B");
		ShadowDialog.getLatestDialog().dismiss();
		// the statistics: one bar per option, Li Lei's choice counted on option B
		TestHost.click(R.id.id_doquiz_btn_show_statistic);
		Histogram bars = (Histogram) ((ViewGroup) TestHost.find(R.id.hsv_quiz_main_pop_statistics)).getChildAt(0);
		assertEquals(Float.valueOf(1), bars.getMap().get("1"));
		assertEquals(Float.valueOf(0), bars.getMap().get("0"));
		// the answers revealed on the students' tablets
		TestHost.click(R.id.btn_quiz_show_stu_answer);
		tablets.waitHeard("/topic/event/class/1", "native://student_answer_show");
		TestHost.click(R.id.btn_quiz_externel_start);
		tablets.waitHeard("/topic/event/class/1", "native://quizStop");
	}

	/** A whole exam: each student's answers to every question arrive at once; exit asks, then ends the test. */
	@Test
	public void anExamIsPushedAndEndedOnExit() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = lessonInClass();
		TestHost.click(R.id.id_lable_tv_quiz);
		TestHost.click(R.id.id_quiz_item_all_quiz);
		TestHost.click(R.id.btn_quiz_externel_start);
		tablets.waitHeard("/topic/event/class/1", "native://sectionTestStart");
		assertTrue(tablets.heard("/topic/event/class/1", "native://sectionTestStart").contains("\"examId\":\"401\""));
		String answers = "{\"0\":{\"answer\":\"0\",\"success\":\"0\"},\"1\":{\"answer\":\"02\",\"success\":\"1\"},"
				+ "\"2\":{\"answer\":\"1\",\"success\":\"1\"},\"3\":\"\",\"4\":\"\"}";
		TestHost.publish("/topic/event/teacher/1001", "{\"command\":\"native://sectionTestStart\",\"userId\":\"2001\",\"name\":\"Li Lei\","
				+ "\"studentIp\":\"\",\"answers\":\"" + b64(answers) + "\",\"uuid\":\"e1\"}:endTag");
		waitText("answer counted", R.id.tv_quiz_external_answerQuestion_stu_num, "Answered: 1/3");
		assertEquals("Wrong:1 students", text(R.id.tv_quiz_answer_wrong));
		TestHost.click(R.id.btn_quiz_externel_exit);
		assertEquals(main.getString(R.string.exit_quiz_tips), TestHost.lastDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit_sure).performClick();
		tablets.waitHeard("/topic/event/class/1", "native://sectionTestEnd");
	}

	/** The quiz's paywall: a free teacher may look at a question but cannot start it. */
	@Test
	public void aFreeTeacherCannotStartAQuiz() throws Exception {
		LauncherActivity main = lessonInClass();
		TestHost.click(R.id.id_lable_tv_quiz);
		clickText(R.id.course_list, "Which number is even?");
		TestHost.click(R.id.btn_quiz_externel_start);
		assertTrue(TestHost.toastShown(main.getString(R.string.free_title)));
		Thread.sleep(500);
		assertNull(tablets.heard("/topic/event/class/1", "native://quizStart"));
	}

	/** A paid teacher writes in-class homework, pushes it to the class, sees a submission and ends the push. */
	@Test
	public void inClassHomeworkIsPushedAndCollected() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		lessonInClass();
		TestHost.click(R.id.id_lable_tv_with);
		TestHost.waitFor("in-class list", () -> TestHost.find(R.id.lv_withhomework_class) != null
				&& TestHost.texts(TestHost.find(R.id.lv_withhomework_class)).contains("Solve the equation on the board"));
		TestHost.click(R.id.btn_homework_create_homework);
		String id = pushHomework();
		try {
			assertTrue(get("/services/lexin/homework/list/1001?page=1&limit=10&diff=1").contains("\"id\":" + id));
			submitHomework(id, "2001", "Li Lei");
			TestHost.click(R.id.tv_homework_with_answer_end_push);
			tablets.waitHeard("/topic/event/class/1", "native://homeworkEnd");
		} finally {
			// the stand-in's data lives as long as the JVM: other tests count the teacher's homework
			get("/services/lexin/homework/1001/del/" + id);
		}
	}

	/** Pushed again after a later student was picked, the homework's new submission opens from the emptied list. */
	@Test
	public void aHomeworkPushedAgainOpensItsNewSubmission() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		lessonInClass();
		TestHost.studentOnline("2002", "Han Meimei");
		TestHost.click(R.id.id_lable_tv_with);
		TestHost.click(R.id.btn_homework_create_homework);
		String first = pushHomework(), second = null;
		try {
			submitHomework(first, "2001", "Li Lei");
			submitHomework(first, "2002", "Han Meimei");
			TestHost.clickRow(R.id.lv_homework_with_look_students, "Han Meimei");
			second = pushHomework();
			submitHomework(second, "2001", "Li Lei");
			TestHost.waitFor("only the new submission", () -> !TestHost.texts(TestHost.find(R.id.lv_homework_with_look_students)).contains("Han Meimei"));
			TestHost.clickRow(R.id.lv_homework_with_look_students, "Li Lei");
			TestHost.click(R.id.tv_homework_with_answer_end_push);
			tablets.waitHeard("/topic/event/class/1", "native://homeworkEnd");
		} finally {
			get("/services/lexin/homework/1001/del/" + first);
			if (second != null) get("/services/lexin/homework/1001/del/" + second);
		}
	}

	/** Presses push on the homework page; returns the homework id the students' tablets heard. */
	private String pushHomework() throws Exception {
		tablets.clear();
		TestHost.click(R.id.btn_homework_with_push);
		tablets.waitHeard("/topic/event/class/1", "native://homeworkStart");
		Matcher m = Pattern.compile("\"homeworkId\":\"(\\d+)\"")
				.matcher(tablets.heard("/topic/event/class/1", "native://homeworkStart"));
		assertTrue(m.find());
		return m.group(1);
	}

	/** A student's tablet hands the homework in; waits until the student is listed. */
	private static void submitHomework(String homeworkId, String id, String name) throws Exception {
		TestHost.publish("/topic/event/teacher/1001", "{\"command\":\"native://homeworkStart\",\"homeworkId\":\"" + homeworkId + "\",\"userId\":\"" + id + "\","
				+ "\"uid\":" + id + ",\"name\":\"" + name + "\",\"time\":\"42\",\"uuid\":\"hw" + homeworkId + id + "\"}:endTag");
		TestHost.waitFor(name + "'s submission listed", () -> TestHost.find(R.id.lv_homework_with_look_students) != null
				&& TestHost.texts(TestHost.find(R.id.lv_homework_with_look_students)).contains(name));
	}

	/** An earlier in-class homework opens with its submissions; changed text is saved on the way back. */
	@Test
	public void anInClassHomeworkIsEditedAndSaved() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		lessonInClass();
		TestHost.click(R.id.id_lable_tv_with);
		TestHost.clickRow(R.id.lv_withhomework_class, "Solve the equation on the board");
		try {
			TestHost.click(R.id.rel_homework_with_look_answer);
			TestHost.waitFor("Han Meimei's submission", () -> TestHost.find(R.id.lv_homework_with_look_students) != null
					&& TestHost.texts(TestHost.find(R.id.lv_homework_with_look_students)).contains("Han Meimei"));
			TestHost.click(R.id.rel_homework_with_look_quiz);
			((EditText) TestHost.find(R.id.et_homework_with_content)).setText("Solve both equations on the board");
			TestHost.click(R.id.btn_homework_with_back);
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit_sure).performClick();
			TestHost.waitFor("saved", () -> get("/services/lexin/homework/list/1001?page=1&limit=10&diff=1").contains("Solve both equations"));
			TestHost.waitFor("list refreshed", () -> TestHost.find(R.id.lv_withhomework_class) != null
					&& TestHost.texts(TestHost.find(R.id.lv_withhomework_class)).contains("Solve both equations"));
		} finally {
			post("/services/lexin/homework/publish/1001", "id=302&content=Solve+the+equation+on+the+board&diff=1");
		}
	}

	/** In-class homework's paywall: the in-class homework tab stays closed to a free teacher. */
	@Test
	public void aFreeTeacherHasNoInClassHomework() throws Exception {
		LauncherActivity main = lessonInClass();
		TestHost.click(R.id.id_lable_tv_with);
		assertTrue(TestHost.toastShown(main.getString(R.string.free_title)));
		assertNull(TestHost.find(R.id.lv_withhomework_class));
	}

	/** A past homework shows its text and reference answer, then a class's students with score and comment. */
	@Test
	public void pastHomeworkShowsTheClassAnswers() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_rl_homework).performClick();
		TestHost.clickRow(R.id.lv_overhomework_class, "Exercises 1-5 on page 12");
		TestHost.waitFor("reference answer", () -> text(R.id.tv_homework_over_reference_answer) != null
				&& text(R.id.tv_homework_over_reference_answer).contains("4) 5 5) 81"));
		// the homework's picture opens in the gallery
		clickText(R.id.ll_homework_over_audios, "page12");
		waitText("gallery", R.id.view_picture_index_tip, "1/1");
		TestHost.click(R.id.tv_homework_over_look_answer);
		waitText("class answers", R.id.tv_homework_over_myscore, "90");
		assertEquals("Grade 7 Class 1", text(R.id.tv_homework_over_look_class));
		assertTrue(TestHost.texts(TestHost.find(R.id.lv_homework_over_look_students)).contains("Li Lei"));
		assertEquals("Well done; check exercise 5.", text(R.id.tv_homework_over_comment));
		// closed, it no longer hears the audio player
		TestHost.click(R.id.btn_homework_over_back);
		for (Object listener : ((AppClassClient) main.getApplication()).getAudioListenners()) {
			assertFalse(listener instanceof HomeWorkOverFragment);
		}
	}

	/** A picture in a question's text that another site serves is fetched without the app's sign-in. */
	@Test
	public void aPictureFromAnotherSiteGetsNoSignIn() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		List<String> signIns = Collections.synchronizedList(new ArrayList<>());
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", x -> {
			signIns.add(String.valueOf(x.getRequestHeaders().getFirst("Authorization")));
			x.sendResponseHeaders(404, -1);
			x.close();
		});
		site.start();
		try {
			HtmlImageUtils.setHtmlText(new TextView(main), "<p>2 + 2 = ?</p><img src=\"http://localhost:" + site.getAddress().getPort() + "/sum.png\">");
			TestHost.waitFor("the picture", () -> !signIns.isEmpty());
			assertEquals("null", signIns.get(0));
		} finally {
			site.stop(0);
		}
	}

	/** A long press deletes a homework on the server and from the list. */
	@Test
	public void aLongPressDeletesAHomework() throws Exception {
		post("/services/lexin/homework/publish/json/1001", "content=Old+drill&students=2001&diff=0");
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_rl_homework).performClick();
		TestHost.waitFor("list", () -> TestHost.find(R.id.lv_overhomework_class) != null
				&& TestHost.texts(TestHost.find(R.id.lv_overhomework_class)).contains("Old drill"));
		ListView list = (ListView) TestHost.find(R.id.lv_overhomework_class);
		int row = list.getHeaderViewsCount();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit_sure).performClick();
		TestHost.waitFor("deleted", () -> TestHost.toastShown(main.getString(R.string.delete_success)));
		assertFalse(TestHost.texts(TestHost.find(R.id.lv_overhomework_class)).contains("Old drill"));
		assertFalse(get("/services/lexin/homework/list/1001?page=1&limit=10&diff=0").contains("Old drill"));
	}
}
