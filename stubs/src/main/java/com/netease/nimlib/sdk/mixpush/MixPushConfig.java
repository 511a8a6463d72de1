// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.sdk.mixpush;

/** Push settings; with autoSelectPushType the push channel is chosen by the token provider. */
public class MixPushConfig {
    public boolean autoSelectPushType;
}
