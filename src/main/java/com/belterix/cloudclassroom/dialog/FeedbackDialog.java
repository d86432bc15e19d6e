/*
 * Non-cancelable dialog that collects a line of text, with send and cancel buttons whose listeners
 * callers attach through the returned buttons. Each show clears the field, and getInput hands back
 * the trimmed text. Dismissing first hides the soft keyboard through an input method manager that
 * is fetched on first use.
 */
package com.belterix.cloudclassroom.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

public class FeedbackDialog extends BaseDialog {
	private Button btnSend;

	private Button btnCancel;

	private TextView tvMessage;

	private Context context;

	private EditText etName;
	
	private InputMethodManager imm;

	public FeedbackDialog(Context context) {
		super(context, R.style.Updatedialog);
		this.context = context;
		setContentView(R.layout.dialog_feedback);
		setCancelable(false);
		initView();
	}

	private void initView() {
		btnSend = (Button) findViewById(R.id.btn_dialog_submit_send);
		btnCancel = (Button) findViewById(R.id.btn_dialog_submit_cancel);
		tvMessage = (TextView) findViewById(R.id.tv_dialog_submit_message);
		etName = (EditText) findViewById(R.id.et_name);
	}

	public String getInput() {
		// Trimmed, so text made only of spaces comes back empty.
		return etName != null ? etName.getText().toString().trim() : "";
	}

	public FeedbackDialog setMessage(int resid) {
		tvMessage.setText(resid);
		return this;
	}

	public FeedbackDialog setMessage(String text) {
		tvMessage.setText(text);
		return this;
	}

	public Button setPositiveButton(String text) {
		btnSend.setText(text);
		return btnSend;
	}

	public Button setNegativeButton(String text) {
		btnCancel.setText(text);
		return btnCancel;
	}

	public Button setPositiveButton(int resid) {
		btnSend.setText(resid);
		return btnSend;
	}

	public Button setNegativeButton(int resid) {
		btnCancel.setText(resid);
		return btnCancel;
	}
	
	@Override
	public void show() {
		// Clearing here drops text left over from an earlier showing of the same dialog.
		if (etName != null) {
			etName.setText("");
		}
		super.show();
	}

	private void hideSoftInput() {
		if (imm == null) {
			imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		// With nothing focused, getCurrentFocus returns null; the catch swallows that and any
		// other failure, so dismiss still goes ahead.
		try {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
		}
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden before the window goes away.
		hideSoftInput();
		super.dismiss();
	}
}
