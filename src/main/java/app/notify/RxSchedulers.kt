/*
 * Supplies a transformer that runs a stream's work on the io scheduler and delivers its items on
 * the Android main thread.
 */
package app.notify

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Schedulers for a stream: the work on the io threads, what it emits delivered on the main thread. */
object RxSchedulers {

    /**
     * Applied with compose, for example upstream.compose(RxSchedulers.ioToMain()).
     */
    @JvmStatic
    fun <T> ioToMain(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
