// Stands in for the NetEase IM (NIM) SDK, push part: there is no vendor push service here; tokens come only from a provider the app registers.
package com.netease.nimlib.sdk.mixpush;

/** Handles system notifications that arrive through a push channel; none arrive in this stand-in. */
public interface MixPushMessageHandler {
}
