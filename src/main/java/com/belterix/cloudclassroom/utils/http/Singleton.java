package com.belterix.cloudclassroom.utils.http;

/**
 * 单例辅助类：第一次 get() 时调用 create() 创建实例
 */
public abstract class Singleton<T> {

	private T mInstance;

	protected abstract T create();

	public final T get() {
		synchronized (this) {
			if (mInstance == null) {
				mInstance = create();
			}
			return mInstance;
		}
	}
}
