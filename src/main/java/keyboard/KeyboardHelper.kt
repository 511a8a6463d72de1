/*
 * Made with with(activity), then configured by chained bind calls that store nullable views and
 * install listeners. The switch and the edit box act on whichever views are bound when they fire,
 * and skip unbound ones. hidePanel is the shared step that closes the panel and the bottom area,
 * used both when the edit box is touched and when switching to voice.
 */
package keyboard

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Input bar of a chat screen: the edit box, the bottom area holding a panel (e.g. the gift panel),
 * and the switch between the text send bar and the voice button.
 */
class KeyboardHelper private constructor(private val activity: Activity) {

    private var editText: EditText? = null
    private var bottomLayout: View? = null
    private var sendLayout: View? = null
    private var voiceButton: View? = null
    private var panel: View? = null

    /** Set once the gift list has been shown in the panel. */
    var giftListLoaded = false

    fun bindEditText(editText: EditText): KeyboardHelper = apply {
        this.editText = editText
        // Touching the edit box brings up the keyboard in place of an open panel.
        editText.setOnTouchListener { _, _ ->
            hidePanel()
            // Returning false leaves the touch unconsumed, so the edit box still focuses and opens
            // the keyboard.
            false
        }
    }

    fun bindBottomLayout(bottomLayout: View): KeyboardHelper = apply { this.bottomLayout = bottomLayout }

    fun bindSendLayout(sendLayout: View): KeyboardHelper = apply { this.sendLayout = sendLayout }

    /** The switch toggles between the send bar and the voice button. */
    fun bindVoiceSwitch(voiceSwitch: View): KeyboardHelper = apply {
        voiceSwitch.setOnClickListener {
            // With no voice button bound, the switch does nothing.
            val voice = voiceButton ?: return@setOnClickListener
            if (voice.visibility == View.VISIBLE) {
                voice.visibility = View.GONE
                sendLayout?.visibility = View.VISIBLE
                // Back to text: the keyboard opens on the bound edit box.
                editText?.let { KeyboardUtils.showSoftInput(it) }
            } else {
                // Going to voice closes the panel and the keyboard before the send bar is hidden.
                hidePanel()
                KeyboardUtils.hideSoftInput(activity)
                sendLayout?.visibility = View.GONE
                voice.visibility = View.VISIBLE
            }
        }
    }

    fun bindVoiceButton(voiceButton: View): KeyboardHelper = apply { this.voiceButton = voiceButton }

    /** The panel shown in the bottom area, at the given height in px. */
    fun bindPanel(panel: View, height: Int): KeyboardHelper = apply {
        this.panel = panel
        // Only applied when the panel already has layout params; reassigning them makes the panel
        // lay out again.
        panel.layoutParams?.let {
            it.height = height
            panel.layoutParams = it
        }
    }

    fun hidePanel() {
        panel?.visibility = View.GONE
        bottomLayout?.visibility = View.GONE
    }

    companion object {
        fun with(activity: Activity): KeyboardHelper = KeyboardHelper(activity)
    }
}
