/* Stand-in for the PDF viewer core's IMultiTouchListener: two-finger gestures. */
package org.melrodex.core.touch;

public interface IMultiTouchListener {

	void onTwoFingerPinchEnd();

	void onTwoFingerPinch(float oldDistance, float newDistance);

	void onTwoFingerTap();
}
