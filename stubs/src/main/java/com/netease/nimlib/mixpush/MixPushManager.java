// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.mixpush;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/** Holds the push settings the app hands over. */
public final class MixPushManager {
    private static Context context;
    private static StatusBarNotificationConfig notificationConfig;
    private static MixPushConfig mixPushConfig;
    private static MixPushMessageHandler messageHandler;

    private MixPushManager() {
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static synchronized StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static synchronized void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static synchronized MixPushConfig getMixPushConfig() {
        return mixPushConfig;
    }

    public static synchronized void setMixPushConfig(MixPushConfig config) {
        mixPushConfig = config;
    }

    public static synchronized MixPushMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public static synchronized void setMessageHandler(MixPushMessageHandler handler) {
        messageHandler = handler;
    }
}
