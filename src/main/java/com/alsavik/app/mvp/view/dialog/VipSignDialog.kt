package com.alsavik.app.mvp.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.alsavik.alsavik.R

/** Asks the user to review their privacy settings; confirm runs the given action (opening them). */
class VipSignDialog : DialogFragment() {

    private var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.mvp_sign_privacy)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke() }
            .create()

    companion object {
        fun show(fm: FragmentManager, onConfirm: () -> Unit) {
            val dialog = VipSignDialog()
            dialog.onConfirm = onConfirm
            dialog.show(fm, VipSignDialog::class.java.simpleName)
        }
    }
}
