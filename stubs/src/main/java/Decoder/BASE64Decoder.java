/* Replacement for the repackaged sun.misc BASE64Decoder (package Decoder), on android.util.Base64. */
package Decoder;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BASE64Decoder {

	public BASE64Decoder() {
	}

	/**
	 * Line breaks and other characters outside the alphabet are skipped; bad input gives an IOException.
	 */
	public byte[] decodeBuffer(String str) throws IOException {
		try {
			return Base64.decode(str, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Reads the stream to its end and decodes it.
	 */
	public byte[] decodeBuffer(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buff = new byte[4096];
		int len;
		while ((len = in.read(buff)) != -1) {
			out.write(buff, 0, len);
		}
		try {
			return Base64.decode(out.toByteArray(), Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
