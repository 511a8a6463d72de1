/*
 * Runs once per process: onCreate publishes the instance, builds the Room database, creates the
 * notification channel, registers bus observers for payments and VIP purchases, and starts the
 * signed-in services when a login token is stored. Beyond that it holds shared state that screens
 * write and read through public fields and static getters. The current user, the install id and
 * the video cache are made on first request and reused; the codec check is recomputed on each
 * call.
 */
package com.alsavik.app.mvp.application;

import com.alsavik.app.im.push.ImWebsocketEventHandler;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.room.Room;

import com.alsavik.app.db.AppDatabase;
import com.alsavik.app.entity.AppJsonConfig;
import com.alsavik.app.mvp.bean.MyUserBean;
import com.alsavik.app.mvp.bean.RechargeBean;
import com.alsavik.app.mvp.bean.UserBean;
import com.alsavik.app.mvp.bean.UserConfigBean;
import com.base.common.base.BaseApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.alsavik.alsavik.R;
import app.lorletor.alsavik.bus.LiveDataBus;
import app.lorletor.alsavik.util.AppInfo;
import app.user.UserRepository2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.Prefs;
import x4.JsonChecker;

/**
 * The app's Application, named in the manifest: the signed-in user, app-wide state that screens
 * set and read, the device and app identity sent with requests, and the services started at launch.
 */
