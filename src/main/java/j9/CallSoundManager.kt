package j9

import android.content.Context
import android.media.AudioManager
import java.lang.ref.WeakReference

/**
 * Sound of the call screens: while a call runs the audio is in communication mode; the screens that
 * take part register here, and stopping or releasing puts the audio back to normal.
 */
class CallSoundManager private constructor() {

    companion object {
        private val sInstance by lazy { CallSoundManager() }

        @JvmStatic
        fun getInstance(): CallSoundManager = sInstance
    }

    private val owners = mutableListOf<WeakReference<Any>>()

    /** A call screen joins; the audio switches to communication mode. */
    fun register(owner: Any) {
        owners.removeAll { it.get() == null || it.get() === owner }
        owners.add(WeakReference(owner))
        val context = (owner as? Context) ?: (owner as? androidx.fragment.app.Fragment)?.context ?: return
        audioManager(context).mode = AudioManager.MODE_IN_COMMUNICATION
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
