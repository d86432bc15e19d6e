/* Stand-in for the PDF viewer core's PathFromUri: local file path of a document uri (file: path, a content:
 * uri's _data column, else a copy in the viewer's cache). */
package org.melrodex.core.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.melrodex.core.cache.CacheManager;
import org.melrodex.core.log.LogContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PathFromUri {

	public static String retrieve(ContentResolver resolver, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[] { "_data" }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			// 提供者没有 _data 列
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		File copy = new File(CacheManager.getCacheDir(), Integer.toHexString(uri.toString().hashCode()) + ".pdf");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = resolver.openInputStream(uri);
			out = new FileOutputStream(copy);
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return copy.getAbsolutePath();
		} catch (IOException e) {
			LogContext.e("Can't copy " + uri, e);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				LogContext.e("Can't copy " + uri, e);
			}
		}
	}
}
