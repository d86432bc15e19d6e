package com.belterix.castscreen.interfaces;

import com.belterix.castscreen.entity.DeviceDisplay;

/**
 * Outcome of a DeviceOperation request, reported with the device it targeted.
 */
public interface DeviceOperationCallback {

	/**
	 * 成功
	 * @param device 成功的设备
	 */
	void onSuccess(DeviceDisplay device);
	
	/**
	 * 失败
	 * @param device 失败的设备
	 * @param message 失败的缘由
	 */
	void onFailed(DeviceDisplay device , String message);
}
