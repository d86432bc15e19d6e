/*
 * Turns the four download broadcasts from DownloadUtil into UI updates on the row view that the
 * listener returns for the broadcast's view id. Progress shows and fills the progress bar, while
 * end, cancel and failure hide it. Failure also shows a network-error text. The receiver is
 * registered in the constructor, so the owner must call unregister before its context goes away.
 */
package com.belterix.cloudclassroom.utils.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belterix.cloudclassroom.utils.LogManager;
import com.belterix.cloudclassroomtcr.R;

public class DownloadReceiverHelper {

	private Context mContext;
	private OnDownloadListener mListener;
	
	public DownloadReceiverHelper (Context context, OnDownloadListener listener){
		mContext = context;
		mListener = listener;
		registerReceiver();
	}
	
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadUtil.UPDATEGRESS);
		filter.addAction(DownloadUtil.ENDED);
		filter.addAction(DownloadUtil.EXCEPTION);
		filter.addAction(DownloadUtil.CANCEL);
		mContext.registerReceiver(mReceiver, filter);
	}
	
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadUtil.UPDATEGRESS)) {
				int progress = intent.getIntExtra("progress",0);
				String viewId=intent.getStringExtra("view_id");
				// getView may return null when no view matches the id. The UI step is then
				// skipped, but onStarted is still called.
				View view=mListener.getView(viewId);
				if(view!=null){
					LogManager.d("progress", "progress--->"+progress);
					ProgressBar pb_fileprogress=(ProgressBar) view
							.findViewById(R.id.pb_fileprogress);
					pb_fileprogress.setVisibility(View.VISIBLE);
					pb_fileprogress.setProgress(progress);
				}
				// Called on every progress broadcast, not only the first one.
				mListener.onStarted(viewId);
			}else if(intent.getAction().equals(DownloadUtil.ENDED)){
				String viewId=intent.getStringExtra("view_id");
				View view=mListener.getView(viewId);
				if(view!=null){
					ProgressBar pb_fileprogress=(ProgressBar) view
							.findViewById(R.id.pb_fileprogress);
					pb_fileprogress.setVisibility(View.GONE);
					// The downloaded marker is optional in the layout and is hidden only if
					// present.
					if(view.findViewById(R.id.isdownloaded)!=null){
						view.findViewById(R.id.isdownloaded)
						.setVisibility(View.GONE);
					}
					// Unlike the other actions, onEnded is called only when a view was found for
					// the id.
					mListener.onEnded(viewId);
				}
				LogManager.d("progress", "download finished! "+viewId);
			}else if(intent.getAction().equals(DownloadUtil.EXCEPTION)){
				String viewId=intent.getStringExtra("view_id");
				View view=mListener.getView(viewId);
				if(view!=null){
					if(view.findViewById(R.id.id_filesize)!=null){
						TextView id_filesize = (TextView) view
								.findViewById(R.id.id_filesize);
						// The file-size label is reused to show the network error.
						id_filesize.setText(R.string.network_error);
					}
					ProgressBar pb_fileprogress=(ProgressBar) view
							.findViewById(R.id.pb_fileprogress);
					pb_fileprogress.setVisibility(View.GONE);
				}
				// The broadcast carries no error detail, so the listener gets a new Exception
				// built from the localized network_error string.
				mListener.onException(
						new Exception(
								context.getResources().
									getString(R.string.network_error)),
						viewId);
			}else if(intent.getAction().equals(DownloadUtil.CANCEL)){
				String viewId=intent.getStringExtra("view_id");
				View view=mListener.getView(viewId);
				if(view!=null){
					if(view.findViewById(R.id.pb_fileprogress)!=null){
						view
						.findViewById(R.id.pb_fileprogress)
						.setVisibility(View.GONE);
					}
				}
				mListener.onCanceled(viewId);
			}
		}
	};
	
	/**
	 * mReceiver is set at construction and never cleared, so this always unregisters.
	 */
	public void unregister(){
		if(mReceiver!=null){
			mContext.unregisterReceiver(mReceiver);
		}
	}
	
	
	/**
	 * getView maps a broadcast's view id to its row view and may return null; the other methods
	 * receive the outcome for that id.
	 */
	public static interface OnDownloadListener{
		public void onStarted(String viewId);
		public void onEnded(String viewId);
		public void onException(Exception e,String viewId);
		public void onCanceled(String viewId);
		public View getView(String viewId);
	}
	
}
