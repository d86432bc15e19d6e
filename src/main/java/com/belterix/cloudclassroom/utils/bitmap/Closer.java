package com.belterix.cloudclassroom.utils.bitmap;

import java.io.Closeable;
import java.io.IOException;

/**
 * 安静地关闭流，null 时不做任何事
 */
public class Closer {

	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
