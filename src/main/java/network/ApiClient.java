/*
 * One shared instance whose methods each start a fresh ApiPostRequest, so builders never share
 * parameters or callbacks.
 */
package network;

/** Entry of the callback-style requests: ApiClient.getInstance().request(path).param(..).success(..).build().enqueue(). */
public class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ApiPostRequest request(String url) {
        return new ApiPostRequest().request(url);
    }

    /** A DELETE of the path, its parameters in the query. */
    public ApiPostRequest delete(String url) {
        // Because ApiRequest checks delete first, a body or content set on this builder is not
        // sent.
        return new ApiPostRequest().request(url).setDelete(true);
    }
}
