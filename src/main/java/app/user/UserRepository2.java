/*
 * Issues user-related requests through the shared ApiClient builder and hands each raw JSON
 * response to a ResultCallback, while caching some results in Prefs and in the application object.
 * Several methods keep state between calls: activateDevice skips the network once a
 * device_activated flag is stored, fetchUserInfo sets the application's current user that
 * blockUser later compares against, and reportEvent only reads the static userConfig, so events
 * stay unsent until some caller assigns it. loadGiftAndWallet is the one RxJava path, joining two
 * responses into a map keyed by path.
 */
package app.user;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import app.api.ApiPaths;
import app.auth.AuthInterceptor;
import app.alsavik.alsavik.R;
import app.lorletor.alsavik.util.IntentLauncher;
import callback.ResultCallback;
import callback.ResultSubscriber;
import u1.AppContext;
import app.notify.DeviceIds;
import app.notify.RxSchedulers;
import app.notify.SessionStore;
import app.request.ErrorCallback;
import app.request.SuccessCallback;

import com.base.common.base.BaseApplication;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.bean.BaseBean;
import com.alsavik.app.mvp.bean.MyUserBean;
import com.alsavik.app.mvp.bean.UserConfigBean;

import network.ApiClient;
import network.ApiPostRequest;
import network.ApiRequest;
import network.ApiService;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import utils.JsonUtils;
import util.Prefs;
import utils.StringUtils;
import utils.ToastUtils2;

public class UserRepository2 {

    /**
     * 用户设置
     */
    public static UserConfigBean userConfig;


