/*
 * A ServiceConnection that, once bound, unwraps FloatViewBinder and passes the launcher activity
 * to the service. The cast works only when the service runs in the same process.
 */
package com.belterix.cloudclassroom.floatview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belterix.cloudclassroom.LauncherActivity;

public class FloatViewServiceConnection implements ServiceConnection {
	
	private LauncherActivity activity;
	
	public FloatViewServiceConnection(LauncherActivity activity){
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		FloatViewBinder floatViewBinder = (FloatViewBinder) service;
		FloatViewService floatViewService = floatViewBinder.getService();
		floatViewService.setActivity(activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {}

}
