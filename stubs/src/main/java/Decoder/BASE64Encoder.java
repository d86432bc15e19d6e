/* Replacement for the repackaged sun.misc BASE64Encoder (package Decoder), on android.util.Base64. */
package Decoder;

import android.util.Base64;

public class BASE64Encoder {

	public BASE64Encoder() {
	}

	/**
	 * As sun.misc: lines of 76 characters, each ended by "\n" (the callers strip the "\n").
	 */
	public String encodeBuffer(byte[] data) {
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
}
