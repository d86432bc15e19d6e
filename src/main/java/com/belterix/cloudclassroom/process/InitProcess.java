/*
 * Runs the teacher app's startup off the UI thread and reports the outcome to a Handler as a
 * message code. On the app executor it loads the MIME dictionary, replaces the server port, URL
 * and web root in Const with any saved values, and calls Const.reset. When auto-login is saved as
 * on, it logs in with the stored credentials; otherwise it sends code 0. Login results are 1 with
 * the UserInfo in obj, -2 for missing credentials or a rejected login, -1 for protocol, I/O or
 * HTTP errors, and -3 for unparseable JSON.
 */
package com.belterix.cloudclassroom.process;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonParseException;
import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.BaseActivity;
import com.belterix.cloudclassroom.data.OperateData;
import com.belterix.cloudclassroom.data.UserInfo;
import com.belterix.cloudclassroom.utils.Const;
import com.belterix.cloudclassroom.utils.MIMEDictionary;
import com.belterix.cloudclassroom.utils.ShareUtils;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpException;
import org.apache.http.client.ClientProtocolException;

public class InitProcess {

	public final String DOMAIN = "StartActivity";
	private Context context;
	private Handler handler;
	private ShareUtils shareUtils;

	/**
	 * Must be called before anything else; it returns at once and the result reaches the handler
	 * later from the background task.
	 */
	public void onCreate(BaseActivity context, Handler handler) {
		this.handler = handler;
		this.context = context;
		shareUtils = new ShareUtils(context.getApplicationContext());
		_init();
	}

	private void _init() {
		AppClassClient.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				MIMEDictionary.getInstance();
				// 设置路径
				Const.SERVER_PORT = shareUtils.getString(Const.PORT_SAVE, Const.SERVER_PORT);
				Const.SERVER_URL = shareUtils.getString(Const.URL_SAVE, Const.SERVER_URL);
				Const.SERVER_WEBROOT = shareUtils.getString(Const.WEBROOT_SAVE, Const.SERVER_WEBROOT);
				Const.reset();
				if (shareUtils.getBoolean("AUTOLOGIN", false)) {
					login();
				} else {
					handler.sendEmptyMessage(0);
				}

			}
		});
	}

	private void login() {
		// Both the stored password and username must be non-blank, otherwise -2 is sent without
		// contacting the server.
		if (!StringUtils.isBlank(shareUtils.getString("PASSWORD", "")) && !StringUtils.isBlank(shareUtils.getString("USERNAME", ""))) {
			try {
				UserInfo userInfo = OperateData.loginTeacher(shareUtils.getString("USERNAME", ""),
						shareUtils.getString("PASSWORD", ""), context);
				// A null user or a user with no role counts as wrong credentials.
				if (userInfo != null && userInfo.getRole() != null) {
					Message message = new Message();
					message.obj = userInfo;
					message.what = 1;
					handler.sendMessage(message);
				} else {// 用户名或密码错误
					handler.sendEmptyMessage(-2);
				}

			} catch (ClientProtocolException e) {
				// ClientProtocolException is a subclass of IOException, so it must be caught
				// first; both lead to the same -1 code.
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			} catch (JsonParseException e) {
				// A response that cannot be parsed as JSON gets its own code, -3, distinct from
				// network failures.
				e.printStackTrace();
				handler.sendEmptyMessage(-3);
			} catch (HttpException e) {
				handler.sendEmptyMessage(-1);
				e.printStackTrace();
			}
		} else {
			// Auto-login is on but the stored credentials are incomplete, reported the same way as
			// a rejected login.
			handler.sendEmptyMessage(-2);
		}

	}

}
