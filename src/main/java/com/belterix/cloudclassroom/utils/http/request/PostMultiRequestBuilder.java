package com.belterix.cloudclassroom.utils.http.request;

import com.belterix.cloudclassroom.utils.http.FileBean;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST请求构建者(multipart，参数值为 File 或 FileBean 时作为文件上传)
 */
public class PostMultiRequestBuilder<T> extends OkRequestBuilder<T> {

    public PostMultiRequestBuilder() {
        addDefaultHeaders();
    }

    public PostMultiRequestBuilder(String token) {
        addHeaders(token);
    }

    @Override
    public OkRequest<T> build() {
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 和表单提交一样，没有参数时带上 requestTime，保证至少有一个 part
        if (null == params || params.isEmpty()) {
            params = new HashMap<>();
            params.put("requestTime", "" + System.currentTimeMillis());
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof FileBean) {
                FileBean fb = (FileBean) value;
                String key = fb.key != null ? fb.key : entry.getKey();
                String fileName = fb.fileName != null ? fb.fileName : fb.file.getName();
                multi.addFormDataPart(key, fileName, RequestBody.create(guessMediaType(fileName), fb.file));
            } else if (value instanceof File) {
                File file = (File) value;
                multi.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(guessMediaType(file.getName()), file));
            } else {
                multi.addFormDataPart(entry.getKey(), value.toString());
            }
        }
        RequestBody requestBody = multi.build();

        // 有回调时包装请求体以报告上传进度
        if (callback != null) {
            requestBody = new CountingRequestBody<T>(requestBody, callback);
        }

        Request request = this.builder.post(requestBody).build();
        OkRequest<T> req = new OkRequest<>(request, callback);

        if (requestBody instanceof CountingRequestBody) {
            ((CountingRequestBody<T>) requestBody).setRequest(req);
        }
        return req;
    }

    private static MediaType guessMediaType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
