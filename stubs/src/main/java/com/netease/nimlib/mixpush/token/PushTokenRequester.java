// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.mixpush.token;

import android.content.Context;

import com.netease.nimlib.mixpush.ManualPushTokenRegistry;
import com.netease.nimlib.mixpush.TokenCallback;
import com.netease.nimlib.mixpush.model.PushTokenInfo;
import com.netease.nimlib.sdk.mixpush.IManualProvidePushTokenCallback;

/** Asks the manually registered provider for a token; without one the answer is an invalid token. */
public final class PushTokenRequester {
    private PushTokenRequester() {
    }

    public static void requestToken(Context context, int pushType, TokenCallback callback) {
        IManualProvidePushTokenCallback provider = ManualPushTokenRegistry.get();
        PushTokenInfo info = provider == null ? null : provider.providePushToken(pushType);
        callback.onToken(info == null ? new PushTokenInfo(pushType, null) : info);
    }

    /** Lets the provider pick the channel. */
    public static void requestToken(Context context, TokenCallback callback) {
        requestToken(context, -1, callback);
    }
}
