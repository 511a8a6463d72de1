package stream

import io.reactivex.Observer

/** An Rx observer of one request's data (the answer's text for RequestCallback2). */
interface DataObserver<T> : Observer<T>
