package com.alsavik.app.mvp.view.dialog

import android.content.Context
import android.view.View
import app.alsavik.alsavik.R

/** Asks the user to rate the app; the rate button runs the click listener. */
class RatingDialog(context: Context?) : CallConfirmDialog(context, -1, context?.getString(R.string.mvp_rating_ask)) {

    fun setOnClick(listener: View.OnClickListener): RatingDialog {
        setOnConfirmListener { listener.onClick(confirmButton) }
        return this
    }
}
