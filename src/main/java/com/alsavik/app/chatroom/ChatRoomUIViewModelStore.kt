/*
 * Returns the activity's ViewModelStore on each call, so the store is read when invoked, not when
 * constructed.
 */
package com.alsavik.app.chatroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import functions.NoArgFunction

class ChatRoomUIViewModelStore(
    private val activity: ComponentActivity
) : NoArgFunction<ViewModelStore> {

    override fun invoke() = activity.viewModelStore
}
