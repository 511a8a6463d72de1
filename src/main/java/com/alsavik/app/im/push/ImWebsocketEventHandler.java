/*
 * Converts websocket events with the key "ws/im/p2p/msg/insert" into local NIM SDK chat messages,
 * and raises a system notification for recent incoming ones while the app is in the background. A
 * single instance subscribes itself to the default EventBus. onComingEvent parses the JSON payload
 * and builds an IMMessageImpl with content or an attachment that fits its type. It then stores the
 * message as outgoing or incoming, depending on whether the current user sent or received it.
 * setChattingAccount keeps the open conversation in static fields, which the notification check
 * reads, and it cancels that peer's notification. registerEventBusListener must run before any
 * events can be handled.
 */
package com.alsavik.app.im.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.alsavik.alsavik.R;

import com.base.common.base.BaseApplication;
import com.base.common.util.event.Event;
import com.blankj.utilcode.util.AppUtils;
import com.alsavik.app.im.custom.GiftAttachment;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.ui.activity.IMActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.session.IMMessageImpl;

import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import utils.JsonUtils;
import utils.ResourceUtils;
import utils.StringUtils;

public class ImWebsocketEventHandler {

    /**
     * Compared in onComingEvent against the incoming session id and against "all", so messages for
     * the open chat do not raise a notification.
     */
    public static String currentChattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;

    public static SessionTypeEnum currentChattingSessionType = SessionTypeEnum.None;
    /**
     * Payload of one inserted message: from and to are numeric user ids matched against the
     * current user id, ts is a millisecond timestamp, bodyString holds plain text or nested JSON
     * depending on type, and subType is read only for "custom".
     */
    public static class ImP2pMsgInsertData {
        public long from;
        public long to;
        public String type;
        public String bodyString;
        public long ts;
        public int subType;
    }

    /**
     * Envelope parsed from the event data; only data is read afterwards.
     */
    public static class ImP2pMsgInsertMsg {
        public String type;
        public ImP2pMsgInsertData data;
    }

    /**
     * Parsed from bodyString when the type is "image"; each field is copied one to one into an
     * ImageAttachment.
     */
    public static class ImageBody {
        /**
         * 文件路径
         */
        public String url;

        /**
         * 文件大小
         */
        public long size;

        /**
         * 图片宽
         */
        public int w;

        /**
         * 图片高
         */
        public int h;

        /**
         * 图片名称
         */
        public String name;

        /**
         * 图片MD5
         */
        public String md5;

        /**
         * 图片扩展信息
         */
        public String ext;
    }

    /**
     * Parsed from bodyString when the type is "audio" and copied into an AudioAttachment.
     */
    public static class AudioBody {
        /**
         * 音频文件路径
         */
        public String url;

        /**
         * 音频文件大小
         */
        public long size;

        /**
         * Passed to setDuration as is, with no unit conversion.
         */
        public long dur;

        /**
         * 音频MD5
         */
        public String md5;

        /**
         * 音频扩展信息
         */
        public String ext;
    }

    /**
     * Removes the dashes from a random UUID, giving 32 lowercase hex characters. Each stored
     * message gets a fresh value, so nothing here merges a duplicate event into an earlier copy.
     */
    public static String getUUID32() {
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * Holds the one subscriber; EventBus keeps delivering to it for the life of the process.
     */
    private static ImWebsocketEventHandler mInstance;

    /**
     * Private, so registration can only happen through registerEventBusListener.
     */
    private ImWebsocketEventHandler() {
        EventBus.getDefault().register(this);
    }

    /**
     * Later calls do nothing, because EventBus throws if the same object is registered twice.
     */
    public static void registerEventBusListener() {
        if (mInstance == null) {
            mInstance = new ImWebsocketEventHandler();
        }
    }

    /**
     * The static fields are updated before the SDK call. For P2P sessions the numeric part of the
     * account cancels the notification with that id, which matches the id triggerNotification
     * posts under (for example "eve42" cancels 42). A null or non-numeric account is swallowed, so
     * only the cancel is skipped.
     */
    public static void setChattingAccount(String account, SessionTypeEnum sessionType) {
        currentChattingAccount = account;
        currentChattingSessionType = sessionType;
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);

        if (sessionType == SessionTypeEnum.P2P) {
            try {
                NotificationManager nm = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // the account carries a three-character prefix before the numeric id
                int id = Integer.parseInt(account.substring(3));
                nm.cancel(id);
            } catch (Exception e) {
            }
        }
    }

