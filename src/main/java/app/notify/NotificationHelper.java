/*
 * Builds and posts local notifications from custom IM notifications, and adds an image entry to
 * FCM push fields. showNotification parses the notification's JSON content into a
 * SystemNoticeBean. Its type picks the target activity, the extras and the title string. The
 * intent is wrapped in a PendingIntent. The notification is built with the platform builder and a
 * sound below API 26, or with a "high_system" channel builder otherwise. Every notification is
 * posted under the fixed id 12234, so a new one replaces the last and cancelNotification removes
 * it.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import app.alsavik.alsavik.R;
import com.alsavik.app.ui.PersonalInfoUI;

import com.alsavik.app.im.custom.SystemNoticeBean;
import com.alsavik.app.mvp.ui.activity.CallDialPreActivity;
import com.alsavik.app.mvp.ui.activity.InteractiveMessageActivity;
import com.alsavik.app.mvp.ui.activity.WebActivity;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import androidx.core.app.NotificationCompat;
import utils.JsonUtils;
import utils.ResourceUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NotificationHelper {

    /**
     * 在FCM推送字段中附加通知图片
     */
    public static void addFcmImage(HashMap<String, Object> map, String image) {
        // The result nests the image three levels deep: map gets "fcmFieldV1" -> {"message":
        // {"notification": {"image": image}}}. Any earlier "fcmFieldV1" entry is overwritten, and
        // the singleton maps are immutable.
        Map<String, String> image1 = Collections.singletonMap("image", image);
        Map<String, Object> notification = Collections.singletonMap("notification", image1);
        Map<String, Object> message = Collections.singletonMap("message", notification);
        map.put("fcmFieldV1", message);
    }

    public static void showNotification(Context context, CustomNotification notification) {
        Intent intent = new Intent();
        // This default title is kept when the bean or its type is null, or when the type matches
        // no case; the intent then names no activity.
        int text = R.string.a00;
        SystemNoticeBean bean = JsonUtils.fromJson(notification.getContent(), SystemNoticeBean.class);
        if (bean != null && bean.getType() != null) {
            switch (bean.getType()) {
                case "web"://打开web
                    intent.setClass(context, WebActivity.class);
                    // The "web" and "user" cases read getData() without a null check, so those
                    // types need a data object in the JSON.
                    String url = bean.getData().getUrl();
                    intent.putExtra("url", url);
                    text = R.string.a04;
                    break;
                case "user":
                    intent.setClass(context, PersonalInfoUI.class);
                    intent.putExtra("key_id", bean.getData().getId());
                    text = R.string.a03;
                    break;
                case "system":
                    intent.setClass(context, InteractiveMessageActivity.class);
                    intent.putExtra("selectPage", 1);
                    text = R.string.a02;
                    break;
                case "call/dial":
                    intent.setClass(context, CallDialPreActivity.class);
                    // This case passes the raw JSON content string rather than the parsed bean,
                    // together with the notification's time.
                    intent.putExtra("callDialBeanTime", notification.getTime());
                    intent.putExtra("callDialBean", notification.getContent());
                    text = R.string.a01;
                    break;
                default:
                    break;
            }
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added there;
        // older levels reject nothing and take only FLAG_UPDATE_CURRENT.
        int okFlag = Build.VERSION.SDK_INT < 31
                ? PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // Request code 1 is fixed, so with FLAG_UPDATE_CURRENT a later notification for the same
        // target activity replaces the extras of the earlier PendingIntent.
        PendingIntent i = PendingIntent.getActivity(context, 1, intent, okFlag);
        int id = R.raw.gy;
        String packageName = context.getPackageName();
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + id);
        AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

        // The title comes from the string resource chosen by the switch. The body text is the
        // notification's APNs text in both branches.
        String title = ResourceUtils.getString(context, text);
        // 低于 Android 8.0 时使用系统 Builder 并设置提示音，否则使用带渠道的 Builder
        Notification notify = Build.VERSION.SDK_INT < 26
                ? new Notification.Builder(context).setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(notification.getApnsText())
                .setContentIntent(i)
                .setSmallIcon(R.mipmap.eb)
                .setWhen(System.currentTimeMillis())
                .setSound(soundUri, attributes).build()
                : new NotificationCompat.Builder(context, "high_system").setAutoCancel(true)
                .setSmallIcon(R.mipmap.eb)
                .setContentTitle(title)
                .setContentIntent(i)
                .setContentText(notification.getApnsText()).build();

        // Because the id is constant, only one such notification is visible at a time.
        manager.notify(12234, notify);
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancels by the same fixed id that showNotification posts with.
        manager.cancel(12234);
    }
}
