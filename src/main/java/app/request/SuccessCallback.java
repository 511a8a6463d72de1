/*
 * Receives a request's answer as text.
 */
package app.request;

/** Receives the answer's text of a request sent through network.ApiClient. */
public interface SuccessCallback {
    void onSuccess(String response);
}
