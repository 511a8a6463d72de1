/*
 * Adds an auth token, a device description and a per-request trace id to each outgoing OkHttp
 * request, and reacts when the server answers with an auth error. The token and the device header
 * are cached in static fields, so every caller and interceptor instance shares them. The token is
 * lazily parsed from the saved login JSON. The device header is built once from app info and the
 * two locale helpers, which also save the current locale to Prefs for later fallback. After the
 * call returns, an auth-error code clears the session and may send the top activity to the
 * phone-login screen.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.alsavik.app.util.IdGenerator;

import com.blankj.utilcode.util.ActivityUtils;
import com.alsavik.app.mvp.application.MyApplication;
import com.alsavik.app.mvp.bean.LoginBean;
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity;
import com.alsavik.app.mvp.ui.activity.MainActivity;

import http.StatusCodes;

import java.io.IOException;
import java.util.Locale;

import utils.UrlUtils;
import app.notify.UserSession;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import utils.JsonUtils;
import utils.Logger;
import util.Prefs;
import utils.StringUtils;

/**
 * Token拦截器
 */
public class AuthInterceptor implements Interceptor {
    /**
     * Shared token cache. Once it is non-empty, Prefs is never read again, so a new login only
     * takes effect if this field is reassigned or emptied.
     */
    public static String token;
    /**
     * Built on first use and then reused. A later locale or channel change is not reflected until
     * this is reset to empty.
     */
    public static String deviceInfo;

    public static String getToken() {
        // The stored login JSON is parsed only when no token is cached. Each null check covers a
        // missing entry, unparseable JSON, or a login without data or token, and leaves the token
        // unchanged, possibly null.
        if(StringUtils.isEmpty(token)) {
            String userStr = Prefs.getString("login_user_token");
            if (userStr != null) {
                LoginBean bean = JsonUtils.fromJson(userStr, LoginBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getToken() != null) {
                    token = bean.getData().getToken();
                }
            }
        }
        // Only a masked marker is logged, never the token value.
        if(StringUtils.isNotEmpty(token)){
            // 不在日志中输出令牌内容
            Logger.log("TokenInterceptor","token=***");
        }
        return token;
    }

    public static String getLocale() {
        String LOCALE_INFO="locale_info";
        // On API 24 and later the display-category default locale is read; older devices use the
        // overall default.
        Locale locale=Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
        String countryCode;
        // A locale that carries a country gives a non-empty ISO3 code, and its full text, e.g.
        // "en_GB", is saved. Without a country, the last saved value is used, or else the language
        // plus "_US", e.g. "fr" becomes "fr_US".
        if(locale.getISO3Country().length()>0){
            countryCode=locale.toString();
            Prefs.putString(LOCALE_INFO,countryCode);
        }else{
            countryCode= Prefs.getString(LOCALE_INFO);
            if(StringUtils.isEmpty(countryCode)){
                countryCode=locale.getLanguage()+"_US";
            }
        }
        return countryCode;
    }

    public static void redirectToLogin(Activity activity) {
        // The login screen starts first, then every other activity is finished, so back navigation
        // cannot return to screens of the cleared session.
        activity.startActivity(new Intent(activity, LoginForPhoneActivity.class));
        ActivityUtils.finishOtherActivities(LoginForPhoneActivity.class);
    }

    public static String getIso3Country() {
        String LOCALE_ISO3_COUNTRY="locale_iso3country";

        Locale locale=Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
        String countryCode;
        // Same scheme as getLocale, but it stores the three-letter code, e.g. "GBR". The fallback
        // is the saved value, then "USA".
        if(locale.getISO3Country().length()>0){
            countryCode=locale.getISO3Country();
            Prefs.putString(LOCALE_ISO3_COUNTRY,countryCode);
        }else{
            countryCode= Prefs.getString(LOCALE_ISO3_COUNTRY);
            if(StringUtils.isEmpty(countryCode)){
                countryCode=  "USA";
            }
        }
        return countryCode;
    }

    public static String getDeviceHeader() {
        if(StringUtils.isEmpty(deviceInfo)) {
            // Query-string shaped value. Only deviceId and channel are URL-encoded, platform is
            // fixed at 1, and osVersion is the SDK integer via %d. lang comes from the app's
            // locale, while region and locale come from the helpers above.
            deviceInfo = StringUtils.format(
                    "deviceId=%s&" +
                            "channel=%s&" +
                            "appVersion=%s&" +
                            "platform=1&" +
                            "bundleId=%s&" +
                            "osVersion=%d&" +
                            "lang=%s&" +
                            "region=%s&" +
                            "locale=%s",
                    UrlUtils.encode(MyApplication.getRegistrationId()),
                    UrlUtils.encode(MyApplication.getChannelName()),
                    MyApplication.getAppInfo().getVersionName(),
                    "app.alsavik.alsavik",
                    android.os.Build.VERSION.SDK_INT,
                    MyApplication.getLocale().getLanguage(),//lang
                    getIso3Country(),//region
                    getLocale()//locale
            );
        }
        return deviceInfo;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 生成请求追踪ID，失败时使用当前时间戳
        String ulid;
        // A fresh IdGenerator(1, 1) is made per request. Any exception falls back to the current
        // millisecond timestamp, so the trace header is always present.
        try{
            IdGenerator ulidCreator = new IdGenerator(1L, 1L);
            ulid=""+ulidCreator.nextId();
        }catch (Exception e){
            ulid=""+System.currentTimeMillis();
        }
        // addHeader appends rather than replaces, so a header already on the incoming request
        // would be sent twice. With no token, the concatenation yields "Bearer null".
        Request request = chain.request()
                .newBuilder()
                .addHeader("Authorization", "Bearer " + getToken())
                .addHeader("Eve-Payload", getDeviceHeader())
                .addHeader("Eve-TraceId", ulid)
                .build();

        // The log copy uses set on a rebuilt header list to mask Authorization, and the sent
        // request is not altered.
        Response response = chain.proceed(request);
        // 日志中隐藏Authorization令牌
        Logger.log("request","request.header="+JsonUtils.toJson(request.headers().newBuilder().set("Authorization", "Bearer ***").build()));
        if (response.code() != 200 && StatusCodes.INSTANCE.isAuthError(response.code())) {
            // 鉴权失败：清除登录状态并跳转登录页
            new UserSession().clear();
            Activity activity = ActivityUtils.getTopActivity();
            // A redirect needs a live top activity and MainActivity in the stack. intercept may
            // run off the main thread, so startActivity is posted to the UI thread.
            if (activity != null && !activity.isDestroyed() && ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                activity.runOnUiThread(() -> {
                    redirectToLogin(activity);
                });
            }
        }

        // The response is returned unchanged even on an auth error, so callers still see the
        // failing code.
        return response;
    }

}
