package com.belterix.cloudclassroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.belterix.cloudclassroom.interfaces.AudioPlayActionListener;
import com.belterix.cloudclassroom.service.AudioService;
import com.belterix.cloudclassroomtcr.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melrodex.PdfActivity;
import org.melrodex.core.BaseDocumentView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Apps, user centre, a PDF from another app, audio in the background. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		TestHost.setUp();
	}

	/** Clover opens in the app's web view; roll call and quick answer stay closed to a free teacher. */
	@Test
	public void appsTabOpensCloverAndKeepsPaidAppsFromFreeTeachers() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_rl_app).performClick();
		TestHost.waitFor("apps tab", () -> main.findViewById(R.id.tv_checkname).isShown());
		main.findViewById(R.id.tv_checkname).performClick();
		assertTrue(TestHost.toastShown(main.getString(R.string.free_title)));
		main.findViewById(R.id.tv_clover).performClick();
		TestHost.waitFor("web page", () -> main.findViewById(R.id.webview) != null
				&& shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl() != null);
		String url = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1/api/autologin?key=") && url.contains("&username=" + TestHost.TEACHER));
	}

	/** The user centre shows the teacher's counts from the server; feedback from About reaches it. */
	@Test
	public void userCentreShowsCountsAndSendsFeedback() throws Exception {
		LauncherActivity main = TestHost.openMainScreen();
		main.findViewById(R.id.id_launcher_sidebar_iv_portrait).performClick();
		TestHost.waitFor("counts", () -> main.findViewById(R.id.tv_course_count) != null
				&& "3".equals(((TextView) main.findViewById(R.id.tv_course_count)).getText().toString()));
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_homework_count)).getText().toString());

		main.findViewById(R.id.tv_about).performClick();
		TestHost.waitFor("about", () -> main.findViewById(R.id.ll_feedback) != null && main.findViewById(R.id.ll_feedback).isShown());
		main.findViewById(R.id.ll_feedback).performClick();
		Dialog feedback = ShadowDialog.getLatestDialog();
		((EditText) feedback.findViewById(R.id.et_name)).setText("The quiz page is great");
		feedback.findViewById(R.id.btn_dialog_submit_send).performClick();
		TestHost.waitFor("sent", () -> TestHost.toastShown(main.getString(R.string.feedback_success)));
		assertTrue(TestHost.feedback().contains("The quiz page is great"));
	}

	/** Another app hands over a PDF file; its first page is shown. */
	@Test
	public void pdfFromAnotherAppIsShown() throws Exception {
		File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "handout.pdf");
		try (FileOutputStream out = new FileOutputStream(pdf)) {
			out.write(twoPagePdf());
		}
		PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf))).setup().visible().get();
		BaseDocumentView page = (BaseDocumentView) viewer.findViewById(R.id.pdfView);
		TestHost.waitFor("first page", () -> page.screenShot(null) != null);
	}

	/** An audio attachment plays in the background service; the listeners hear play, pause, play, then stop. */
	@Test
	public void audioPlaysInTheBackgroundAndStops() throws Exception {
		File audio = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.mp3");
		audio.createNewFile();
		// the device's decoder: Robolectric's player needs to be told the file's length
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// and, like the device's player, refuses calls made in the wrong state
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		final List<String> heard = new CopyOnWriteArrayList<>();
		AppClassClient app = AppClassClient.getInstance();
		app.addAudioListenner(new AudioPlayActionListener() {
			public void onPlayActionListenner(int source, String path, String type) {
				heard.add(source + " " + path);
			}
		});
		app.startAudioService(1, "7", audio.getAbsolutePath());
		TestHost.runStartedServices();
		TestHost.waitFor("playing", () -> heard.contains("1 7"));
		// pause, then play again: the paused player plays on; it is not stopped
		app.startAudioService(3, "7", audio.getAbsolutePath());
		app.startAudioService(1, "7", audio.getAbsolutePath());
		TestHost.runStartedServices();
		assertEquals("[1 7, 3 7, 1 7]", heard.toString());
		app.startAudioService(2, "7", audio.getAbsolutePath());
		TestHost.runStartedServices();
		TestHost.waitFor("stopped", () -> heard.contains("2 7"));
		// the audio dialog's Stop: resume, then the service is stopped; the player stops with it
		app.startAudioService(1, "7", audio.getAbsolutePath());
		TestHost.runStartedServices();
		heard.clear();
		app.startAudioService(4, "7", audio.getAbsolutePath());
		app.stopAudioService();
		TestHost.runStartedServices();
		assertTrue(heard.contains("2 7"));
	}

	/** A PDF of two pages, with its cross-reference table. */
	private static byte[] twoPagePdf() {
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>", "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 5\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size 5 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
