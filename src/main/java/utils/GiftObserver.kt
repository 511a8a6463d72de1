/*
 * Every callback is a no-op, so a stream that errors just stops, and onComplete is never called
 * for it.
 */
package utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of the gift banners' timers: subscribers override only what they need (usually
 * onSubscribe to keep the disposable and onComplete to slide the banner out); ticks and errors are
 * ignored.
 */
abstract class GiftObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    /**
     * The T & Any type holds because RxJava hands onNext only non-null items.
     */
    override fun onNext(t: T & Any) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
