/*
 * A local Binder that gives the bound FloatViewService instance back to clients in the same
 * process.
 */
package com.belterix.cloudclassroom.floatview;

import android.os.Binder;

public class FloatViewBinder extends Binder{

	private FloatViewService service;

	public FloatViewBinder(FloatViewService service) {
		this.service = service;
	}

	public FloatViewService getService() {
		return service;
	}
}
