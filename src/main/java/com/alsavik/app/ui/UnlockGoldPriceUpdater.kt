/*
 * Copies unlockGoldPrice from a received PrivatePictureConfigBean into MyApplication; a null or
 * any other value type makes the cast throw.
 */
package com.alsavik.app.ui

import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean

internal object UnlockGoldPriceUpdater : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        MyApplication.unlockGoldPrice = (value as PrivatePictureConfigBean).unlockGoldPrice
    }
}
