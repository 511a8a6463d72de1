/*
 * A mutable builder: each setter stores into a field and returns this for chaining, and build()
 * passes all fields to an ApiRequest, which chooses the HTTP method from which of them are set.
 * Calling a setter twice keeps the last value, and a repeated parameter key keeps its last value.
 */
package network;

import java.util.LinkedHashMap;
import java.util.Map;

import app.request.ErrorCallback;
import app.request.SuccessCallback;
import okhttp3.RequestBody;

/** Collects one request's path, parameters or body and callbacks; build() makes the ApiRequest that sends it. */
public class ApiPostRequest {

    private String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String content;
    private RequestBody body;
    private boolean showError = true;
    private boolean delete;
    private SuccessCallback success;
    private ErrorCallback error;

    /** The path, relative to the base URL (or absolute). */
    public ApiPostRequest request(String url) {
        this.url = url;
        return this;
    }

    /** A parameter; a null value is left out. */
    public ApiPostRequest param(String key, Object value) {
        if (value != null) {
            // params(map) routes through here, so a null value in that map is skipped too.
            params.put(key, value);
        }
        return this;
    }

    public ApiPostRequest params(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                param(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /** Form text ("a=1&b=2") sent as the body. */
    public ApiPostRequest setContent(String content) {
        // When a body is also set, ApiRequest sends the body and ignores this text.
        this.content = content;
        return this;
    }

    /** A ready body (e.g. a file's bytes). */
    public ApiPostRequest body(RequestBody body) {
        this.body = body;
        return this;
    }

    /** Whether the server's error message is shown as a toast (default true). */
    public ApiPostRequest setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }

    /** Whether the request is sent as a DELETE. */
    public ApiPostRequest setDelete(boolean delete) {
        this.delete = delete;
        return this;
    }

    public ApiPostRequest success(SuccessCallback success) {
        this.success = success;
        return this;
    }

    public ApiPostRequest error(ErrorCallback error) {
        this.error = error;
        return this;
    }

    public ApiRequest build() {
        // ApiRequest copies params, so later param calls on this builder do not change a request
        // already built.
        return new ApiRequest(url, params, content, body, showError, delete, success, error);
    }
}
