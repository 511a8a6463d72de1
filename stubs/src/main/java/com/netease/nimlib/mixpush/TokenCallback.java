// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.mixpush;

import com.netease.nimlib.mixpush.model.PushTokenInfo;

public interface TokenCallback {
    void onToken(PushTokenInfo tokenInfo);
}
