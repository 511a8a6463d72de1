/*
 * Mutable holder for an alert's title, content and button texts, together with the click listeners
 * attached to confirm and cancel; every field starts null.
 */
package com.alsavik.app.entity

import android.view.View

class ChatRoomAlertStyleEntity {
    var title: String? = null
    var content: String? = null
    var confirmText: String? = null
    var cancelText: String? = null
    var confirmListener: View.OnClickListener? = null
    var cancelListener: View.OnClickListener? = null
}
