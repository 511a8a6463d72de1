/*
 * A serializable data holder with mutable fields that default to zero or null.
 */
package message

import java.io.Serializable

/**
 * One message of a chat with an AI character. role "user" marks the user's own messages; type 1 is
 * text (content), type 3 a picture. time is in milliseconds.
 */
class AiMessage : Serializable {
    var characterId: Long = 0
    var role: String? = null
    var type: Int = 0
    var content: String? = null
    var time: Long = 0
}
