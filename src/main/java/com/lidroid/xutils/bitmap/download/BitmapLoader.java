/*
 * Loads one bitmap off the UI thread: it tries the disk cache of the shared global config first
 * and downloads only when that misses. A non-null result is then passed to the listener on the UI
 * thread. Cancellation is checked before each step, so a cancelled task can return null and then
 * the listener is not called.
 */
package com.lidroid.xutils.bitmap.download;

import android.graphics.Bitmap;

import com.lidroid.xutils.bitmap.BitmapGlobalConfig;
import com.lidroid.xutils.task.PriorityAsyncTask;

public class BitmapLoader extends PriorityAsyncTask<Object, Object, Bitmap> {
    private final BitmapLoadListener callBack;
    private final String uri;
    private final BitmapGlobalConfig globalConfig;


    public BitmapLoader(String uri, BitmapLoadListener callBack, BitmapGlobalConfig globalConfig) {
        this.callBack = callBack;
        this.uri = uri;
        this.globalConfig = globalConfig;
    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap bitmap = null;
        if (!isCancelled()) {
            bitmap = globalConfig.getBitmapCache().getBitmapFromDiskCache(uri, null);
        }
        if (bitmap == null && !isCancelled()) {
            bitmap = globalConfig.getBitmapCache().downloadBitmap(uri, null);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            callBack.onLoadCompleted(uri, result);
        }
    }


    /**
     * Loading  task listener
     */
    public static interface BitmapLoadListener {
        /**
         * Called only with a non-null bitmap and the same URI the loader was built with.
         */
        void onLoadCompleted(String uri, Bitmap bitmap);
    }
}