    /**
     * sessionID is the sender's numeric id. It serves as both the PendingIntent request code and
     * the notification id, so each peer has one notification that newer messages replace. Tapping
     * it opens IMActivity with that peer's account.
     */
    private void triggerNotification(IMMessage message, long sessionID) {
        Context context = BaseApplication.getContext();
        String ticker = "Message";
        Intent intent = new Intent();
        intent.setClass(context, IMActivity.class);
        intent.putExtra("imUsername", "eve" + sessionID);
        // ticker stays "Message" for types not listed here and for custom subtypes other than 1
        // and 2.
        switch (message.getMsgType()) {
            case text:
            case tip:
                ticker = message.getContent();
                break;
            case audio:
                ticker = context.getString(R.string.a8k);
                break;
            case image:
                ticker = context.getString(R.string.a8n);
                break;
            case custom:
                // The cast relies on custom messages carrying a GiftAttachment, which is what
                // onComingEvent attaches.
                GiftAttachment a = (GiftAttachment) message.getAttachment();
                switch (message.getSubtype()) {
                    case 1:
                        ticker = StringUtils.format(ResourceUtils.getString(context, R.string.a6g),
                                a.getData().getNumber(),
                                a.getData().getGift().getName());
                        break;

                    case 2:
                        // Call type 1 selects one string resource; every other call type selects
                        // the other.
                        if (a.getData().getCall().getType() == 1) {
                            ticker = context.getString(R.string.a8p);
                        } else {
                            ticker = context.getString(R.string.a8q);
                        }
                        break;
                }
                break;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int version = android.os.Build.VERSION.SDK_INT;
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        if (version < 31) {
            pendingIntent = PendingIntent.getActivity(context, (int) sessionID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, (int) sessionID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }


        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131820550");
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();


        String title = "";
        UserService service = NIMClient.getService(UserService.class);
        UserInfo userInfo = service.getUserInfo(message.getFromAccount());
        // If the sender is not in the local user cache, this notification shows the numeric id as
        // its title and a fetch of the sender's info is started.
        if (userInfo == null) {
            title = String.valueOf(sessionID);
            service.fetchUserInfo(Collections.singletonList(message.getFromAccount())).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> param) {

                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        } else {
            title = userInfo.getName();
        }

        // Below API 26 the platform builder sets the sound directly. From API 26 the notification
        // goes to the "high_system" channel, and Android takes its sound from the channel
        // settings.
        if (version < 26) {
            Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(ticker)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.eb)
                    .setWhen(System.currentTimeMillis())
                    .setSound(soundUri, audioAttributes);
            nm.notify((int) sessionID, builder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "high_system")
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.eb)
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setContentText(ticker);

            nm.notify((int) sessionID, builder.build());
        }
    }


