package com.alsavik.app.mvp.view.dialog

import android.content.Context
import android.view.View
import app.alsavik.alsavik.R

/** Offers a free match (a match coupon came in); confirm runs the click listener. */
class ConfirmDialog(context: Context?) :
    CallConfirmDialog(context, -1, context?.getString(R.string.mvp_confirm_free_match)) {

    fun setOnClickListener(listener: View.OnClickListener) {
        setOnConfirmListener { listener.onClick(confirmButton) }
    }
}
