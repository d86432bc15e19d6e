package com.belterix.cloudclassroom.utils;

import android.content.Context;

import com.belterix.cloudclassroom.interfaces.OnProgressChangedListener;
import com.belterix.cloudclassroom.utils.http.FileBean;
import com.belterix.cloudclassroom.utils.http.OkHttpUtils;
import com.belterix.cloudclassroom.utils.http.WebCallback;
import com.belterix.cloudclassroom.utils.http.request.GetRequestBuilder;
import com.belterix.cloudclassroom.utils.http.request.OkRequest;
import com.belterix.cloudclassroom.utils.http.request.OkRequestBuilder;
import com.belterix.cloudclassroom.utils.http.request.PostFormRequestBuilder;
import com.belterix.cloudclassroomtcr.R;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.Response;

import org.apache.http.HttpException;

/**
 * 同步HTTP请求(在后台线程调用)，走utils/http中的OkHttp封装。
 * 网络错误和非2xx状态都抛HttpException，消息为"网络错误"文字。
 */
public class HttpUtil {

	/**
	 * 请求头Authorization的值：接口账号的Basic认证
	 */
	public static String token = Credentials.basic(Const.apiUsername, Const.apiPassword);

	private static HttpUtil instance;

	private HttpUtil() {
	}

	public static synchronized HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/**
	 * 把参数拼到url后(值做UTF-8编码)，值为null的参数不拼
	 */
	public String formatUrl(String url, Map<String, Object> params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() == null) {
				continue;
			}
			sb.append(sep).append(encode(entry.getKey())).append('=')
					.append(encode(String.valueOf(entry.getValue())));
			sep = '&';
		}
		return sb.toString();
	}

	/** GET，返回响应文本 */
	public String httpGetForString(Context context, String url) throws HttpException {
		OkRequestBuilder<String> builder = new GetRequestBuilder<String>().url(url);
		return execute(context, builder.build());
	}

	/** 表单POST，返回响应文本；params可为null，值为null的参数不发 */
	public String httpPostForString(Context context, String url, Map<String, Object> params)
			throws HttpException {
		return httpPostForm(context, url, params);
	}

	/** 表单POST(application/x-www-form-urlencoded)，返回响应文本 */
	public String httpPostForm(Context context, String url, Map<String, Object> params)
			throws HttpException {
		OkRequestBuilder<String> builder = new PostFormRequestBuilder<String>().url(url)
				.addParams(withoutNulls(params));
		return execute(context, builder.build());
	}

	/**
	 * multipart上传：params为文本字段，files每项为一个名为"file"的文件字段(files的键只用来区分各项)。
	 * 进度(0-100)、结束、出错通过listener通知(可为null)
	 */
	public String postWithProgress(String url, Map<String, Object> params, Map<String, File> files,
			final OnProgressChangedListener listener) throws Exception {
		Map<String, Object> fileParams = new LinkedHashMap<String, Object>();
		if (files != null) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				FileBean bean = new FileBean();
				bean.key = "file";
				bean.fileName = entry.getValue().getName();
				bean.file = entry.getValue();
				fileParams.put(entry.getKey(), bean);
			}
		}
		WebCallback<String> progress = new WebCallback.SimpleCallback<String>() {
			private int last = -1;

			@Override
			public boolean onProgress(long total, long current) {
				if (listener != null && total > 0) {
					int percent = (int) (current * 100 / total);
					if (percent != last) {
						last = percent;
						listener.onProgressChanged(percent);
					}
				}
				return true;
			}
		};
		OkRequestBuilder<String> builder = OkHttpUtils.<String>post().url(url).addParams(withoutNulls(params))
				.addParams(fileParams).callback(progress);
		Response response = null;
		try {
			response = builder.build().synExecute();
			if (!response.isSuccessful()) {
				throw new HttpException("error code: " + response.code());
			}
			String result = response.body().string();
			if (listener != null) {
				listener.onEnded();
			}
			return result;
		} catch (Exception e) {
			if (listener != null) {
				listener.onError();
			}
			throw e;
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	private String execute(Context context, OkRequest<String> request) throws HttpException {
		Response response = null;
		try {
			response = request.synExecute();
			if (!response.isSuccessful()) {
				throw new HttpException(context.getString(R.string.network_error),
						new IOException("error code: " + response.code()));
			}
			return response.body().string();
		} catch (IOException e) {
			throw new HttpException(context.getString(R.string.network_error), e);
		} finally {
			if (response != null) {
				response.close();
			}
		}
	}

	/** 去掉值为null的参数(与formatUrl一致) */
	private static Map<String, Object> withoutNulls(Map<String, Object> params) {
		if (params == null) {
			return null;
		}
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() != null) {
				result.put(entry.getKey(), entry.getValue());
			}
		}
		return result;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
