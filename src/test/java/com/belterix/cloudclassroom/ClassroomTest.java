package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;
import com.belterix.cloudclassroom.service.CacheStudents;
import com.belterix.cloudclassroomtcr.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Classes and students: choose a class, begin and end it, watch and control the tablets. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest extends WithTablets {

	/** The students tab asks for a class; choosing one loads its roster from the server. */
	@Test
	public void choosingAClassLoadsItsStudents() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		TestHost.clickRow(R.id.id_class_list, "Class 2");
		TestHost.waitFor("roster", () -> CacheStudents.getStuList().size() == 2);
		assertEquals("Grade 7 Class 2", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("2", AppClassClient.getInstance().getUserInfo().getClassId());
	}

	/** Beginning a class tells its students; ending it from the side bar tells them too. */
	@Test
	public void beginAndEndAClass() throws Exception {
		TestHost.beginClassOne();
		tablets.waitHeard("/topic/event/class/1", "native://begin_class");
		TestHost.click(R.id.pb_beginclass);
		TestHost.click(R.id.tv_end_class);
		tablets.waitHeard("/topic/event/class/1", "native://stop_class");
		TestHost.waitFor("class ended", () -> !AppClassClient.BEGINING_CLASS);
	}

	/** A student coming online is counted; locking all sends the lock to the class. */
	@Test
	public void studentsComeOnlineAndAreLockedTogether() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		TestHost.publish("/topic/event/teacher/1001",
				"{\"command\":\"native://student\",\"id\":\"2001\",\"name\":\"Li Lei\",\"uuid\":\"s1\"}:endTag");
		TestHost.waitFor("online", () -> "1".equals(((TextView) main.findViewById(R.id.stuPointCount)).getText().toString()));
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		TestHost.click(R.id.ll_lock);
		tablets.waitHeard("/topic/event/class/1", "native://lockStudentScreen");
	}

	/** The panel of one student shows the server's counts and locks that student alone. */
	@Test
	public void oneStudentIsLockedFromItsPanel() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		TestHost.studentOnline("2002", "Han Meimei");
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		TestHost.clickRow(R.id.gridview, "Han Meimei");
		TestHost.waitFor("counts", () -> TestHost.find(R.id.id_info_award_tv) != null
				&& ((TextView) TestHost.find(R.id.id_info_award_tv)).getText().toString().contains("5"));
		TestHost.click(R.id.id_ui_stucontroller_lock);
		tablets.waitHeard("/topic/event/user/2002", "native://lockStudentScreen");
		assertTrue(CacheStudents.getUserInfoById("2002").isLocked());
		assertFalse(CacheStudents.getUserInfoById("2001") != null && CacheStudents.getUserInfoById("2001").isLocked());
	}

	/** An award from a student's panel is counted by the server and sent to that student. */
	@Test
	public void anAwardIsCountedAndSentToTheStudent() throws Exception {
		LauncherActivity main = TestHost.beginClassOne();
		TestHost.studentOnline("2003", "Zhang Wei");
		main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		TestHost.clickRow(R.id.gridview, "Zhang Wei");
		TestHost.waitFor("counts", () -> TestHost.find(R.id.id_info_award_tv) != null
				&& ((TextView) TestHost.find(R.id.id_info_award_tv)).getText().toString().contains("3"));
		TestHost.click(R.id.id_ui_stucontroller_awarding);
		tablets.waitHeard("/topic/event/user/2003", "native://reward");
		TestHost.clickRow(R.id.gridview, "Zhang Wei");
		TestHost.waitFor("count raised", () -> TestHost.find(R.id.id_info_award_tv) != null
				&& ((TextView) TestHost.find(R.id.id_info_award_tv)).getText().toString().contains("4"));
	}

	/** A paid teacher looks at a student's screen; the panel offers it to no free teacher. */
	@Test
	public void aPaidTeacherSeesAStudentsScreen() throws Exception {
		TestHost.setCharge(TestHost.TEACHER, "1", "");
		try {
			LauncherActivity main = TestHost.beginClassOne();
			TestHost.studentOnline("2001", "Li Lei");
			main.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
			TestHost.clickRow(R.id.gridview, "Li Lei");
			TestHost.click(R.id.id_ui_stucontroller_check);
			tablets.waitHeard("/topic/event/user/2001", "native://imagePlayStart");
			// the student's tablet has uploaded its screen and answers with its id
			TestHost.publish("/topic/event/teacher/1001",
					"{\"command\":\"native://imagePlayStart\",\"userId\":\"2001\",\"uuid\":\"i1\"}:endTag");
			TestHost.waitFor("screen shown", () -> main.findViewById(R.id.ll_id_launcher_student_image).isShown()
					&& ((ImageView) main.findViewById(R.id.id_launcher_student_image)).getDrawable() != null);
		} finally {
			TestHost.setCharge(TestHost.TEACHER, "0", "");
		}
	}

	/** The screen check's paywall: a free teacher's student panel has no screen check. */
	@Test
	public void aFreeTeacherCannotLookAtScreens() throws Exception {
		LauncherActivity free = TestHost.beginClassOne();
		TestHost.studentOnline("2001", "Li Lei");
		free.findViewById(R.id.id_launcher_sidebar_rl_std).performClick();
		TestHost.clickRow(R.id.gridview, "Li Lei");
		TestHost.waitFor("panel", () -> TestHost.find(R.id.id_ui_stucontroller_lock) != null);
		assertTrue(TestHost.find(R.id.id_ui_stucontroller_check) == null);
	}
}
