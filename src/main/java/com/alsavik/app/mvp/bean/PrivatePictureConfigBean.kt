/*
 * Holds the unlock price as nullable text, not as a number.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** What unlocking one private picture costs, in gold. */
class PrivatePictureConfigBean : Serializable {
    var unlockGoldPrice: String? = null
}
