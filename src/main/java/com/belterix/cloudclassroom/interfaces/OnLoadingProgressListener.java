/*
 * Reports the current and total sizes of a load, keyed by item position.
 */
package com.belterix.cloudclassroom.interfaces;

public interface OnLoadingProgressListener {
	
	void currentFileSize(int position,long currrent_size);

	void totalFileSize(int position,long total_size);
}
