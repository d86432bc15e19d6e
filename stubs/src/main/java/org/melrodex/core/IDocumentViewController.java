/* Stand-in for the PDF viewer core's IDocumentViewController: turns the pages shown in a document view. */
package org.melrodex.core;

public interface IDocumentViewController {

	void goToPage(int viewIndex);

	void turnPage(int delta);

	/**
	 * 视图尺寸变化后重绘当前页
	 */
	void redraw();
}
