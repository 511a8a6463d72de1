/*
 * Exposes static entry points for mixed-channel push: initPush and the registration methods hand
 * their argument to MixPushManager or ManualPushTokenRegistry, which keep it as shared state. The
 * private getPushToken fills in MixPushManager's context and notification config only where they
 * are still null. It then runs PushSetup with the stored config and asks PushTokenRequester for a
 * token. Its TokenCallback forwards a token to the caller only when the token is valid and its
 * type equals the requested channel.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import com.netease.nimlib.annotation.Keep;
import com.netease.nimlib.push.PushSetup;
import com.netease.nimlib.mixpush.model.PushTokenInfo;
import com.netease.nimlib.mixpush.token.PushTokenRequester;
import com.netease.nimlib.mixpush.TokenCallback;
import com.netease.nimlib.mixpush.MixPushManager;
import com.netease.nimlib.mixpush.ManualPushTokenRegistry;
import com.netease.nimlib.log.core.base.PushLogger;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 推送相关操作
 */
@Keep
public class NIMPushClient {

    private static final String TAG = "NIMPushClient";

    /**
     * 获取推送 token
     *
     * @param context        应用上下文
     * @param statusConfig   状态栏通知相关配置
     * @param requestPushType 推送通道
     * @param pullback       获取 token 的异步回调
     */
    private static void getPushToken(Context context, StatusBarNotificationConfig statusConfig, final int requestPushType, final IMixPushCallback<String> pullback) {
        // A null callback returns before any shared state is touched, so no setup happens.
        if (pullback == null) {
            return;
        }
        // Only unset values are filled, so a context or config stored by an earlier call wins over
        // these arguments.
        if (MixPushManager.getContext() == null) {
            MixPushManager.setContext(context);
        }
        // 设置状态栏配置
        if (MixPushManager.getNotificationConfig() == null) {
            MixPushManager.setNotificationConfig(statusConfig);
        }
        // Uses the stored config, which differs from statusConfig when one was already set.
        PushSetup.setup(context, MixPushManager.getNotificationConfig());
        TokenCallback callback = new TokenCallback() {
            @Override
            public void onToken(PushTokenInfo tokenInfo) {
                // Rejected tokens are only logged, and pullback gets no call, so callers see no
                // failure signal.
                if (tokenInfo == null || tokenInfo.isInvalid()) {
                    PushLogger.debug(TAG, "getPushToken, reason: token null");
                    return;
                }

                if (tokenInfo.getType() != requestPushType) {
                    PushLogger.debug(TAG, "getPushToken, reason: token type not match");
                    return;
                }

                pullback.onSuccess(tokenInfo.getToken());
            }
        };
        MixPushConfig mixPushConfig = MixPushManager.getMixPushConfig();
        // A missing config is treated like manual selection, so requestPushType is used.
        if (mixPushConfig == null || !mixPushConfig.autoSelectPushType) {
            // 用手动指定的 PushType
            PushTokenRequester.requestToken(context, requestPushType, callback);
        } else {
            // 用自动选择的 PushType
            PushTokenRequester.requestToken(context, callback);
        }
    }

    /**
     * 初始化推送服务
     *
     * @param config 推送配置
     */
    public static void initPush(MixPushConfig config) {
        MixPushManager.setMixPushConfig(config);
    }

    /**
     * 注册用户手动提供推送 token 的回调
     *
     * @param callback 用户手动提供推送 token 的回调
     */
    public static void registerManuallyProvidePushTokenCallback(IManualProvidePushTokenCallback callback) {
        ManualPushTokenRegistry.register(callback);
    }

    /**
     * 注册系统通知消息接收处理器
     * @param handler 系统通知消息处理器
     */
    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        MixPushManager.setMessageHandler(handler);
    }
}
