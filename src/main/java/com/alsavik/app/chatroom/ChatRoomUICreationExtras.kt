/*
 * Supplies CreationExtras for a ViewModel lookup: it uses the producer's result when a producer
 * exists and returns non-null, and otherwise falls back to the activity's default extras.
 */
package com.alsavik.app.chatroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import functions.NoArgFunction

class ChatRoomUICreationExtras(
    private val extrasProducer: NoArgFunction<CreationExtras?>?,
    private val activity: ComponentActivity
) : NoArgFunction<CreationExtras> {

    override fun invoke() = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
