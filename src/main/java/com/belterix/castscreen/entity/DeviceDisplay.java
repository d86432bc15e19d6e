/*
 * Holds one cast-screen target device: its host, name and port, plus the DeviceOperation object
 * that performs operations on it. Equality and hash code depend only on the host. Two entries with
 * the same host therefore count as the same device in hash-based collections and in list lookups
 * such as the app's castDevices.
 */
package com.belterix.castscreen.entity;

import com.belterix.castscreen.interfaces.DeviceOperation;

/**
 * 设备显示
 */
public class DeviceDisplay {
	private String deviceHost;			//设备的ip
	private String deviceName;			//设备名称
	private int devicePort; 			//设备端口
	private DeviceOperation deviceOperation;	//设备操作处理类
	public DeviceDisplay() {
	}
	
	public String getDeviceHost() {
		return deviceHost;
	}

	public void setDeviceHost(String deviceHost) {
		this.deviceHost = deviceHost;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getDevicePort() {
		return devicePort;
	}

	public void setDevicePort(int devicePort) {
		this.devicePort = devicePort;
	}

	public DeviceOperation getDeviceOperation() {
		return deviceOperation;
	}

	public void setDeviceOperation(DeviceOperation deviceOperation) {
		this.deviceOperation = deviceOperation;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(getClass() != obj.getClass())
			return false;
		DeviceDisplay other = (DeviceDisplay)obj;
		// Two devices that both have a null host are never equal, even though hashCode gives both
		// 0. A null-host device equals only itself, through the identity check above.
		if(getDeviceHost() != null && other.getDeviceHost() != null && getDeviceHost().equals(other.getDeviceHost())){
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getDeviceHost() == null) ? 0 : getDeviceHost().hashCode());
		return result;
	}
	
}
