/*
 * Reports progress values, completion and errors of a running task.
 */
package com.belterix.cloudclassroom.interfaces;

public interface OnProgressChangedListener {
	void onProgressChanged(int progress);
	
	void onEnded();
	
	void onError();
}
