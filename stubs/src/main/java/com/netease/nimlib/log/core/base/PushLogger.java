// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.log.core.base;

import android.util.Log;

public final class PushLogger {
    private PushLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
