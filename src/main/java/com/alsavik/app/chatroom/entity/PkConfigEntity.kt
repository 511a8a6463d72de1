/*
 * Bundles the current pk status, its options and an integer status.
 */
package com.alsavik.app.chatroom.entity

data class PkConfigEntity(
    val pkStatus: PkStatus?,
    val options: List<PkOptions>?,
    val status: Int?
)
