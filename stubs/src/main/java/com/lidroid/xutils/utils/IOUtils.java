/* Stand-in for xUtils' IOUtils (fork used by this app): quiet close. */
package com.lidroid.xutils.utils;

import java.io.Closeable;

public class IOUtils {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable e) {
				// 忽略
			}
		}
	}
}
