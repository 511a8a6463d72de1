/*
 * A lazily created process-wide singleton. Registered owners sit in a list of weak references, so
 * the list does not keep screens alive; stop only changes the AudioManager mode, and release also
 * empties the list.
 */
package j9

import android.content.Context
import android.media.AudioManager
import java.lang.ref.WeakReference

/**
 * Sound of the call screens: when a call ends, stopping or releasing puts the device audio back
 * to normal mode. Screens that play their own call sounds register here.
 */
class CallSoundManager private constructor() {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so only one instance is ever made.
         */
        private val sInstance by lazy { CallSoundManager() }

        @JvmStatic
        fun getInstance(): CallSoundManager = sInstance
    }

    private val owners = mutableListOf<WeakReference<Any>>()

    /** A screen that plays call sounds (ring, end tone) joins; it is held weakly. */
    fun register(owner: Any) {
        // Drops cleared references and any earlier entry for the same owner, so each owner appears
        // at most once.
        owners.removeAll { it.get() == null || it.get() === owner }
        owners.add(WeakReference(owner))
    }

    /** The call sound stops: the audio goes back to normal mode. */
    fun stop(context: Context) {
        audioManager(context).mode = AudioManager.MODE_NORMAL
    }

    /** Stops the sound and forgets the registered screens. */
    fun release(context: Context) {
        stop(context)
        owners.clear()
    }

    private fun audioManager(context: Context): AudioManager =
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
