/*
 * Lists three mic options, each pairing an integer value with separate display text.
 */
package com.alsavik.app.chatroom

enum class MicType(val value: Int, val text: String) {
    Number8(80, "8"),
    Number10(100, "10"),
    Number12(120, "12")
}
