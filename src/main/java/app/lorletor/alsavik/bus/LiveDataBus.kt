/*
 * Maps each string key to one shared BusLiveData; plain observers are wrapped so they skip
 * whatever value was already held when they subscribed.
 */
package app.lorletor.alsavik.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * One app-wide bus: each key names one live data, so a value posted under a key reaches every
 * observer of that key, whatever screen posted it. observe/observeForever see only values set after
 * they start observing; observeSticky also gets the current value. `value` reads the last one.
 */
object LiveDataBus {

    /**
     * The first call for a key creates its channel; later calls return that same instance,
     * whatever T they name.
     */
    private val channels = HashMap<String, BusLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): BusLiveData<T> =
        channels.getOrPut(key) { BusLiveData<T>() } as BusLiveData<T>

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): BusLiveData<T> =
        channels.getOrPut(key) { BusLiveData<T>() } as BusLiveData<T>

    @JvmName("withAny")
    fun with(key: String): BusLiveData<Any> = with<Any>(key)

    class BusLiveData<T> : MutableLiveData<T>() {

        private var version = 0
        private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, wrap(observer))
        }

        override fun observeForever(observer: Observer<in T>) {
            super.observeForever(wrap(observer))
        }

        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, observer)
        }

        override fun removeObserver(observer: Observer<in T>) {
            // The map is keyed by the caller's observer; if that lookup finds nothing, as for a
            // sticky observer, the observer itself is removed from LiveData.
            val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer.also { wrappers.values.remove(it) }
            super.removeObserver(wrapper)
        }

        private fun wrap(observer: Observer<in T>): Observer<in T> {
            val start = version
            // Example: observing when version is 3 sets start to 3. The current value that
            // LiveData replays on activation is dropped, and the next setValue makes version 4 and
            // is delivered, as is every value after it.
            val wrapper = Observer<T> { if (version > start) observer.onChanged(it) }
            wrappers[observer] = wrapper
            return wrapper
        }
    }
}
