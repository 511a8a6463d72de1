/*
 * Starts with an empty AiDetailEntity, no last message and zero unread, all mutable.
 */
package app.lorletor.alsavik.entity.ai

import message.AiMessage

/** The conversation with one AI character: its last message and unread count. */
class AiConversationEntity {
    var aiDetailEntity: AiDetailEntity = AiDetailEntity()
    var lastMessage: AiMessage? = null
    var unreadCount: Int = 0
}
