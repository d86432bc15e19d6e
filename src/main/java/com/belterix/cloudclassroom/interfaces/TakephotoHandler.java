/*
 * Receives the url produced when a photo result is handled.
 */
package com.belterix.cloudclassroom.interfaces;

public interface TakephotoHandler {
	void takephotoResultHandle(String url);
}
