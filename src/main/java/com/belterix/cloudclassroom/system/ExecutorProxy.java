/*
 * Sends Runnables to the ExecutorService given by the caller or, when none was given, to the
 * shared AsyncTask thread pool.
 */
package com.belterix.cloudclassroom.system;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorProxy {
	
	private final ThreadPoolExecutor exec = (ThreadPoolExecutor)AsyncTask.THREAD_POOL_EXECUTOR;
	
	private ExecutorService executor;
	
	public ExecutorProxy(ExecutorService executor){
		if(executor!=null)
			this.executor = executor;
	}
	
	public ExecutorProxy(){
		this(null);
	}
	
	public void execute(Runnable command){
		try{
			if(executor!=null){
				executor.execute(command);
			}else{
				exec.execute(command);
			}
		}catch(Exception e){
			throw e;
		}
	}
	
    /**
     * Returns a Future from whichever pool was chosen; its get() gives null once the command has
     * run.
     */
    public Future<?> subit(Runnable command){
    	Future<?> future;
    	if(executor!=null){
    		future = executor.submit(command);
		}else{
			future = exec.submit(command);
		}
    	return future;
    }
	
    /**
     * Returns null when the fallback pool is in use.
     */
    public Executor getExecutor(){
		return executor;
    	
    }
	
}
