/* Stand-in for the PDF viewer core's DecodingProgressModel: counts pages being decoded and reports the count. */
package org.melrodex.core.models;

import org.melrodex.core.events.DecodingProgressListener;

public class DecodingProgressModel {

	private final DecodingProgressListener listener;
	private int currentlyDecoding;

	public DecodingProgressModel(DecodingProgressListener listener) {
		this.listener = listener;
	}

	public synchronized void increase() {
		listener.decodingProgressChanged(++currentlyDecoding);
	}

	public synchronized void decrease() {
		listener.decodingProgressChanged(--currentlyDecoding);
	}
}
