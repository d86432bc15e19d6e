/* Stand-in for the PDF viewer core's DocumentModel: the open document's page count (0 until it is loaded). */
package org.melrodex.core.models;

public class DocumentModel {

	private volatile int pageCount;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
