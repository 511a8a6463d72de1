/*
 * Serializable as a whole, so Character and Info are Serializable too; a non-serializable nested
 * value would make serializing the entity throw NotSerializableException.
 */
package app.lorletor.alsavik.entity.ai

import java.io.Serializable

/** An AI character the user can chat with: the character, its texts, and the user's state with it. */
class AiDetailEntity : Serializable {
    var character: Character? = null
    var info: Info? = null
    var showPrice: Boolean = false
    /** A reply of the character is still on its way. */
    var isAiReplying: Boolean = false
    /** Free messages the user has left with this character. */
    var freeCount: Int? = null

    /**
     * Only id and goldPrice have non-null defaults, both 0; the other fields stay null until set.
     */
    class Character : Serializable {
        var id: Long = 0
        var name: String? = null
        var avatar: String? = null
        var portrait: String? = null
        var age: Int? = null
        /** Gold one message costs. */
        var goldPrice: Int = 0
    }

    /**
     * All texts are nullable and start as null.
     */
    class Info : Serializable {
        var intro: String? = null
        var shortIntro: String? = null
        var rule: String? = null
        var initialMsg: String? = null
        var initialImage: String? = null
        var exampleImage: String? = null
        var description: String? = null
        var personality: String? = null
        var scenario: String? = null
    }
}
