/*
 * Holds one process-wide DeviceListener in a static field, so one part of the app can register it
 * and another can fetch it. It is null until set, and each set replaces the previous listener.
 */
package com.talvadex.utils;

import com.belterix.castscreen.interfaces.DeviceListener;

public class DeviceManager {

    private static DeviceListener deviceListener;

    public static DeviceListener getDeviceListener() {
        return deviceListener;
    }

    public static void setDeviceListener(DeviceListener deviceListener) {
        DeviceManager.deviceListener = deviceListener;
    }

}
