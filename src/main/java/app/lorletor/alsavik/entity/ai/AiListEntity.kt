/*
 * Carries one answer of the AI list request; AIConversationUI gives lastMessage and unreadCount to
 * a row only when list holds exactly one character.
 */
package app.lorletor.alsavik.entity.ai

import message.AiMessage

/** The AI-chat row of the conversation list: the characters, the last message and the unread count. */
class AiListEntity {
    val list: List<AiDetailEntity>? = null
    var lastMessage: AiMessage? = null
    var unreadCount: Int = 0
}
