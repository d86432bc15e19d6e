package com.belterix.cloudclassroom.ui;

import android.content.Context;

/**
 * The flow layout of a fill-in-the-blank stem (text pieces and blanks that wrap by line); the same
 * layout as AutoChangeLineViewGroup.
 */
public class LineBreakLayout extends AutoChangeLineViewGroup {

	public LineBreakLayout(Context context) {
		super(context);
	}
}
