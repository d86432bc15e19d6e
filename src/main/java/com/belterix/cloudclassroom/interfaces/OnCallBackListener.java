/*
 * Generic callback that delivers a result of type T to onAction, or an Exception to onFailer.
 */
package com.belterix.cloudclassroom.interfaces;

public interface OnCallBackListener<T> {

	void onAction(T t);
	
	void onFailer(Exception e);
}
