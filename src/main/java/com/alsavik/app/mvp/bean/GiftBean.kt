/*
 * Describes one sendable gift by its id, name, icon, type, gold value and how its animation is
 * played.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One gift that can be sent. animateType 0: no animation; animateResource is the animation file. */
class GiftBean : Serializable {
    var id: Int = 0
    var name: String? = null
    var icon: String? = null
    var type: Int = 0
    var gold: Long = 0
    var animateType: Int = 0
    var animateResource: String? = null
}
