package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.belterix.cloudclassroom.fragment.AppsFragment;
import com.belterix.cloudclassroom.fragment.BlankBoardFragment;
import com.belterix.cloudclassroom.fragment.CourseElementFragment;
import com.belterix.cloudclassroom.fragment.CourseFragment;
import com.belterix.cloudclassroom.fragment.HomeWorkFragment;
import com.belterix.cloudclassroom.fragment.StudentPannelFragment;
import com.belterix.cloudclassroom.utils.LicenseManager;
import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroomtcr.R;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen after login: its five tabs, and the classroom link. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	private static Fragment shownTab(LauncherActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.id_launcher_ll_frgcntnr && f.isVisible()) return f;
		}
		return null;
	}

	@Test
	public void sideBarSwitchesBetweenTheFiveTabs() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		TestHost.waitFor("course tab", () -> shownTab(main) instanceof CourseFragment);
		int[] entries = {R.id.id_launcher_sidebar_rl_std, R.id.id_launcher_sidebar_rl_homework,
				R.id.id_launcher_sidebar_rl_blankboard, R.id.id_launcher_sidebar_rl_app, R.id.id_launcher_sidebar_rl_course};
		Class<?>[] tabs = {StudentPannelFragment.class, HomeWorkFragment.class, BlankBoardFragment.class,
				AppsFragment.class, CourseFragment.class};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			final Class<?> tab = tabs[i];
			TestHost.waitFor(tab.getSimpleName(), () -> tab.isInstance(shownTab(main)));
		}
	}

	/** The link connects, comes back after the broker drops it, and passes a student's order on. */
	@Test
	public void classroomLinkReconnectsAndPassesOrdersOn() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		TestHost.waitFor("connected", () -> AppClassClient.CONNECTED);
		TestHost.dropMqttClient("teacher:1001");
		TestHost.waitFor("connection lost", () -> !AppClassClient.CONNECTED);
		TestHost.waitFor("connected again", () -> AppClassClient.CONNECTED);
		// the same teacher logs in on another device: this one is logged out
		TestHost.publish("/topic/event/teacher/1001",
				"{\"command\":\"native://device_conflict\",\"role\":\"teacher\",\"deviceId\":\"other-device\",\"uuid\":\"u1\"}:endTag");
		TestHost.waitFor("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals(login.getString(R.string.device_conflict), TestHost.lastDialogMessage());
	}

	/** The teacher's login is announced on the teacher's own topic; logging out from the user centre returns to login. */
	@Test
	public void loginIsAnnouncedAndLogoutReturnsToLogin() throws Exception {
		TestHost.Tablets listener = new TestHost.Tablets();
		LauncherActivity main = TestHost.openMainScreen();
		listener.waitHeard("/topic/event/teacher/1001", "native://device_conflict");
		assertTrue(listener.heard("/topic/event/teacher/1001", "native://device_conflict").contains(AppClassClient.getInstance().ANDROID_ID));
		listener.close();

		main.findViewById(R.id.id_launcher_sidebar_iv_portrait).performClick();
		TestHost.waitFor("user centre", () -> main.findViewById(R.id.btn_logout) != null && main.findViewById(R.id.btn_logout).isShown());
		main.findViewById(R.id.btn_logout).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit_sure).performClick();
		TestHost.waitFor("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AppClassClient.getInstance().isLogin());
	}

	/** The licence pop-up from the user centre; the licence server refuses the code and nothing is stored. */
	@Test
	public void licenceBindingIsRefusedAndNothingIsStored() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_iv_portrait).performClick();
		TestHost.waitFor("user centre", () -> main.findViewById(R.id.tv_license) != null && main.findViewById(R.id.tv_license).isShown());
		main.findViewById(R.id.tv_license).performClick();
		Field f = BaseActivity.class.getDeclaredField("noLicensePopupWindow");
		f.setAccessible(true);
		PopupWindow popup = (PopupWindow) f.get(main);
		assertTrue(popup.isShowing());
		View content = popup.getContentView();
		((EditText) content.findViewById(R.id.et_license)).setText("ABCD-1234");
		content.findViewById(R.id.tv_binding).performClick();
		TestHost.waitFor("refusal", () -> TestHost.toastShown("licence refused"));
		assertTrue(popup.isShowing());
		assertFalse(LicenseManager.getInstance(main).hasLicense());
	}

	/** A lesson opened from another app's intent opens once the teacher is logged in. */
	@Test
	public void lessonFromAnotherAppOpensAfterLogin() throws Exception {
		ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
		share.saveBoolean("AUTOLOGIN", true);
		share.saveString("USERNAME", TestHost.TEACHER);
		share.saveString("PASSWORD", TestHost.PASSWORD);
		Intent link = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
		link.putExtra("RESOURCE_ID", 12L);
		link.putExtra("RESOURCE_NAME", "Unit 2 Equations");
		link.putExtra("USER_ID", 1001L);
		link.putExtra("TO", "COURSE_ELEMENT");
		link.putExtra("FROM", "LAUNCHER");
		StartActivity start = Robolectric.buildActivity(StartActivity.class, link).setup().get();
		TestHost.waitFor("main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
		LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		TestHost.waitFor("lesson", () -> main.cFrag.getCourseCurrentFrag() instanceof CourseElementFragment);
		assertEquals(12L, main.getSubject().getId());
		assertNull(AppClassClient.getInstance().getPendingJumpInfo());
	}
}