public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate and null before it; getAndroidId, getLocale and getImManager dereference it,
     * so they need onCreate to have run.
     */
    private static MyApplication instance;
    /**
     * Filled lazily from prefs by getCurrentUser, or directly by setCurrentUser.
     */
    private static UserBean currentUser;
    private static final AppState appState = new AppState();

    /** False while a payment screen or offer dialog is in the foreground. */
    public static boolean enabled = true;
    /** Whether IM messages raise system notifications while the app is in the background. */
    public static boolean notifyImMessage = true;
    public static boolean freeCallEnabled = true;
    /** What unlocking one private picture costs, from the server's config. */
    public static String unlockGoldPrice;

    public boolean initDone;
    public boolean active = true;
    public UserConfigBean userConfig;
    public List<RechargeBean.RechargeItemBean> rechargeItems;
    /**
     * Set true by the payment and VIP purchase pushes; nothing in this class resets it.
     */
    public boolean hasRecharge;
    public boolean vipDialogShowing;
    public boolean isShowingVipPrompt;
    public boolean playWindowEnabled = true;
    public boolean floatBallEnabled = true;
    public boolean onlineList;
    public boolean matchIdle = true;
    public boolean isChatListPaused;
    public boolean isChatListClosed;
    public boolean searchPageVisible;
    public boolean searchPageActive;
    public boolean isChatRoomMinimized;
    public boolean isChatRoomFloating;
    public boolean floatingEnabled = true;
    public boolean chatroomVisible = true;
    /**
     * Built in onCreate; Room opens the file only at the first query, which must run off the main
     * thread since main-thread queries are not allowed on this builder.
     */
    public AppDatabase database;
    private boolean chatroomAnchor;
    private AppJsonConfig appJsonConfig;
    /**
     * Created on the first getImManager call.
     */
    private VideoCache videoCache;

    /** Visibility state of the chat room screens that other screens hide and show. */
    public static class AppState {
        public boolean isChatRoomUiHidden;
        public boolean isChatRoomFloatHidden;
        public boolean isInForeground;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so code it triggers can already reach getInstance.
        instance = this;
        database = Room.databaseBuilder(this, AppDatabase.class, "app_database").build();
        createNotificationChannels();
        // The server's push of a paid order is where the app learns that the user has paid.
        for (String paid : new String[]{"ws/payment/success", "ws/vip/purchase/success"}) {
            // Observers added with observeForever are never removed here, which fits an object
            // that lives as long as the process.
            LiveDataBus.INSTANCE.with(paid).observeForever(data -> hasRecharge = true);
        }
        // A VIP bought on any screen is reloaded into the cached user.
        LiveDataBus.INSTANCE.with("vip_buy_success").observeForever(data -> UserRepository2.fetchUserInfo(null));
        // A stored token means an earlier sign-in, so the push services start at launch; without
        // one init does not run here.
        if (!Prefs.getString("login_user_token").isEmpty()) {
            init();
        }
    }

    /** Starts what runs for a signed-in user: the server's push channel, and the handler that turns its IM pushes into messages. */
    public void init() {
        JsonChecker.getInstance().start();
        ImWebsocketEventHandler.registerEventBusListener();
    }

    /** The channel the IM message and notice notifications post on ("high_system"), with the notice sound. */
    private void createNotificationChannels() {
        // Channels exist only from API 26; on older versions nothing is created.
        if (Build.VERSION.SDK_INT < 26) return;
        NotificationChannel channel = new NotificationChannel("high_system", "high_system", NotificationManager.IMPORTANCE_HIGH);
        // An android.resource uri built from the package name and the raw resource id.
        channel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.gy),
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        // Re-creating an existing channel keeps its original sound, so changing the sound needs a
        // new channel id.
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /** The signed-in user: the one set at login or profile load, else the one cached as "user_info". */
    public static UserBean getCurrentUser() {
        // A set user wins; otherwise the cached JSON is parsed, and an empty or incomplete cache
        // leaves null so later calls read prefs again. Malformed JSON makes Gson throw here.
        if (currentUser == null) {
            String cached = Prefs.getString("user_info");
            if (!TextUtils.isEmpty(cached)) {
                MyUserBean bean = new Gson().fromJson(cached, MyUserBean.class);
                if (bean != null && bean.getData() != null) {
                    currentUser = bean.getData().getUser();
                }
            }
        }
        return currentUser;
    }

    /** "1" when the device has a hardware H.264 encoder, else "0"; read when a match starts. */
    public String getEncoderISupported() {
        // Queries the codec list on every call; nothing is cached.
        return HardwareCodecs.supported(true);
    }

    public String getDecoderISupported() {
        // "1" when a hardware H.264 decoder exists, else "0".
        return HardwareCodecs.supported(false);
    }

    public void setCurrentUser(UserBean user) {
        currentUser = user;
    }

    public boolean isChatroomAnchor() {
        return chatroomAnchor;
    }

    public void setAppJsonConfig(AppJsonConfig config) {
        appJsonConfig = config;
    }

    public static AppState getAppState() {
        return appState;
    }

    public static VideoCache getImManager(Context context) {
        if (instance.videoCache == null) {
            // Built from the application context so no activity is held; later calls ignore the
            // argument.
            instance.videoCache = new VideoCache(context.getApplicationContext());
        }
        return instance.videoCache;
    }

    /** This install's id, made once and kept. */
    public static String getRegistrationId() {
        String id = Prefs.getString("device_id");
        // The first call stores a random UUID as "device_id"; later calls return it until app data
        // is cleared.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            Prefs.putString("device_id", id);
        }
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // From API 26 this value differs per app signing key and device user.
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getChannelName() {
        return AppInfo.INSTANCE.getChannelName();
    }

    public static AppInfo getAppInfo() {
        return AppInfo.INSTANCE;
    }

    public static Locale getLocale() {
        // The first of the configuration's locales, the user's top preferred language.
        return instance.getResources().getConfiguration().getLocales().get(0);
    }

    /** Videos kept on disk once fetched, so a preview plays from the local copy. */
    public static class VideoCache {
        private final File dir;
        /**
         * A single thread, so preloads download one at a time in submission order.
         */
        private final ExecutorService loader = Executors.newSingleThreadExecutor();

        VideoCache(Context context) {
            dir = new File(context.getCacheDir(), "video");
        }

        private File fileFor(String url) {
            // Names the file by the url's hash code in hex, e.g. a hash of 255 gives ff.mp4, so
            // one url always maps to one file.
            return new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
        }

        /** Fetches the video in the background unless it is cached; the second value is the callers' preload share. */
        public void preload(String url, int percent) {
            // Null urls and already cached ones start no download.
            if (url == null || fileFor(url).exists()) return;
            loader.execute(() -> {
                // Downloads into a .part file and renames it only when complete, so the cache
                // checks never see a half-written video.
                File part = new File(dir, fileFor(url).getName() + ".part");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    // An error status or missing body leaves no file, so a later preload tries
                    // again.
                    if (!response.isSuccessful() || response.body() == null) return;
                    dir.mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // Copies 8 KB at a time until read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    part.renameTo(fileFor(url));
                } catch (Exception e) {
                    // Any failure removes the partial file.
                    part.delete();
                }
            });
        }

        /** The local copy when the video is cached, else the url itself. */
        public String getProxyUrl(String url) {
            File file = fileFor(url);
            // A hit becomes a file uri string; a miss returns the url unchanged for remote
            // playback.
            return file.exists() ? Uri.fromFile(file).toString() : url;
        }
    }

    /** Whether the device has a hardware H.264 encoder or decoder, as the match request reports it. */
    static class HardwareCodecs {
        static String supported(boolean encoder) {
            // Skips codecs of the other direction or without hardware acceleration, and answers
            // "1" at the first one that lists video/avc.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder() != encoder || !info.isHardwareAccelerated()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/avc")) return "1";
                }
            }
            return "0";
        }
    }
}
