/*
 * Builds a POST request whose body is a URL-encoded form made from params. When a callback is set,
 * the body is wrapped in a CountingRequestBody, and the wrapper is then given the OkRequest that
 * owns it.
 */
package com.belterix.cloudclassroom.utils.http.request;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST请求构建者(以表单提交数据时使用)
 */
public class PostFormRequestBuilder<T> extends OkRequestBuilder<T> {
    
	public PostFormRequestBuilder(){
		addDefaultHeaders();
	}

	public PostFormRequestBuilder(String token) {
		addHeaders(token);
	}

	public RequestBody wrap(RequestBody requestBody) {
        CountingRequestBody<T> rbWraper = new CountingRequestBody<T>(requestBody, callback);
        return rbWraper;
    }

    @Override
    public OkRequest<T> build() {
        FormBody.Builder builder = new FormBody.Builder();
        // The form body is never empty: with no params, a single requestTime entry holding the
        // current epoch millis is sent.
        if(null == params || params.isEmpty()){
        	params = new HashMap<>();
        	params.put("requestTime", "" + System.currentTimeMillis());
        }
        for (String key : params.keySet()) {
            // Each value goes through toString(), so a null value throws NullPointerException
            // here.
            builder.add(key, params.get(key).toString());
        }
        RequestBody requestBody = builder.build();

        if(callback != null){
            requestBody = wrap(requestBody);
        }

        // this.builder is the inherited Request.Builder, not the local FormBody.Builder above.
        Request request = this.builder.post(requestBody).build();
        OkRequest<T> req = new OkRequest<>(request, callback);

        // The wrapper can only be linked after the OkRequest exists, and the OkRequest needs the
        // wrapped body first.
        if(requestBody instanceof CountingRequestBody) {
            ((CountingRequestBody)requestBody).setRequest(req);
        }

        return req;
    }
}
