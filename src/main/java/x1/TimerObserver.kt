/*
 * Lets timer subscribers override single callbacks. An error ends the stream without onComplete,
 * and by default nothing reacts to it.
 */
package x1

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** An Observer for timers: every callback does nothing unless the subclass overrides it. */
abstract class TimerObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T & Any) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
