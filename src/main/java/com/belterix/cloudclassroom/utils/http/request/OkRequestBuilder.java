/*
 * Base fluent builder shared by the GET and POST builders. The URL, tag and headers go straight
 * into one Request.Builder, while params are collected in a map that each subclass's build() turns
 * into a query string or a body. Subclass constructors add the standard headers, either with the
 * static token or with a given one. The callback set here is handed to the OkRequest that build()
 * returns.
 */
package com.belterix.cloudclassroom.utils.http.request;

import com.belterix.cloudclassroom.AppClassClient;
import com.belterix.cloudclassroom.utils.HttpUtil;
import com.belterix.cloudclassroom.utils.http.WebCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class OkRequestBuilder<T> {
    
    protected  String url;
    protected  Object tag;
    protected  Map<String, String> headers;
    protected  Map<String, Object> params;

    protected OkHttpClient httpClient;
    protected Request.Builder builder = new Request.Builder();
    protected WebCallback<T> callback;
    
    /**
     * Callback okrequest builder.
     *
     * @param myCallback the my callback
     * @return the okrequest builder
     */
    public OkRequestBuilder<T> callback(WebCallback<T> myCallback){
        // Must be set before build(), because build() passes the current value into the OkRequest.
        this.callback = myCallback;
        return this;
    }
    
    /**
     * 单个URL
     */
    public OkRequestBuilder<T> url(String url){
        // Only the Request.Builder holds this value, and OkHttp rejects a null or malformed URL at
        // this call.
        builder.url(url);
        return this;
    }

    /**
     * 唯一标识(需要cancel时用到)
     */
    public OkRequestBuilder<T> tag(Object tag) {
    	// OkHttpUtils.cancelTag compares this value with equals, so the same object, or an equal
    	// one, is needed to cancel.
    	builder.tag(tag);
        return this;
    }

    /**
     * 添加请求头
     * @return
     */
    public OkRequestBuilder<T> addHeader(String key ,String val) {
    	// Removing first makes this replace a default header; for example, addHeader("Accept",
    	// "text/html") leaves a single Accept header.
    	builder.removeHeader(key);
    	builder.addHeader(key, val);
        return this;
    }
    
    /**
     * 批量添加参数
     * @param params
     */
    public OkRequestBuilder<T> addParams(Map<String ,Object> params){
    	// A null map is ignored; keys already present are overwritten by the incoming values.
    	if(null != params){
	        if(null == this.params){
	            this.params = new HashMap<>();
	        }
	        this.params.putAll(params);
    	}
        return this;
    }
    
    /**
     * 添加单个参数
     * @param key
     * @param val
     * @return
     */
    public OkRequestBuilder<T> addParams(String key ,String val){
        // The map is created on first use; adding a duplicate key overwrites its earlier value.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put(key, val);
        return this;
    }

    /**
     * 添加默认请求头
     */
    protected void addDefaultHeaders() {
	    builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("User-Agent", AppClassClient.getUserAgent());
        // The static token is read when the builder is constructed, and OkHttp rejects a null
        // header value.
        builder.addHeader("Authorization", HttpUtil.token);
        builder.addHeader("Accept", "application/json");
    }

	/**
	 * Same four headers as addDefaultHeaders, but with a caller-supplied Authorization value.
	 */
	protected void addHeaders(String token) {
		builder.addHeader("Connection", "Keep-Alive");
		builder.addHeader("User-Agent", AppClassClient.getUserAgent());
		builder.addHeader("Authorization", token);
		builder.addHeader("Accept", "application/json");
	}
    
    /**
     * 构建者
     */
    public abstract OkRequest<T> build();
}
