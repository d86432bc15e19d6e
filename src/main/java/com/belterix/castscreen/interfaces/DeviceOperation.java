package com.belterix.castscreen.interfaces;

import com.belterix.castscreen.entity.DeviceDisplay;

/**
 * 设备的操作
 * 1、投屏
 * 2、打开和关闭投屏模式
 * 3、设备和其他设备的媒体的播放操作
 */
public interface DeviceOperation {

	/**
	 * 投屏
	 * @param imageUrl 图片url
	 */
	DeviceDisplay castScreen(String imageUrl , DeviceOperationCallback callback);
	
	/**
	 * 视频播放
	 */
	DeviceDisplay videoPlay(DeviceOperationCallback callback);
	
	/**
	 * 视频暂停
	 */
	DeviceDisplay videoPause(DeviceOperationCallback callback);
	
	/**
	 * 视频结束或是退出播放
	 */
	DeviceDisplay videoStop(DeviceOperationCallback callback);
	
	/**
	 * 打开或是关闭 设备投屏模式
	 * @param deviceId	设备id
	 * @param service 	需要设置投屏模式的服务的 请求路径
	 * @param action	设置是开屏还是闭屏。。。
	 */
	DeviceDisplay openOrCloseDevice(long deviceId ,String service,String action , DeviceOperationCallback callback);
}
