/*
 * Builds ids by packing a millisecond offset, two 5-bit ids and a 12-bit per-millisecond counter
 * into one Long. nextId is synchronized, so the counter and the last timestamp stay consistent
 * across threads.
 */
package com.alsavik.app.util

/**
 * Makes unique, increasing 64-bit ids (snowflake layout): milliseconds since EPOCH, then the data-centre
 * id (5 bits), the worker id (5 bits) and a sequence number within the millisecond (12 bits).
 */
class IdGenerator(private val workerId: Long, private val datacenterId: Long) {

    private var lastTimestamp = -1L
    private var sequence = 0L

    init {
        // Both ids must fit in 5 bits, 0 to 31.
        require(workerId in 0..MAX_ID && datacenterId in 0..MAX_ID) { "id out of range" }
    }

    @Synchronized
    fun nextId(): Long {
        var timestamp = System.currentTimeMillis()
        if (timestamp < lastTimestamp) {
            throw IllegalStateException("clock moved backwards")
        }
        if (timestamp == lastTimestamp) {
            // The mask wraps the counter: after 4095 ids in one millisecond it returns to 0, and
            // the loop below spins until the clock reaches the next millisecond.
            sequence = (sequence + 1) and SEQUENCE_MASK
            if (sequence == 0L) {
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis()
                }
            }
        } else {
            sequence = 0L
        }
        lastTimestamp = timestamp
        // Example: datacenter 1, worker 3 and sequence 5 give low bits (1 shl 17) + (3 shl 12) + 5
        // = 143365, with the time offset from bit 22 up.
        return ((timestamp - EPOCH) shl 22) or (datacenterId shl 17) or (workerId shl 12) or sequence
    }

    companion object {
        private const val EPOCH = 1288834974657L
        private const val MAX_ID = 31L
        private const val SEQUENCE_MASK = 4095L
    }
}
