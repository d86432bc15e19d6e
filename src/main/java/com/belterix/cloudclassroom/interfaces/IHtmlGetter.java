/*
 * Callback that hands a height to reflashView for its implementer.
 */
package com.belterix.cloudclassroom.interfaces;

/**
*@ClassName IHtmlGetter.java
*/
public abstract interface IHtmlGetter {
	public void reflashView(int height);
}
