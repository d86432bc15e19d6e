package com.belterix.castscreen.interfaces;

import com.belterix.castscreen.entity.DeviceDisplay;

/**
 * Notified when a cast device joins or leaves the set of available displays.
 */
public interface DeviceListener {

	/**
	 * 设备的添加
	 * @param device
	 */
	void deviceAdd(DeviceDisplay device);
	
	/**
	 * 设备被移除 
	 * @param device
	 */
	void deviceRemoved(DeviceDisplay device);
}
