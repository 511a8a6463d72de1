/*
 * Receives a failed request's code and message.
 */
package app.request;

/** Receives a failed request's code and message (or the server's error body) from network.ApiClient. */
public interface ErrorCallback {
    void onError(int code, String msg);
}
