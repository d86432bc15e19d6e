package com.belterix.cloudclassroom.utils.http.request;

import com.belterix.cloudclassroom.utils.http.WebCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装请求体，写出时统计字节数并通过 WebCallback.onProgress 报告上传进度；
 * onProgress 返回 false 时取消请求
 */
public class CountingRequestBody<T> extends RequestBody {

    private RequestBody delegate;
    private WebCallback<T> callback;
    private OkRequest<T> request;

    public CountingRequestBody(RequestBody delegate, WebCallback<T> callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    public void setRequest(OkRequest<T> request) {
        this.request = request;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink countingSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(countingSink);
        countingSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (callback != null && !callback.onProgress(contentLength(), bytesWritten)) {
                if (request != null) {
                    request.cancel();
                }
                throw new IOException("Canceled");
            }
        }
    }
}
