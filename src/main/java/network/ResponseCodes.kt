package network

/** Codes of an API answer. */
object ResponseCodes {

    /**
     * True when the request itself failed: no answer came back (-1) or the server answered with an
     * HTTP error status, rather than a business answer in the envelope.
     */
    fun isErrorCode(code: Int): Boolean = code < 0 || code in 400..599
}
