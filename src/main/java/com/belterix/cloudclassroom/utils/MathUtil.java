package com.belterix.cloudclassroom.utils;

public class MathUtil {

	/** 数组的副本 */
	public static int[] copyArray(int[] src) {
		int[] dst = new int[src.length];
		System.arraycopy(src, 0, dst, 0, src.length);
		return dst;
	}

	/** 去掉最后一个元素后的副本 */
	public static int[] shrinkArray(int[] src) {
		int[] dst = new int[src.length - 1];
		System.arraycopy(src, 0, dst, 0, dst.length);
		return dst;
	}
}
