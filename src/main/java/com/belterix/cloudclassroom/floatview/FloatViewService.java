/*
 * A bound service that owns the floating spread button. Binding creates the button once, shows it
 * and positions it at the display's width and height. Unbinding and destruction remove it. Clients
 * reach the service through FloatViewBinder to pass in the activity the floating views use.
 */
package com.belterix.cloudclassroom.floatview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

import com.belterix.cloudclassroom.LauncherActivity;

public class FloatViewService extends Service {

	private FloatSpreadView floatSpreadView;
	
	public IBinder onBind(Intent intent) {
		// The button is created and added before the binder is returned, so it already exists when
		// the client calls setActivity.
		createView();
		return new FloatViewBinder(this);
	}
	
	private void createView(){
		if(floatSpreadView==null){
			floatSpreadView = new FloatSpreadView(this);
		}
		floatSpreadView.addToWindow();
		// 设置坐标
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		floatSpreadView.updatePosition(width, height);
	}
	
	public boolean onUnbind(Intent intent) {
		if(floatSpreadView!=null){
			floatSpreadView.removeFromWindow();
		}
		return super.onUnbind(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(floatSpreadView!=null){
			floatSpreadView.removeFromWindow();
		}
	}
	
	public void setActivity(LauncherActivity activity){
		// Before the first bind creates the button, this does nothing.
		if(floatSpreadView!=null){
			floatSpreadView.setActivity(activity);
		}
	}
}
