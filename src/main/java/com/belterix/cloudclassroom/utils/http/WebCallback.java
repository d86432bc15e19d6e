/*
 * Contract that OkRequest drives: parseNetworkResponse turns the response into T on OkHttp's
 * worker thread, then onSuccess or onFailure runs on the main thread. SimpleCallback gives no-op
 * defaults and shows failures as a warning toast.
 */
package com.belterix.cloudclassroom.utils.http;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.utils.CToast;

import okhttp3.Response;

public interface WebCallback<T>{
	
	void onSuccess(T t);
	void onFailure(Exception e);
	
	T parseNetworkResponse(okhttp3.Response response)throws Exception;
	boolean onProgress(long total, long current);
	
	static class SimpleCallback<T> implements WebCallback<T>{

		@Override
		public void onSuccess(T t) {
		}

		@Override
		public void onFailure(Exception e) {
			CToast.showWarning(AppClassClient.getInstance(), e.getMessage());
			
		}

		@Override
		public T parseNetworkResponse(Response response) throws Exception {
			// Returning null here means a subclass that overrides only onSuccess receives null.
			return null;
		}

		@Override
		public boolean onProgress(long total, long current) {
			return true;
		}
	}
}
