/*
 * Binds to DownloadService with auto-create, takes the service instance from its binder once
 * connected, and then notifies the listener. getService returns null until onServiceConnected has
 * run, so callers should use it after connect().
 */
package com.belterix.cloudclassroom.utils.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belterix.cloudclassroom.service.DownloadService;
import com.belterix.cloudclassroom.utils.LogManager;

public class DownloadServiceHelper {
	
	private Context mContext;
	private OnServiceConnectedListener mListener;
	private DownloadService mService;
	private boolean mBound;

	
	public DownloadServiceHelper(Context context, OnServiceConnectedListener listener) {
		mContext = context;
		mListener = listener;
	}
	
	
	public void bindService(){
		Intent intent = new Intent(mContext, DownloadService.class);
		// Records whether the bind request was accepted, so unbindService only unbinds after a
		// successful bind.
		mBound = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	public void unbindService() {
		if (mBound) {
			// Cleared first, so repeated calls do nothing. An IllegalArgumentException from
			// unbinding is logged and swallowed.
			mBound = false;
			try {
				mContext.unbindService(mServiceConnection);
			} catch (IllegalArgumentException e) {
				LogManager.e("Jiangx", "IllegalArgumentException !!");
			}
		}
	}
	
	public DownloadService getService(){
		return mService;
	}
	
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		
		// mService is not cleared here, so getService keeps returning the last instance.
		public void onServiceDisconnected(ComponentName name) {}
		
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = ((DownloadService.ServiceBinder)service).getService();
			LogManager.d("majie", "connected! "+(mService!=null));
			mListener.connect();
		}
	};


	public interface OnServiceConnectedListener{
		public void connect();
	}

	
}
