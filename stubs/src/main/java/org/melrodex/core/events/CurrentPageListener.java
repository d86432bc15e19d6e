/* Stand-in for the PDF viewer core's CurrentPageListener: told when the shown page changes. */
package org.melrodex.core.events;

import org.melrodex.core.PageIndex;

public interface CurrentPageListener {

	void currentPageChanged(PageIndex oldIndex, PageIndex newIndex);
}
