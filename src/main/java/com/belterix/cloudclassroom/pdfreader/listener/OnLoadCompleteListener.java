package com.belterix.cloudclassroom.pdfreader.listener;

/**
 * An advanced listener to handle the layer load from PDF.
 *
 *
 */
public interface OnLoadCompleteListener {

	/**
	 * A callback to be invoked when the PDF is loaded.
	 *
	 * @param nbPages The number of pages in the PDF
	 */
	void loadComplete(int nbPages);
}
