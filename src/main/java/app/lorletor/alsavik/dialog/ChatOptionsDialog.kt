/*
 * A plain Dialog that shows the layout dialog_chat_options.
 */
package app.lorletor.alsavik.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import app.alsavik.alsavik.R

/** Shows the private chat's rules; the button closes it. */
class ChatOptionsDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_chat_options)
        // Runs after setContentView, since findViewById finds nothing before the content is set.
        findViewById<android.view.View>(R.id.btn_chat_options_ok).setOnClickListener { dismiss() }
    }
}
