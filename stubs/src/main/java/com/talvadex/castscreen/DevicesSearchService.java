/* Stand-in for the cast plug-in's DevicesSearchService (the plug-in, a device driver, can't be had). It looks for
 * the stand-in cast device on 127.0.0.1, port = system property "castscreen.port" (default 9090), every few
 * seconds: when the device answers "Ready" to "Search\n" it is reported through the host's DeviceManager
 * (deviceAdd), with a CastDeviceOperation that speaks to it; when it stops answering it is reported removed. */
package com.talvadex.castscreen;

import android.content.Context;
import android.util.Log;

import com.belterix.castscreen.entity.DeviceDisplay;
import com.belterix.castscreen.interfaces.DeviceListener;
import com.talvadex.dynamicload.DLServicePlugin;
import com.talvadex.utils.DeviceManager;

import java.io.IOException;

public class DevicesSearchService implements DLServicePlugin {

	private static final String TAG = "DevicesSearchService";
	public static final String DEVICE_HOST = "127.0.0.1";
	public static final int DEFAULT_PORT = 9090;
	private static final long SEARCH_INTERVAL = 3000;

	private DeviceDisplay device;
	private boolean found = false;

	@Override
	public void onCreate(Context context) {
		int port = Integer.getInteger("castscreen.port", DEFAULT_PORT);
		device = new DeviceDisplay();
		device.setDeviceHost(DEVICE_HOST);
		device.setDevicePort(port);
		device.setDeviceName("CastScreen " + DEVICE_HOST + ":" + port);
		device.setDeviceOperation(new CastDeviceOperation(device));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					search();
					try {
						Thread.sleep(SEARCH_INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, TAG);
		thread.setDaemon(true);
		thread.start();
	}

	private void search() {
		boolean answers;
		try {
			answers = CastDeviceOperation.READY.equals(CastDeviceOperation.request(device, "Search\n"));
		} catch (IOException e) {
			answers = false;
		}
		DeviceListener listener = DeviceManager.getDeviceListener();
		if (listener == null) {
			return;
		}
		if (answers && !found) {
			found = true;
			Log.d(TAG, "device found: " + device.getDeviceName());
			listener.deviceAdd(device);
		} else if (!answers && found) {
			found = false;
			Log.d(TAG, "device gone: " + device.getDeviceName());
			listener.deviceRemoved(device);
		}
	}
}
