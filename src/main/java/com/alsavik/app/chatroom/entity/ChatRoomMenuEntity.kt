/*
 * Describes a menu item whose id is fixed while its icon and name can change; ids match the
 * constants below.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomMenuEntity(val id:Int, var icon:Int, var name:String)  {

    /**
     * Data-class equality also compares icon and name, so changing them changes equals.
     */
    companion object {
        const val ID_CLEAR_SCREEN = 1
        const val ID_MUTE = 2
        const val ID_MUSIC = 3
        const val ID_EFFECTS = 4
    }
}
