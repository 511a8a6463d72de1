/*
 * Each instance is a fixed snapshot of one request, sent through one process-wide ApiService built
 * on first use. enqueue subscribes on an io thread, observes on the main thread, and gives
 * RequestCallback2 the callbacks, the error flag and the path. call() picks the endpoint by a
 * fixed priority, so which fields are set decides the HTTP method.
 */
package network;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.request.ErrorCallback;
import app.request.RequestCallback2;
import app.request.SuccessCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * A request built by ApiPostRequest: sent on an io thread through ApiService, its answer (or error)
 * handed to the callbacks on the main thread by RequestCallback2. A delete one is a DELETE; else with
 * nothing to send it is a GET, else a POST of the body, the form text or the parameters.
 */
public class ApiRequest {

    /**
     * Built on the first getService call and reused by every later request.
     */
    private static ApiService service;
    private static final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();

    private final String url;
    private final Map<String, Object> params;
    private final String content;
    private final RequestBody body;
    private final boolean showError;
    private final boolean delete;
    private final SuccessCallback success;
    private final ErrorCallback error;

    ApiRequest(String url, Map<String, Object> params, String content, RequestBody body, boolean showError,
               boolean delete, SuccessCallback success, ErrorCallback error) {
        this.url = url;
        // Copied so later changes to the builder's map do not reach this request; a HashMap does
        // not keep the builder's insertion order.
        this.params = new HashMap<>(params);
        this.content = content;
        this.body = body;
        this.showError = showError;
        this.delete = delete;
        this.success = success;
        this.error = error;
    }

    /** The service, on the OkHttp client of RetrofitClient (its token header) and its base URL. */
    public static synchronized ApiService getService() {
        // synchronized ensures only one thread builds the service; later calls return the cached
        // one.
        if (service == null) {
            // The callFactory cast assumes RetrofitClient's factory is an OkHttpClient, else it
            // throws ClassCastException. Responses are read as plain String through the scalars
            // converter, and the RxJava2 adapter makes each call an Observable.
            service = new Retrofit.Builder()
                    .baseUrl(RetrofitClient.baseUrl())
                    .client((OkHttpClient) RetrofitClient.getInstance().getRetrofit().callFactory())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /** One parameter map shared by the callers that fill it just before a call. */
    public static WeakHashMap<String, Object> getParamMap() {
        return PARAMS;
    }

    /** Sends the request; the callbacks are called on the main thread. */
    public void enqueue() {
        // Nothing is sent until subscribe runs.
        call().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback2(success, error, showError, url));
    }

    private Observable<String> call() {
        ApiService api = getService();
        // Priority is delete, then body, then content, then non-empty params; for example, params
        // plus content with no body send the content as the POST body.
        if (delete) {
            return api.delete(url, params);
        }
        if (body != null) {
            return api.postBody(url, body);
        }
        if (content != null) {
            // For example content "a=1&b=2" goes out unchanged as a form-encoded POST body.
            return api.postBody(url, RequestBody.create(content, MediaType.parse("application/x-www-form-urlencoded")));
        }
        if (!params.isEmpty()) {
            return api.post(url, params);
        }
        // Reached only when params is empty, so this GET adds no query.
        return api.fetch(url, params);
    }
}
