package com.belterix.cloudclassroom.interfaces;

/**
 * 图片剪切结果回调
 *
 */
public abstract interface CropPictureListener {

	/**
	 * 图片剪切成功回调
	 * 
	 * @param corpPictureUrl
	 *            图片剪切成功后的路径
	 */
	void onSuccess(String corpPictureUrl);

	/**
	 * 图片剪切失败回调
	 * 
	 * @param msg
	 *            提示信息
	 */
	void onFailed(String msg);
}
