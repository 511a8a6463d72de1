// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.mixpush.model.PushTokenInfo;

/** The app hands out push tokens itself; pushType -1 asks for whichever channel it prefers. */
public interface IManualProvidePushTokenCallback {
    PushTokenInfo providePushToken(int pushType);
}
