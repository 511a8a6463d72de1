// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.push;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/** Records that push was set up, and with which notification settings. */
public final class PushSetup {
    private static StatusBarNotificationConfig config;
    private static boolean done;

    private PushSetup() {
    }

    public static synchronized void setup(Context context, StatusBarNotificationConfig notificationConfig) {
        config = notificationConfig;
        done = true;
    }

    public static synchronized boolean isSetUp() {
        return done;
    }

    public static synchronized StatusBarNotificationConfig getConfig() {
        return config;
    }
}
