package com.belterix.cloudclassroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

	protected BaseDialog(Context context) {
		super(context);
	}

	protected BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	protected BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

}
