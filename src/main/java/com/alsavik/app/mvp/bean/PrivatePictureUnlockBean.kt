/*
 * Carries just the path of the unlocked picture, which may be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** An unlocked private picture: where the clear picture is. */
class PrivatePictureUnlockBean : Serializable {
    var path: String? = null
}