    /**
     * Runs on the main thread and acts only on the one key; other events are ignored. Any
     * exception, such as malformed JSON or a missing field, is caught here, so the message is
     * dropped and not stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComingEvent(Event event) {
        try {
            if ("ws/im/p2p/msg/insert".equals(event.getKey())) {
                ImP2pMsgInsertMsg msgInsert = JsonUtils.fromJson((String) event.getData(), ImP2pMsgInsertMsg.class);
                ImP2pMsgInsertData imP2pMsgInsertData = msgInsert.data;
                // Used below to decide whether this user is the sender or the recipient; if
                // getCurrentUser returns null, the outer catch drops the event.
                long currentID = MyApplication.getCurrentUser().getId();
                IMMessageImpl message = new IMMessageImpl();
                // Maps server types to SDK types: "text" to text, "image" and "audio" to
                // attachments, "hint" to tip, and "custom" to a GiftAttachment with its subtype.
                // Any other type returns without storing anything.
                if ("text".equals(imP2pMsgInsertData.type)) {
                    message.setMsgType(MsgTypeEnum.text.getValue());
                    message.setContent(imP2pMsgInsertData.bodyString);
                } else if ("image".equals(imP2pMsgInsertData.type)) {
                    message.setMsgType(MsgTypeEnum.image.getValue());
                    ImageBody imageBody = JsonUtils.fromJson(imP2pMsgInsertData.bodyString, ImageBody.class);
                    ImageAttachment attachment = new ImageAttachment();
                    attachment.setUrl(imageBody.url);
                    attachment.setSize(imageBody.size);
                    attachment.setWidth(imageBody.w);
                    attachment.setHeight(imageBody.h);
                    attachment.setDisplayName(imageBody.name);
                    attachment.setExtension(imageBody.ext);
                    attachment.setMd5(imageBody.md5);
                    // Both media attachments use the same NOS token scene key.
                    attachment.setNosTokenSceneKey("nim_default_im");
                    message.setAttachment(attachment);
                } else if ("audio".equals(imP2pMsgInsertData.type)) {
                    message.setMsgType(MsgTypeEnum.audio.getValue());
                    AudioBody audioBody = JsonUtils.fromJson(imP2pMsgInsertData.bodyString, AudioBody.class);
                    AudioAttachment attachment = new AudioAttachment();
                    attachment.setUrl(audioBody.url);
                    attachment.setSize(audioBody.size);
                    attachment.setDuration(audioBody.dur);
                    attachment.setExtension(audioBody.ext);
                    attachment.setMd5(audioBody.md5);
                    attachment.setNosTokenSceneKey("nim_default_im");
                    message.setAttachment(attachment);
                } else if ("hint".equals(imP2pMsgInsertData.type)) {
                    message.setMsgType(MsgTypeEnum.tip.getValue());
                    message.setContent(imP2pMsgInsertData.bodyString);
                } else if ("custom".equals(imP2pMsgInsertData.type)) {
                    message.setMsgType(MsgTypeEnum.custom.getValue());
                    message.setSubtype(imP2pMsgInsertData.subType);
                    message.setAttachment(JsonUtils.fromJson(imP2pMsgInsertData.bodyString, GiftAttachment.class));
                } else {
                    return;
                }

                // A message sent by this user, for example from another device, is stored as
                // outgoing in the recipient's session with notify set to true.
                if (imP2pMsgInsertData.from == currentID) {
                    message.setUuid(getUUID32());
                    message.setSessionId("eve" + imP2pMsgInsertData.to);
                    message.setFromAccount("eve" + imP2pMsgInsertData.from);
                    message.setDirect(MsgDirectionEnum.Out);
                    message.setStatus(MsgStatusEnum.success);
                    message.setSessionType(SessionTypeEnum.P2P);
                    message.setTime(imP2pMsgInsertData.ts);
                    NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
                } else if (imP2pMsgInsertData.to == currentID) {
                    String sessionID = "eve" + imP2pMsgInsertData.from;
                    message.setUuid(getUUID32());
                    message.setSessionId(sessionID);
                    message.setFromAccount(sessionID);
                    message.setDirect(MsgDirectionEnum.In);
                    message.setStatus(MsgStatusEnum.success);
                    message.setSessionType(SessionTypeEnum.P2P);
                    message.setTime(imP2pMsgInsertData.ts);
                    NIMClient.getService(MsgService.class).insertLocalMessage(message, sessionID);

                    // only notify for recent messages from a chat that is not currently open
                    if (!AppUtils.isAppForeground()
                            && !"all".equals(currentChattingAccount)
                            && !sessionID.equals(currentChattingAccount)
                            && Math.abs(imP2pMsgInsertData.ts - System.currentTimeMillis()) < 120000) {
                        try {
                            // The message is already stored, so a notification failure is only
                            // logged.
                            triggerNotification(message, imP2pMsgInsertData.from);
                        } catch (Exception e) {
                            Log.e("ImWebsocketEventHandler", "triggerNotification", e);
                        }
                    }
                } else {
                    // Events where neither from nor to is the current user are ignored.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
