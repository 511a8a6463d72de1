/*
 * Groups history entries with a total amount, both read-only from outside.
 */
package com.alsavik.app.chatroom.entity

class SoundWaveConfigEntity{
    var list : List<SoundWaveHistoryEntity>? = null
        private set
    val totalAmount : String =""
}
