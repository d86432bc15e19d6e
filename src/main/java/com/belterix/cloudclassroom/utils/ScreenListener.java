/*
 * Tracks whether the screen is off or unlocked by registering a broadcast receiver for screen-off
 * and user-present intents and storing the matching ScreenStatus in the AppClassClient singleton.
 * Callers construct it with a Context, call begin() to register and later call
 * unregisterListener() on the same instance to stop.
 */
package com.belterix.cloudclassroom.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belterix.cloudclassroom.AppClassClient;

/**
 * Listens for the screen being turned off and unlocked
 */
public class ScreenListener {

    /**
     * Created once in the constructor so that registering and unregistering act on the same
     * receiver object.
     */
    private ScreenBroadCastReceiver mScreenBCR;
    private Context context;

    public ScreenListener(Context context) {
        this.context = context;
        mScreenBCR = new ScreenBroadCastReceiver();
    }

    /**
     * screen status
     */
    public static enum ScreenStatus {
        SCREEN_OFF, SCREEN_ON;

        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            return name().toLowerCase();
        }

        /**
         * Compares against the lowercase toString form, so "screen_off" returns SCREEN_OFF, while
         * "SCREEN_OFF" or a blank string returns null.
         */
        public static ScreenStatus getByName(String status) {
            if (!StringUtil.isEmpty(status)) {
                for (ScreenStatus s : ScreenStatus.values()) {
                    if (s.toString().equals(status)) {
                        return s;
                    }
                }
            } else {
                return null;
            }
            return null;
        }
    }

    /**
     * broadcast receiver
     */
    class ScreenBroadCastReceiver extends BroadcastReceiver {
        private String action;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                AppClassClient.getInstance().setScreenStatus(ScreenStatus.SCREEN_OFF);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // SCREEN_ON is set on ACTION_USER_PRESENT, that is after the user unlocks, not
                // when the display merely lights up.
                AppClassClient.getInstance().setScreenStatus(ScreenStatus.SCREEN_ON);
            }
        }
    }

    /**
     * Unregister receiver
     */
    public void unregisterListener() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so call
        // this only after begin().
        context.unregisterReceiver(mScreenBCR);
    }

    /**
     * Register receiver
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(mScreenBCR, filter);
    }

    /**
     * Start listening
     */
    public void begin() {
        registerListener();
    }


}
