/*
 * Builds a GET request that carries the default headers and has its collected params merged into
 * the URL.
 */
package com.belterix.cloudclassroom.utils.http.request;

import com.belterix.cloudclassroom.utils.HttpUtil;

import okhttp3.Request;

/**
 * GET请求构建者
 */
public class GetRequestBuilder<T> extends OkRequestBuilder<T> {
  
    public GetRequestBuilder() {
        // Headers are added at construction, so later addHeader calls, which remove the key first,
        // can override them.
        addDefaultHeaders();
    }
    
    @Override
    public OkRequest<T> build() {
        // The URL must already be set through url(); OkHttp's Request.Builder refuses to build
        // without one.
        Request request = builder.get().build();
        if(null != params){
        	// The URL is rebuilt from the parsed request URL plus params, and the result is also
        	// stored in the inherited url field.
        	url = HttpUtil.getInstance().formatUrl(request.url().toString(), params);
        	request = request.newBuilder().url(url).build();
        }
        OkRequest<T> proxy = new OkRequest<T>(request, callback);
        return proxy;
    }
}
