/*
 * Non-cancelable message dialog with scrollable text and two buttons whose labels callers set. The
 * setters return the dialog or the button for chaining and for attaching listeners.
 */
package com.belterix.cloudclassroom.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

/**
 * 消息对话框,其中setMessage(String)可进行自定义输出
 */
public class CommonSubmitDialog extends BaseDialog {

	private Button btnSure;

	private Button btnCancel;

	private TextView tvMessage;

	public CommonSubmitDialog(Context context) {
		super(context, R.style.Updatedialog);
		setContentView(R.layout.dialog_submit);
		setCancelable(false);
		initView();
		// 设置windowType
		Window window = getWindow();
		// Gives the window a system window type, which places it above application windows.
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
	}

	private void initView() {
		btnSure = (Button) findViewById(R.id.btn_dialog_submit_sure);
		btnCancel = (Button) findViewById(R.id.btn_dialog_submit_cancel);
		tvMessage = (TextView) findViewById(R.id.tv_dialog_submit_message);
		// Lets a message longer than the view scroll.
		tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public CommonSubmitDialog setMessage(int resid) {
		tvMessage.setText(resid);
		return this;
	}

	public CommonSubmitDialog setMessage(String text) {
		tvMessage.setText(text);
		return this;
	}

	/**
	 * Only the label is set here; the caller attaches a listener to the returned button, and that
	 * listener decides whether the dialog closes.
	 */
	public Button setPositiveButton(String text) {
		btnSure.setText(text);
		return btnSure;
	}

	public Button setNegativeButton(String text) {
		btnCancel.setText(text);
		return btnCancel;
	}

	public Button setPositiveButton(int resid) {
		btnSure.setText(resid);
		return btnSure;
	}

	public Button setNegativeButton(int resid) {
		btnCancel.setText(resid);
		return btnCancel;
	}

}
