// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.mixpush.model;

/** A push token for one push channel type. */
public class PushTokenInfo {
    private final int type;
    private final String token;

    public PushTokenInfo(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public boolean isInvalid() {
        return token == null || token.isEmpty();
    }
}
