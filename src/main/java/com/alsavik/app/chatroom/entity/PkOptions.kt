/*
 * Describes one pk option: a type, which defaults to null, and a list of minute values.
 */
package com.alsavik.app.chatroom.entity

data class PkOptions(
    val type: String? = null,
    val minutes: List<Int>?
)
