/*
 * Keeps its own append-only message list outside any base adapter. Each message is rendered into
 * one inflated TextView, with no binding class.
 */
package com.alsavik.app.chatroom.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.entity.ChatRoomMessageEntity

/** The room's public chat: one line per message, the sender's name before its text. */
class ChatRoomMessageAdapter : RecyclerView.Adapter<ChatRoomMessageAdapter.Holder>() {

    /**
     * Only addMessage changes this list; nothing here removes or clears messages.
     */
    private val messages = mutableListOf<ChatRoomMessageEntity>()

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * Notifies only the new last position, so rows already shown are not rebound. For example,
     * with 3 messages held, the fourth is inserted at index 3.
     */
    fun addMessage(message: ChatRoomMessageEntity) {
        messages.add(message)
        notifyItemInserted(messages.size - 1)
    }

    /**
     * The root of the row layout must be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.chat_room_message_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = messages[position]
        val name = message.roomUser?.user?.nickname
        // A null or empty sender name drops the "name: " prefix, and null text shows as empty.
        holder.textView.text = if (name.isNullOrEmpty()) message.text.orEmpty() else "$name: ${message.text.orEmpty()}"
    }

    override fun getItemCount() = messages.size
}
