/*
 * Keeps one shared OkHttpClient, built with 40-second read and connect timeouts, behind the
 * INSTANCE singleton, and hands out fresh request builders through static factory methods. Each
 * built OkRequest fetches the client from INSTANCE when it executes, so every request shares this
 * client's connection pool and dispatcher. cache() swaps the client for a copy with an HTTP cache,
 * which only calls created afterwards use. cancelTag() cancels calls by tag, whether they are
 * still waiting or already running.
 */
package com.belterix.cloudclassroom.utils.http;

import com.belterix.cloudclassroom.utils.http.request.GetRequestBuilder;
import com.belterix.cloudclassroom.utils.http.request.PostFormRequestBuilder;
import com.belterix.cloudclassroom.utils.http.request.PostMultiRequestBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

	
	 /**
	  * Milliseconds, so 40000 is 40 seconds; the same value is used for both the read and the
	  * connect timeout.
	  */
	 private static final int TIMEOUT_SOCKET = 40000;

	    public static final Singleton<OkHttpUtils> INSTANCE = new Singleton<OkHttpUtils>() {

	        @Override
	        protected OkHttpUtils create() {
	            return new OkHttpUtils();
	        }
	    };
	    
	    // 需要由builder类进行实例化，并提供get()，post()方法，建议使用单例模式。
	    private OkHttpClient client;// Squre封装的OkHttpClient

	    public OkHttpClient getClient() {
	        return client;
	    }

	    public void cache(Cache cache){
	        // newBuilder() keeps the existing pool and dispatcher, so replacing the field keeps
	        // cancelTag working across the swap; calls already created keep the old client without
	        // the cache.
	        client = client.newBuilder()
	                .cache(cache)
	                .build();
	    }

	    /**
	     * GET builder.
	     *
	     * @return the get builder
	     */
	    public static <T> GetRequestBuilder<T> get() {
	        return new GetRequestBuilder<T>();
	    }

	    /**
	     * POST builder.
	     *
	     * @return the multi put builder
	     */
	    public static <T> PostMultiRequestBuilder<T> post() {
	        return new PostMultiRequestBuilder<T>();
	    }

	    /**
	     * POST builder.
	     *
	     * @return the multi put builder
	     */
	    public static <T> PostMultiRequestBuilder<T> post(String token){
	    	return new PostMultiRequestBuilder<>(token);
	    }
	    
	    /**
	     * POST builder.
	     *
	     * @return the form post builder
	     */
	    public static <T> PostFormRequestBuilder<T> formPost() {
	        return new PostFormRequestBuilder<T>();
	    }

	    // 单例模式
	    private OkHttpUtils() {
	        client = new OkHttpClient.Builder()
	                .readTimeout(TIMEOUT_SOCKET, TimeUnit.MILLISECONDS)
	                .connectTimeout(TIMEOUT_SOCKET, TimeUnit.MILLISECONDS)
	                .build();
	    }

	    /**
	     * 通过tag取消
	     * @param tag
	     */
	    public void cancelTag(Object tag) {
	        // Both lists are scanned because a tagged call may be waiting for a dispatcher slot or
	        // already in flight. tag must not be null because equals is called on it; calls whose
	        // request tag differs are left alone.
	        for (Call call : client.dispatcher().queuedCalls()) {
	            if (tag.equals(call.request().tag())) {
	                call.cancel();
	            }
	        }
	        for (Call call : client.dispatcher().runningCalls()) {
	            if (tag.equals(call.request().tag())) {
	                call.cancel();
	            }
	        }
	    }
}
