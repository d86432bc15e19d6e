package com.belterix.cloudclassroom.pdfreader.listener;

/**
 * A page event listener that called whenever current page changes in the view.
 *
 */
public interface OnPageChangeListener {

	
	/**
	 * Called whenever current page changes.
	 *
	 * @param currentPage The page index currently displayed.
	 * @param pageCount   The count of total pages in the loaded PDF.
	 */
	void onPageChanged(int currentPage, int pageCount);
}
