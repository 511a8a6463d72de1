package com.alsavik.app.mvp.view.dialog

import android.content.Context
import app.alsavik.alsavik.R

/**
 * The profile's actions: by default 0 block the user, 1 report them; the caller may set other items
 * (its own profile: edit).
 */
class ActionListDialog(context: Context?) : ListDialog(context) {

    init {
        setItems(listOf(context!!.getString(R.string.mvp_action_block), context.getString(R.string.mvp_action_report)))
    }
}
