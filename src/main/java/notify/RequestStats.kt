/*
 * Keeps a running count and total time per tag and logs each new duration with the running
 * average.
 */
package notify

import utils.Logger

/** How long the requests took, per tag: count and total milliseconds, logged as each one completes. */
object RequestStats {

    private val counts = HashMap<String, Long>()
    private val totals = HashMap<String, Long>()

    /**
     * The lock keeps both maps updated together when requests finish on different threads.
     */
    @JvmStatic
    @Synchronized
    fun record(tag: String?, millis: Long) {
        // All null tags share one key.
        val key = tag ?: ""
        val count = (counts[key] ?: 0L) + 1
        val total = (totals[key] ?: 0L) + millis
        counts[key] = count
        totals[key] = total
        // Integer division: a total of 250 ms over 3 requests logs an average of 83ms.
        Logger.d("RequestStats", "$key: ${millis}ms (average ${total / count}ms over $count)")
    }
}
