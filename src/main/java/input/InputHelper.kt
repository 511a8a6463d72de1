/*
 * Built through create(activity) and configured by chained add calls that store nullable view
 * references and install listeners; every step tolerates a view that was never added. The voice
 * and gift buttons read the current visibility of the stored views to decide which way to toggle.
 * hideBottom is the shared step that closes the gift panel and the bottom area, called from the
 * edit box, the voice button and the gift button.
 */
package input

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.base.common.util.event.Event
import com.blankj.utilcode.util.KeyboardUtils
import event.EventBus

/**
 * The chat screen's input bar: switches between the text input and the voice record button, and
 * opens the gift panel in the bottom layout (at its fixed height) once the gift list has loaded.
 * Opening the panel or the voice mode hides the keyboard; touching the text box closes the panel.
 */
class InputHelper private constructor(private val activity: Activity) {

    /** Set once the gift list is in the panel; until then the gift button does nothing. */
    var giftLoaded = false

    private var editText: EditText? = null
    private var bottomLayout: View? = null
    private var inputArea: View? = null
    private var voiceRecord: View? = null
    private var giftLayout: View? = null

    fun addEditText(editText: EditText): InputHelper {
        this.editText = editText
        // The click and the focus listener both close the panel, so it closes whether a touch only
        // focuses the box or also clicks it.
        editText.setOnClickListener { hideBottom() }
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) hideBottom() }
        return this
    }

    fun addBottomLayout(view: View): InputHelper {
        bottomLayout = view
        return this
    }

    fun addInputArea(view: View): InputHelper {
        inputArea = view
        return this
    }

    fun addVoiceButton(view: View): InputHelper {
        view.setOnClickListener {
            // Anything but VISIBLE, including a voice view never added (null), means switch to
            // voice mode; a second tap switches back to text.
            val toVoice = voiceRecord?.visibility != View.VISIBLE
            if (toVoice) {
                hideBottom()
                KeyboardUtils.hideSoftInput(activity)
            }
            voiceRecord?.visibility = if (toVoice) View.VISIBLE else View.GONE
            inputArea?.visibility = if (toVoice) View.GONE else View.VISIBLE
        }
        return this
    }

    fun addVoiceRecord(view: View): InputHelper {
        voiceRecord = view
        return this
    }

    fun addGiftLayout(view: View, height: Int): InputHelper {
        giftLayout = view
        // Only applied when the view already has layout params; reassigning them makes the view
        // lay out again at the new height.
        view.layoutParams?.let {
            it.height = height
            view.layoutParams = it
        }
        return this
    }

    /** Asks the screen for the gift list ("get_gift_list"), which sets [giftLoaded] when it is in. */
    fun addGiftButton(view: View): InputHelper {
        // Posted when the button is added, not on tap, so the list can arrive before the first
        // tap.
        EventBus.post(Event("get_gift_list", null))
        view.setOnClickListener {
            if (!giftLoaded) return@setOnClickListener
            // With both the panel and bottom area open, the tap closes them; otherwise it opens
            // them and forces the text input back in place of voice.
            if (bottomLayout?.visibility == View.VISIBLE && giftLayout?.visibility == View.VISIBLE) {
                hideBottom()
            } else {
                KeyboardUtils.hideSoftInput(activity)
                voiceRecord?.visibility = View.GONE
                inputArea?.visibility = View.VISIBLE
                giftLayout?.visibility = View.VISIBLE
                bottomLayout?.visibility = View.VISIBLE
            }
        }
        return this
    }

    fun hideBottom() {
        giftLayout?.visibility = View.GONE
        bottomLayout?.visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): InputHelper = InputHelper(activity)
    }
}
