// Stand-in for the SolarEngine SDK (com.reyun.solar.engine): initialization result (0 = success).
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
