package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.LoginHistoryManager;
import com.belterix.cloudclassroom.utils.ShareUtils;
import com.belterix.cloudclassroomtcr.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start, automatic and manual login, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	@Test
	public void autoLoginWithSavedCredentialsOpensTheMainScreen() throws Exception {
		ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
		share.saveBoolean("AUTOLOGIN", true);
		share.saveString("USERNAME", TestHost.TEACHER);
		share.saveString("PASSWORD", TestHost.PASSWORD);
		Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		TestHost.waitFor("main screen", () -> {
			Intent next = shadowOf(start).peekNextStartedActivity();
			return next != null;
		});
		assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((AppClassClient) RuntimeEnvironment.getApplication()).isFreeUser);
	}

	@Test
	public void manualLoginOpensTheMainScreenAndKeepsHistory() throws Exception {
		Activity login = TestHost.openLoginScreen();
		Intent next = TestHost.logIn(login, TestHost.TEACHER, TestHost.PASSWORD);
		assertNotNull("no activity started; toast: " + TestHost.lastToast(), next);
		assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(LoginHistoryManager.getInstance(login).getUserListFromHistoryCache().isEmpty());
	}

	@Test
	public void loginFailuresShowTheirMessages() throws Exception {
		Activity login = TestHost.openLoginScreen();
		assertNull(TestHost.logIn(login, TestHost.TEACHER, "wrong"));
		assertEquals(login.getString(R.string.uesrNameOrPwdError), TestHost.lastToast());
		assertNull(TestHost.logIn(login, "student1", TestHost.PASSWORD));
		assertEquals(login.getString(R.string.user_role_error), TestHost.lastToast());
		assertNull(TestHost.logIn(login, "", TestHost.PASSWORD));
		assertEquals(login.getString(R.string.name_empty), TestHost.lastToast());
	}

	/** Back on the login screen asks before exiting; the screen stays until the answer. */
	@Test
	public void backOnTheLoginScreenAsksBeforeExiting() throws Exception {
		Activity login = TestHost.openLoginScreen();
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		TestHost.idle();
		assertEquals(login.getString(R.string.exit_sure), TestHost.lastDialogMessage());
		assertFalse(login.isFinishing());
	}

	/** A newer version on the server is offered at the login screen; accepting downloads and installs it. */
	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		TestHost.setServerVersion("9.0");
		try {
			Activity login = TestHost.openLoginScreen();
			TestHost.waitFor("update dialog", () -> login.getString(R.string.isdownload_lastestAPK).equals(TestHost.lastDialogMessage()));
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit_sure).performClick();
			TestHost.waitFor("installer", () -> shadowOf(login).peekNextStartedActivity() != null);
			Intent install = shadowOf(login).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(new File(install.getData().getPath()).length() > 0);
		} finally {
			TestHost.setServerVersion("1.0");
		}
	}

	/** A paid teacher whose subscription ends within 30 days is warned on the main screen, after a manual or an
	 * automatic login; an unpaid one is not. */
	@Test
	public void expiryWarningOnlyForPaidTeachers() throws Exception {
		String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 5 * 86400000L));
		try {
			TestHost.setCharge(TestHost.TEACHER, "1", end);
			LauncherActivity main = TestHost.openMainScreen();
			assertFalse(((AppClassClient) main.getApplication()).isFreeUser);
			assertEquals(main.getString(R.string.charge_will_expired, 6L), TestHost.lastDialogMessage());
			ShadowDialog.getLatestDialog().dismiss();

			TestHost.setCharge(TestHost.TEACHER, "0", end);
			LauncherActivity unpaid = TestHost.openMainScreen();
			assertTrue(((AppClassClient) unpaid.getApplication()).isFreeUser);
			assertNull(TestHost.lastDialogMessage());

			// paid again, and logged in automatically at the next start: warned of this login's end date
			String later = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10 * 86400000L));
			TestHost.setCharge(TestHost.TEACHER, "1", later);
			ShareUtils share = new ShareUtils(main);
			share.saveBoolean("AUTOLOGIN", true);
			share.saveString("USERNAME", TestHost.TEACHER);
			share.saveString("PASSWORD", TestHost.PASSWORD);
			Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
			TestHost.waitFor("main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
			TestHost.closeLink();
			Robolectric.buildActivity(LauncherActivity.class, shadowOf(start).getNextStartedActivity()).setup();
			assertEquals(main.getString(R.string.charge_will_expired, 11L), TestHost.lastDialogMessage());
		} finally {
			TestHost.setCharge(TestHost.TEACHER, "0", "");
		}
	}

	/** Without a setting the login can't reach a server; the IP config dialog points it at the backend. */
	@Test
	public void serverAddressSetInTheIpDialogIsUsedToLogIn() throws Exception {
		ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
		share.saveString(Const.URL_SAVE, "http://server.example");
		Activity login = TestHost.openLoginScreen();
		assertNull(TestHost.logIn(login, TestHost.TEACHER, TestHost.PASSWORD));
		assertEquals(login.getString(R.string.login_net_execption), TestHost.lastToast());

		login.findViewById(R.id.id_login_iv_portrait).performLongClick();
		Dialog ip = ShadowDialog.getLatestDialog();
		((EditText) ip.findViewById(R.id.ipconfig_et_address)).setText("not an address");
		ip.findViewById(R.id.ipconfig_bt_sure).performClick();
		assertTrue("a wrong address is refused", ip.isShowing());
		((EditText) ip.findViewById(R.id.ipconfig_et_address)).setText("http://127.0.0.1");
		((EditText) ip.findViewById(R.id.ipconfig_et_port)).setText("10030");
		ip.findViewById(R.id.ipconfig_bt_sure).performClick();
		assertFalse(ip.isShowing());
		assertEquals("http://127.0.0.1", share.getString(Const.URL_SAVE, ""));
		Intent next = TestHost.logIn(login, TestHost.TEACHER, TestHost.PASSWORD);
		assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
	}
}
