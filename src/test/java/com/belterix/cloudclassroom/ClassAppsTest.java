package com.belterix.cloudclassroom;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import com.belterix.cloudclassroomtcr.R;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The class's ranking, groups, roll call and quick answer. */
@RunWith(RobolectricTestRunner.class)
public class ClassAppsTest extends WithTablets {

	/** Begins class 1 and has student 2001 come online. */
	private LauncherActivity classWithLiLei() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		TestHost.studentOnline("2001", "Li Lei");
		return main;
	}

	private static String get(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:10030" + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A class's award ranking, most stars first. */
	@Test
	public void rankingListsTheClassByAwards() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		TestHost.clickRow(R.id.id_class_list, "Class 1");
		TestHost.click(R.id.ll_award);
		TestHost.clickRow(R.id.id_class_list, "Class 1");
		TestHost.waitFor("ranking", () -> TestHost.find(R.id.id_reward_lv) != null
				&& ((ListView) TestHost.find(R.id.id_reward_lv)).getChildCount() == 3);
		ListView rank = (ListView) TestHost.find(R.id.id_reward_lv);
		assertTrue(TestHost.texts(rank.getChildAt(0)), TestHost.texts(rank.getChildAt(0)).contains("Han Meimei"));
	}

	/** A "students choose" grouping is created on the server and its start is sent to the class. */
	@Test
	public void aGroupingIsCreatedAndStudentsAreAskedToChoose() throws Exception {
		LauncherActivity main = classWithLiLei();
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		TestHost.click(R.id.ll_group);
		TestHost.click(R.id.ll_create_group);
		TestHost.click(R.id.rl_student_choose_group);
		((EditText) TestHost.find(R.id.et_group_name)).setText("Reading");
		((EditText) TestHost.find(R.id.et_student_choose_group_count)).setText("2");
		TestHost.click(R.id.btn_create);
		tablets.waitHeard("/topic/event/class/1", "native://optionalGroupStart");
		assertTrue(get("/services/lexin/group/1001/get/1/group").contains("Reading"));
	}

	/** A paid teacher's roll call picks the online student and calls them. */
	@Test
	public void rollCallPicksAnOnlineStudent() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = classWithLiLei();
		main.findViewById(R.id.id_launcher_sidebar_rl_app).performClick();
		TestHost.click(R.id.tv_checkname);
		TestHost.waitFor("rolling", () -> TestHost.find(R.id.start) != null
				&& main.getString(R.string.stop).contentEquals(((android.widget.Button) TestHost.find(R.id.start)).getText()));
		TestHost.click(R.id.start);
		tablets.waitHeard("/topic/event/user/2001", "native://rollcall");
	}

	/** Before class has begun, the roll-call tile of the apps grid tells so and does not open roll call. */
	@Test
	public void rollCallTileWaitsForClassToBegin() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_rl_app).performClick();
		TestHost.clickRow(R.id.gv_apps, "点名");
		assertTrue(TestHost.toastShown(main.getString(R.string.no_begin_class)));
		assertNull("roll call opened", TestHost.find(R.id.start));
	}

	/** A paid teacher's quick answer starts at the class, lists who answered, and stops. */
	@Test
	public void quickAnswerListsWhoAnswered() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		LauncherActivity main = classWithLiLei();
		main.findViewById(R.id.id_launcher_sidebar_rl_app).performClick();
		TestHost.click(R.id.tv_choose);
		TestHost.click(R.id.start);
		tablets.waitHeard("/topic/event/class/1", "native://raiseHandStart");
		TestHost.publish("/topic/event/teacher/1001",
				"{\"command\":\"native://raiseHandStart\",\"name\":\"Li Lei\",\"picPath\":\"2001\",\"studentIp\":\"\",\"uuid\":\"h1\"}:endTag");
		TestHost.waitFor("answer listed", () -> TestHost.find(R.id.id_ui_gridview) != null
				&& TestHost.texts(TestHost.find(R.id.id_ui_gridview)).contains("Li Lei"));
		TestHost.click(R.id.start);
		tablets.waitHeard("/topic/event/class/1", "native://raiseHandStop");
	}
}
