/*
 * Shows the leave prompt and passes the dialog itself to onLeaveClick when its button is tapped;
 * nothing here dismisses it.
 */
package com.alsavik.app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.alsavik.alsavik.R

/** Asks the user on a mic seat whether to leave it; the leave button runs [onLeaveClick]. */
class MicLeaveDialog : DialogFragment() {

    /**
     * Kept only in memory, so a dialog the system recreates has none and a tap then does nothing.
     */
    var onLeaveClick: ((MicLeaveDialog) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_mic_leave, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_mic_leave).setOnClickListener { onLeaveClick?.invoke(this) }
    }
}
