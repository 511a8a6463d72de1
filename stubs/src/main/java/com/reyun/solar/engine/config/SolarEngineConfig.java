// Stand-in for the SolarEngine SDK (com.reyun.solar.engine.config): initialization options.
package com.reyun.solar.engine.config;

import com.reyun.solar.engine.OnAttributionListener;

public class SolarEngineConfig {
    private final String fbAppID;
    private OnAttributionListener attributionListener;

    private SolarEngineConfig(String fbAppID) {
        this.fbAppID = fbAppID;
    }

    public void setAttributionListener(OnAttributionListener listener) {
        this.attributionListener = listener;
    }

    public OnAttributionListener getAttributionListener() {
        return attributionListener;
    }

    public static class Builder {
        private String fbAppID;

        public Builder setFbAppID(String fbAppID) {
            this.fbAppID = fbAppID;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(fbAppID);
        }
    }
}
