// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.mixpush;

import com.netease.nimlib.sdk.mixpush.IManualProvidePushTokenCallback;

public final class ManualPushTokenRegistry {
    private static IManualProvidePushTokenCallback callback;

    private ManualPushTokenRegistry() {
    }

    public static synchronized void register(IManualProvidePushTokenCallback cb) {
        callback = cb;
    }

    public static synchronized IManualProvidePushTokenCallback get() {
        return callback;
    }
}
