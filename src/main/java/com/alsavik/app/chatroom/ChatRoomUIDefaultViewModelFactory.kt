/*
 * Returns the activity's default ViewModelProvider.Factory each time it is invoked, so the factory
 * is read at call time, not at construction.
 */
package com.alsavik.app.chatroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import functions.NoArgFunction

class ChatRoomUIDefaultViewModelFactory(
    private val activity: ComponentActivity
) : NoArgFunction<ViewModelProvider.Factory> {

    override fun invoke() = activity.defaultViewModelProviderFactory
}
