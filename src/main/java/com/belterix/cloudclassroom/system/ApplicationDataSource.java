/*
 * Gives the whole process one shared WindowManager.LayoutParams object; every caller gets and
 * changes that same instance.
 */
package com.belterix.cloudclassroom.system;

import android.app.Application;
import android.view.WindowManager;

public class ApplicationDataSource extends Application {
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}
}
