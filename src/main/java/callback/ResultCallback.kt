/*
 * One of the two methods is called per request, with nullable text on both paths.
 */
package callback

/** The outcome of a request: the answer's text on success, else a code and a message. */
interface ResultCallback {
    fun onSuccess(data: String?)

    fun onError(errCode: Int, errMsg: String?)
}
