/*
 * Holds the gold fee for creating a family, zero by default.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

@Keep
class FamilyConfig {
    var createGoldFee: Int = 0
        private set

}
