/*
 * One of the two methods is called per load; the map passed to onNext may be null.
 */
package callback

/** The outcome of a combined load: the answers keyed by request path, else a code and a message. */
interface ResultSubscriber {
    fun onNext(result: Map<*, *>?)

    fun onError(errCode: Int, errMsg: String?)
}
