/*
 * Holds the help page text; both fields stay null until set.
 */
package com.alsavik.app.chatroom

/** The room help page: its title and text. */
class RoomHelp {
    var title: String? = null
    var content: String? = null
}
