/*
 * Non-cancelable confirmation dialog with a message, a name field and two buttons; callers attach
 * listeners to the returned buttons. Each show empties the field, and getInput returns its trimmed
 * text, or an empty string when the layout has no such field.
 */
package com.belterix.cloudclassroom.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

public class RecordVideoConfirmDialog extends BaseDialog {
	private Button btnSure;

	private Button btnCancel;

	private TextView tvMessage;

	private EditText etName;

	public RecordVideoConfirmDialog(Context context) {
		super(context, R.style.Updatedialog);
		setContentView(R.layout.dialog_record_video);
		setCancelable(false);
		initView();
	}

	private void initView() {
		btnSure = (Button) findViewById(R.id.btn_dialog_submit_sure);
		btnCancel = (Button) findViewById(R.id.btn_dialog_submit_cancel);
		tvMessage = (TextView) findViewById(R.id.tv_dialog_submit_message);
		etName = (EditText) findViewById(R.id.et_name);
	}

	public String getInput() {
		// Trimmed, so a name made only of spaces comes back empty.
		return etName != null ? etName.getText().toString().trim() : "";
	}

	public RecordVideoConfirmDialog setMessage(int resid) {
		tvMessage.setText(resid);
		return this;
	}

	public RecordVideoConfirmDialog setMessage(String text) {
		tvMessage.setText(text);
		return this;
	}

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

	@Override
	public void show() {
		// Clearing on each show keeps a reused dialog from offering the previous name.
		if (etName != null) {
			etName.setText("");
		}
		super.show();
	}
}
