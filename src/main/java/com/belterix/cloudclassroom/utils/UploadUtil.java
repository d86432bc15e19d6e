/*
 * Thin wrapper over HttpUtil.postWithProgress that posts form parameters and files to a URL and
 * returns its result string.
 */
package com.belterix.cloudclassroom.utils;

import android.content.Context;

import com.belterix.cloudclassroom.interfaces.OnProgressChangedListener;

import java.io.File;
import java.util.Map;

public class UploadUtil {
    /**
     * request time(ms)
     */
    private static final int TIME_OUT = 20 * 1000;
    /**
     * encode
     */
    private static final String CHARSET = "utf-8";
    public static final int UPLOAD_PROGRESS = 0;
    public static final int UPLOAD_END = 1;

    /**
     *
     * @param context
     * @param actionUrl
     * @param params
     * @param files
     * @param listener
     * @return
     */
    public static String uploadFile(Context context, String actionUrl,
            Map<String, Object> params, Map<String, File> files, OnProgressChangedListener listener) {
        String result = "";
        try {
            // Any exception is printed and swallowed, so callers get an empty string on failure
            // instead of an exception.
            result = HttpUtil.getInstance().postWithProgress(actionUrl, params, files, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * @param context
     * @param actionUrl
     * @param params
     * @param files
     * @return
     */
    public static String uploadFile(Context context, String actionUrl,
            Map<String, Object> params, Map<String, File> files) {
        // Uploads without progress reporting by passing a null listener.
        return uploadFile(context, actionUrl, params, files, null);
    }
}
