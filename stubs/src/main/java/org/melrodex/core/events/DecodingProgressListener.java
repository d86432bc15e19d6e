/* Stand-in for the PDF viewer core's DecodingProgressListener: told how many pages are being decoded. */
package org.melrodex.core.events;

public interface DecodingProgressListener {

	void decodingProgressChanged(int currentlyDecoding);
}
