/*
 * Observes a string stream: each emitted JSON string goes to the success callback. The time from
 * subscribe to complete is recorded under the tag, and failures become error-callback calls with a
 * code and message, plus a toast. onSubscribe must come first so that startTime is set. If
 * onComplete ran without it, the recorded duration would be the full epoch millisecond count.
 * Errors never record a duration.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import app.alsavik.alsavik.R;

import com.base.common.base.BaseApplication;
import com.alsavik.app.mvp.ui.activity.MainActivity;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import u1.AppContext;

import notify.RequestStats;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import stream.DataObserver;

import utils.Logger;
import utils.ToastUtils2;

public class RequestCallback2 implements DataObserver<String> {
    public final SuccessCallback successCallback;
    public final ErrorCallback errorCallback;
    /**
     * Only gates the toast carrying the server's msg for HTTP errors. Parse and network failure
     * toasts appear regardless.
     */
    public final boolean showErrorToast;
    public final String tag;
    /**
     * Stays 0 until onSubscribe stores the start time.
     */
    public long startTime=0;

    public RequestCallback2(final SuccessCallback successCallback,
                            final ErrorCallback errorCallback,
                            final boolean showErrorToast,
                            final String tag) {
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.showErrorToast = showErrorToast;
        this.tag = tag;
    }

    public final Context getContext(){
        // Fallback order: current context, then a MainActivity instance, then the application
        // context.
        Context context= AppContext.getCurrentContext();
        if(context==null){
            context= AppContext.getActivity(MainActivity.class);
            if(context==null){
                context= BaseApplication.getContext();
            }
        }
        return context;
    }

    @Override
    public void onNext(String json) {
        Logger.d(json);
        // With a null success callback, the emission is only logged.
        if (null != successCallback) {
            successCallback.onSuccess(json);
        }
    }

    @Override
    public void onComplete() {
        long endTime=System.currentTimeMillis();
        // E.g. subscribed at 1000 and completed at 1350 gives a recorded 350 ms.
        RequestStats.record(tag,endTime-startTime);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // If the error body is null, body.string() throws NullPointerException, which reaches
            // the general catch and reports -1.
            ResponseBody body = httpException.response().errorBody();
            Logger.d("请求失败 " + tag
                    + " "
                    + httpException.response().toString());
            try {
                // Expects an integer "code" and a string "msg". Either one missing throws
                // JSONException.
                JSONObject jsonObject = new JSONObject(body.string());
                int errCode = jsonObject.getInt("code");
                String mes = jsonObject.getString("msg");
                if (null != errorCallback) {
                    // The callback gets the whole JSON text, not just msg.
                    errorCallback.onError(errCode, jsonObject.toString());
                }
                // Codes 410 and 415 suppress the toast, e.g. 415 only reaches the callback.
                if (errCode != 410 && errCode != 415 && showErrorToast) {
                    ToastUtils2.showToast(BaseApplication.getContext(),
                            mes);
                }
                Logger.d("请求失败结果=" + jsonObject.toString());
            } catch (JSONException e1) {
                // An unparseable body always toasts a generic string and reports -1 with the
                // parser's message.
                ToastUtils2.showToast(getContext(),
                        R.string.a7_);
                if (null != errorCallback) {
                    errorCallback.onError(-1, e1.getMessage());
                }
                e1.printStackTrace();
            } catch (Exception e1) {
                if (null != errorCallback) {
                    errorCallback.onError(-1, e1.getMessage());
                }
                e1.printStackTrace();
            }
        } else {
            Log.e("RequestCallbacks","请求失败 "
                    + tag,
                    e);
            if (null != errorCallback) {
                errorCallback.onError(-1, e.getMessage());
            }
            // IOException, covering network failures, gets its own string resource, and every
            // other non-HTTP error gets another.
            if (e instanceof IOException) {
                ToastUtils2.showToast(getContext(),
                        R.string.a79);
            } else {
                ToastUtils2.showToast(getContext(),
                        R.string.a7a);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Start of the interval that onComplete measures.
        startTime=System.currentTimeMillis();
    }
}
