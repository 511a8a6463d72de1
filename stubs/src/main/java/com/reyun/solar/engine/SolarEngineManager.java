// Stand-in for the SolarEngine SDK (com.reyun.solar.engine.SolarEngineManager). There is no
// SolarEngine service here: initializing with an app key completes (code 0; a missing key gives
// a non-zero code), nothing is tracked or sent, and attribution, which needs the service, is
// reported as failed. Results are posted to the main thread.
package com.reyun.solar.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.reyun.solar.engine.config.SolarEngineConfig;

public final class SolarEngineManager {

    private static final int ERROR_NO_APP_KEY = 1;
    private static final int ERROR_NO_ATTRIBUTION_SERVICE = 2;

    private static final SolarEngineManager instance = new SolarEngineManager();

    private SolarEngineManager() {
    }

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        boolean ok = appKey != null && !appKey.isEmpty();
        if (callback != null) main.post(() -> callback.onInitializationCompleted(ok ? 0 : ERROR_NO_APP_KEY));
        OnAttributionListener listener = config == null ? null : config.getAttributionListener();
        if (ok && listener != null) main.post(() -> listener.onAttributionFail(ERROR_NO_ATTRIBUTION_SERVICE));
    }
}
