/*
 * Collects values for one event in insertion order.
 */
package app.lorletor.alsavik.entity

/** An app event to report: its id, a readable name and the values added to it. */
class EventEntity(var eventId: String?, var name: String?) {
    /** Fixed when the object is constructed, not when the event is sent. */
    val eventTime = System.currentTimeMillis()
    val data: MutableList<Any?> = mutableListOf()

    /**
     * Returns this for chaining: addData(1).addData(null) leaves data as [1, null]; nulls are
     * kept.
     */
    fun addData(value: Any?): EventEntity {
        data.add(value)
        return this
    }
}
