/*
 * Implements every outcome as a no-op, so any outcome a subclass does not override is silently
 * dropped.
 */
package callback

/** An IM request callback whose subclasses override only the outcomes they handle. */
open class RequestCallback<T> : com.netease.nimlib.sdk.RequestCallback<T> {
    override fun onSuccess(param: T) {
    }

    override fun onFailed(code: Int) {
    }

    override fun onException(exception: Throwable) {
    }
}