    /**
     * 获取用户信息并缓存
     */
    public static void fetchUserInfo(final ResultCallback callback) {
        // Caches the raw JSON under user_info before parsing, then stores the parsed user as the
        // application's current user, which blockUser reads; the callback may be null and is told
        // only after both steps.
        ApiClient.getInstance().request(ApiPaths.userUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Prefs.putString("user_info", response);
                        MyUserBean bean = JsonUtils.fromJson(response, MyUserBean.class);
                        MyApplication.getInstance().setCurrentUser(bean.getData().getUser());
                        if (callback!=null){
                            callback.onSuccess(response);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callback!=null){
                    callback.onError(code, msg);
                }
            }
        }).build().enqueue();
    }

    /**
     * 通过给定请求获取用户信息
     */
    public static void fetchCurrentUser(ApiPostRequest request, final ResultCallback callback) {
        // Sends the user path through a builder supplied by the caller instead of the shared
        // client, and neither caches nor parses the result; callback must not be null.
        request.request(ApiPaths.userUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }

    public static void fetchSettings(final ResultCallback callback) {
        // The callback runs before the response is saved under the key SessionStore returns, so a
        // callback reading that key synchronously sees the previous value.
        ApiClient.getInstance().request(ApiPaths.notifSettingUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                        Prefs.putString(SessionStore.getInstance().getSettingsKey(), response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }

    public static void fetchWallet(final ResultCallback callback) {
        // Forwards the wallet JSON unchanged; callback is required because it is called without a
        // null check.
        ApiClient.getInstance().request(ApiPaths.walletUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }

    /**
     * 同时加载礼物列表和钱包
     */
    public static Disposable loadGiftAndWallet(final ResultSubscriber subscriber) {
        // Both requests receive the same params map, cleared first so no entries left in it are
        // sent; zip emits once both succeed, and the first failure ends the pair and goes to
        // handleLoadError instead of onNext.
        ApiService service = ApiRequest.getService();
        WeakHashMap<String, Object> params = ApiRequest.getParamMap();
        params.clear();
        // The returned Disposable lets the caller cancel both requests together.
        return Observable.zip(service.fetch(ApiPaths.giftListUrl, params),
                service.fetch(ApiPaths.walletUrl, params),
                (giftResponse, walletResponse) -> combineGiftAndWallet(giftResponse, walletResponse))
                .compose(RxSchedulers.ioToMain()).subscribe(subscriber::onNext, t -> handleLoadError(subscriber, t));
    }

    /**
     * 以接口路径为键合并礼物列表与钱包的返回
     */
    public static Map combineGiftAndWallet(String giftResponse, String walletResponse) throws Exception {
        // Keys are the path strings themselves, so a subscriber looks up each response with
        // ApiPaths.giftListUrl or ApiPaths.walletUrl; the declared exception matches what the zip
        // function may throw.
        Map map = new HashMap<>();
        map.put(ApiPaths.giftListUrl, giftResponse);
        map.put(ApiPaths.walletUrl, walletResponse);
        return map;
    }

    public static void handleLoadError(ResultSubscriber subscriber, Throwable t) throws Exception {
        // Every stream failure is reported with code -1, whatever its cause; msg is null when the
        // Throwable has no message.
        subscriber.onError(-1, t.getMessage());
    }

    /**
     * 激活设备
     */
    public static void activateDevice(final boolean force, final ResultCallback callback) {
        // Unless forced, a stored device_activated flag returns a fixed success body with code 200
        // and empty data and sends nothing, so callers must treat that body like a server reply.
        if (!force && Prefs.getBoolean("device_activated", false)) {
            if (callback != null) {
                callback.onSuccess("{\"code\":200,\"msg\":\"OK\",\"data\":{}}");
            }
            return;
        }
        // Stays null, and is passed to the mac param as null, when no wlan0 interface exists, it
        // has no hardware address or the lookup throws.
        String macAddress = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is read, whatever its case; a null hardware
                // address ends the search.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints two uppercase hex digits with negatives taken as
                    // unsigned, so bytes 0x0A and -1 give 0A:FF: after the loop, and the trailing
                    // colon is dropped below to leave 0A:FF.
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                macAddress = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiPostRequest request = ApiClient.getInstance().request(ApiPaths.deviceActivateUrl)
                .param("brand", Build.BRAND)
                .param("model", Build.MODEL)
                .param("userAgent", new WebView(BaseApplication.getContext()).getSettings().getUserAgentString())
                .param("oaid", Prefs.getString("oaid"))
                .param("imei", DeviceIds.getImei())
                .param("androidId", MyApplication.getAndroidId())
                .param("adChannel", Prefs.getString("ad_channel"))
                .param("mac", macAddress);

        String referrer = Prefs.getString("install_referrer");
        // A null referrer omits the field; an empty one is sent as hasReferrer=false; any other
        // value is sent unchanged.
        if (referrer != null) {
            request.param("referrer", referrer.length() == 0 ? "hasReferrer=false" : referrer);
        }
        request.success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // The flag is written only on success, so a failed activation is tried again on
                // the next call even without force.
                Prefs.putBoolean("device_activated", true);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        }).build().enqueue();
    }

    /**
     * 上报行为事件，需已登录且用户配置中开启了对应事件
     * activeInApp/viewUserPage/viewPostImage/requestTsList/viewImList
     */
    public static void reportEvent(int eventType, WeakHashMap<String, Object> params) {
        // Each gate returns silently: no token, a type toEventName cannot map, no event settings
        // loaded yet, or the matching switch off; nothing is reported to the caller in any case.
        if (StringUtils.isEmpty(AuthInterceptor.token)) return;
        final String eventName = toEventName(eventType);
        if (eventName == null || eventName.length() == 0) return;
        if (userConfig == null || userConfig.getData() == null || userConfig.getData().getEventReport() == null) {
            return;
        }
        // Each case reads one boolean from the event settings; every name toEventName returns has
        // a case here.
        switch (eventName) {
            case "activeInApp":
                if (!userConfig.getData().getEventReport().getActiveInApp()) {
                    return;
                }
                break;
            case "viewUserPage":
                if (!userConfig.getData().getEventReport().getViewUserPage()) {
                    return;
                }
                break;
            case "viewPostImage":
                if (!userConfig.getData().getEventReport().getViewPostImage()) {
                    return;
                }
                break;
            case "requestTsList":
                if (!userConfig.getData().getEventReport().getRequestTsList()) {
                    return;
                }
                break;
            case "viewImList":
                if (!userConfig.getData().getEventReport().getViewImList()) {
                    return;
                }
                break;
            default:
                return;
        }

        // No callbacks are attached and error display is off, so a failed report is neither shown
        // nor retried here; caller params are added after eventName.
        ApiClient.getInstance().request(ApiPaths.eventReportUrl).param("eventName", eventName).params(params)
                .setShowError(false)
                .build().enqueue();
    }

    /**
     * Same request as likePost.
     */
    public static void likePostSilently(long postId, final ResultCallback callback) {
        ApiClient.getInstance().request(StringUtils.format(ApiPaths.postLikeUrl, postId))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }

    /**
     * postId fills the %d in postLikeUrl; the response goes to the callback unchanged.
     */
    public static void likePost(long postId, final ResultCallback callback) {
        ApiClient.getInstance().request(StringUtils.format(ApiPaths.postLikeUrl, postId))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }

    public static void blockUser(long userId, final ResultCallback callback) {
        // Blocking oneself is refused locally with a toast and the callback is never called, so
        // callers must not wait on it; the comparison reads the current user, one that
        // fetchUserInfo sets.
        if (userId == MyApplication.getCurrentUser().getId()) {
            ToastUtils2.showToast(AppContext.getContext(), R.string.a49);
            return;
        }
        ApiClient.getInstance().request(StringUtils.format(ApiPaths.blockUserUrl, userId))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }


    public static void uploadFile(String content, final ResultCallback callback) {
        // The given content becomes the request content as it is; the response is forwarded
        // unchanged.
        ApiClient.getInstance().request(ApiPaths.fileUploadUrl)
                .setContent(content)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }

    public static void sendGift(final Activity activity, final String output, final ResultCallback callback) {
        ApiClient.getInstance().request(ApiPaths.sendGiftUrl)
                .setContent(output)
                .setShowError(false)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onSuccess(response);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // The callback always hears the error first; then a no-gold code opens the
                // recharge dialog, and otherwise a non-empty msg is toasted. For an activity named
                // ChatActivity and output a=1, the dialog gets
                // from=sendGift&position=ChatActivity&a=1.
                callback.onError(code, msg);
                if (BaseBean.isNoGold(code)) {
                    IntentLauncher.INSTANCE.openRechargeDialog(activity, "from=sendGift&position=" + activity.getClass().getSimpleName() + "&" + output);
                } else if (StringUtils.isNotEmpty(msg)) {
                    ToastUtils2.showToast(activity, msg);
                }
            }
        }).build().enqueue();
    }


    /**
     * 读取本地文件或 content Uri 的内容并上传到指定地址，成功时回传原路径
     */
    public static void uploadMedia(String filePath, String extra, final String url, final ResultCallback callback) {
        // A path starting with / is taken as a file path; anything else is parsed as a Uri, such
        // as a content Uri.
        final Uri uri;
        String mimeType;
        if (filePath.startsWith("/")) {
            uri = Uri.fromFile(new File(filePath));
        } else {
            uri = Uri.parse(filePath);
        }
        ContentResolver contentResolver = BaseApplication.getContext().getContentResolver();
        // content Uris ask the resolver for the type; others use the lower-cased file extension,
        // so photo.JPG and photo.jpg map alike, and an unknown extension leaves mimeType null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = contentResolver.getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        byte[] bytes;
        try {
            // The whole file is read into memory in 1024-byte chunks before sending; any failure
            // here reports code 400 with the exception message and sends no request.
            final InputStream imageStream = contentResolver.openInputStream(uri);
            try {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final byte[] buf = new byte[1024];
                int ret;
                while ((ret = imageStream.read(buf)) != -1) {
                    baos.write(buf, 0, ret);
                }
                bytes = baos.toByteArray();
            } catch (Throwable e) {
                // Closes the stream on failure and attaches any close error to the original one
                // before rethrowing, as try-with-resources would.
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (Throwable th) {
                        e.addSuppressed(th);
                    }
                }
                throw e;
            }
            imageStream.close();
        } catch (Exception ex) {
            callback.onError(400, ex.getMessage());
            return;
        }

        ApiClient.getInstance().request(url)
                .body(RequestBody.create(bytes, mimeType == null ? null : MediaType.parse(mimeType)))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Success returns the caller's own filePath, not the server response,
                        // which is dropped.
                        callback.onSuccess(filePath);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        }).build().enqueue();
    }


    /**
     * Maps the integer codes used by reportEvent to the names the event settings are checked
     * against; any other value, such as 5 or -1, returns null, which makes reportEvent return
     * early.
     */
    public static String toEventName(int eventType) {
        switch (eventType) {
            case 3:
                return "activeInApp";
            case 0:
                return "viewUserPage";
            case 1:
                return "viewPostImage";
            case 4:
                return "requestTsList";
            case 2:
                return "viewImList";
        }
        return null;
    }

}
