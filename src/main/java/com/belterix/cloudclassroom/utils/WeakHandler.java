package com.belterix.cloudclassroom.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 只弱引用持有者的Handler，排队的消息不会让持有者无法回收
 */
public class WeakHandler<T> extends Handler {

	private final WeakReference<T> ownerRef;

	public WeakHandler(T owner) {
		super();
		ownerRef = new WeakReference<T>(owner);
	}

	/** 持有者已被回收时返回null */
	public T getOwner() {
		return ownerRef.get();
	}
}
