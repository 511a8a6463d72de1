// Stand-in for the SolarEngine SDK (com.reyun.solar.engine): attribution result listener.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int errorCode);
}
