/*
 * Base for the network tasks: a subclass does its request in doInBackground, and the result or
 * error reaches one TaskListener on the UI thread. Errors travel through the progress channel,
 * whose type is Exception: publishProgress hands one to onProgressUpdate, which cancels the task
 * and calls onFailed. A null result ends in onFailed with a generic network error instead.
 */
package com.belterix.cloudclassroom.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroomtcr.R;

/**
 * 抽象的异步任务工具类
 * 
 */
public abstract class BaseTask<Input, Result> extends  AsyncTask<Input, Exception, Result> {
    protected Context mContext = AppClassClient.getInstance();
    private Exception defaultException = new Exception(mContext.getString(R.string.network_error));
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected void onPostExecute(Result result) {
        if(result != null){
            if(taskListener != null){
                taskListener.onSuccess(result);
            }
        }else{
            if(taskListener != null){
                taskListener.onFailed(defaultException);
            }
        }
    }
    @Override
    protected void onProgressUpdate(Exception... values) {
        // Cancelling here makes AsyncTask skip onPostExecute, so the listener hears about the
        // failure only once.
        this.cancel(true);
        if(taskListener != null){
            if(values[0].getMessage() != null || values[0].getCause() != null){
                taskListener.onFailed(values[0]);
            }else{
                taskListener.onFailed(defaultException);
            }
        }
    }
    /**
     * Runs on the shared thread pool, so tasks run in parallel instead of on the default serial
     * executor.
     */
    public void execAsyn(Input... params){
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
    @Override
    protected abstract
    Result doInBackground(Input... params);
    
    public interface TaskListener<Result>{
        public void onSuccess(Result result);
        public void onFailed(Exception e);
    }
    private BaseTask.TaskListener<Result> taskListener;
    public BaseTask.TaskListener<Result> getTaskListener() {
        return taskListener;
    }
    public void setTaskListener(BaseTask.TaskListener<Result> taskListener) {
        this.taskListener = taskListener;
    }
}
