/*
 * Wraps one built Request and its callback. asynExecute() enqueues the request on the shared
 * client, parses the body on OkHttp's worker thread, then posts onSuccess or onFailure to a
 * main-thread Handler. synExecute() runs the request on the caller's thread and returns the raw
 * Response without touching the callback. cancel() and isExecuted() act on whichever Call the
 * latest execute created.
 */
package com.belterix.cloudclassroom.utils.http.request;

import android.os.Handler;
import android.os.Looper;

import com.belterix.cloudclassroom.utils.http.OkHttpUtils;
import com.belterix.cloudclassroom.utils.http.WebCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class OkRequest<T> {

    /**
     * Null until an execute method runs; each execute replaces it with a new Call.
     */
    private Call call;

    /**
     * The M delivery.
     */
    private Handler mDelivery;

    private Request request;

    private WebCallback<T> callback;

    /**
     * The client is read through getClient() at execute time, so a client replaced by cache()
     * before execution is the one used.
     */
    private OkHttpUtils utils = OkHttpUtils.INSTANCE.get();
    
    public OkRequest(Request request, WebCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }
    
    public Request getRequest() {
		return request;
	}

    /**
     * 异步请求
     */
    public OkRequest<T> asynExecute() {
        call = utils.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                postFailture(e);
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                // With no callback, the body is still closed to release the connection, and
                // nothing is delivered.
                if (callback == null) {
                    response.body().close();
                    return;
                }

                // Any 4xx or 5xx status becomes a failure, for example a 404 gives "error code:
                // 404"; other codes, such as 302, go on to parsing.
                if(response.code() >= 400 && response.code() <=599) {
                    response.body().close();
                    postFailture(new IOException("error code: " + response.code()));
                    return;
                }
                
                try {
                	// Parsing runs on the worker thread before the body is closed, so the parser
                	// must read everything it needs here.
                	final T t = callback.parseNetworkResponse(response);
                	response.body().close();
					
            		if (mDelivery == null) {
                        // A Handler on the main looper makes onSuccess run on the UI thread.
                        mDelivery = new Handler(Looper.getMainLooper());
                    }
            		if(successRun == null) {
                        successRun = new Runnable() {
                            @Override
                            public void run() {
                                    callback.onSuccess(t);
                            }
                        };
                    }
            		mDelivery.post(successRun);
            	} catch (Exception e) {
            		response.body().close();
            		postFailture(e);
                }
            }
        });
        return this;
    }

    /**
     * The Successful run.
     */
    private Runnable successRun;
    private Runnable failtureRun;

    /**
     * Failures from the network, from status checks and from parsing all funnel through here, so
     * onFailure always runs on the main thread.
     */
    private void postFailture(final Exception e) {
        if (failtureRun == null) {
            failtureRun = new Runnable() {
                @Override
                public void run() {
                    // The callback is checked when the runnable runs, because transport failures
                    // reach this method even when no callback was set.
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            };
        }

        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        mDelivery.post(failtureRun);
    }

    /**
     * 同步请求
     */
    public Response synExecute() throws IOException {
    	// This blocks the calling thread; the callback is not used, and the caller owns the
    	// returned Response and must close it.
    	call = utils.getClient().newCall(request);
    	return call.execute();
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isExecuted(){
    	// Returns false until an execute method has created a call.
    	return call != null?call.isExecuted():false;
    }
}
