/* Stand-in for the PDF viewer core's PageIndex: a page's index in the document and in the view (0-based). */
package org.melrodex.core;

public class PageIndex {

	public static final PageIndex NULL = new PageIndex(-1, -1);

	public final int docIndex;
	public final int viewIndex;

	public PageIndex(int docIndex, int viewIndex) {
		this.docIndex = docIndex;
		this.viewIndex = viewIndex;
	}
}
