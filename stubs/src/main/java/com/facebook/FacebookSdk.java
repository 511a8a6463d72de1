// Stand-in for the Facebook Android SDK (com.facebook.FacebookSdk). No Facebook service here: the
// set-up calls are no-ops and nothing is recorded or sent; an initialize callback is told the SDK
// is ready.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
    }

    public static void setClientToken(String clientToken) {
    }

    public static synchronized void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        if (callback != null) callback.onInitialized();
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
    }
}
