/*
 * Confirmation dialog with a title, a scrollable message and two buttons, built from a fixed
 * layout; back press and outside touch cannot cancel it. The setters return the dialog or the
 * button, so callers can chain text and attach their own click listeners.
 */
package com.belterix.cloudclassroom.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.belterix.cloudclassroomtcr.R;

public class AwardGroupDialog extends BaseDialog {
	private Button btnSure;

	private Button btnCancel;

	private TextView tvMessage;

	private TextView tvTitle;

	public AwardGroupDialog(Context context) {
		super(context, R.style.Updatedialog);
		setContentView(R.layout.dialog_award_group);
		setCancelable(false);
		initView();
	}

	@Override
	public void setTitle(CharSequence title) {
		// tvTitle stays null until initView has bound it; the base title is set either way.
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
		super.setTitle(title);
	}

	private void initView() {
		btnSure = (Button) findViewById(R.id.btn_dialog_submit_sure);
		btnCancel = (Button) findViewById(R.id.btn_dialog_submit_cancel);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvMessage = (TextView) findViewById(R.id.tv_dialog_submit_message);
		// Lets a long message scroll inside the view.
		tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public AwardGroupDialog setMessage(int resid) {
		tvMessage.setText(resid);
		return this;
	}

	public AwardGroupDialog setMessage(String text) {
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
}
