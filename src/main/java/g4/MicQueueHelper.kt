/*
 * Maps server integer codes to enum constants by a linear search over each enum's values, with a
 * fallback constant for unknown codes. It also maps roles and scores to drawable resource ids.
 * Every function is pure and keeps no state.
 */
package g4

import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.MicPermission
import com.alsavik.app.chatroom.MicType
import com.alsavik.app.chatroom.RoomType
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.alsavik.app.chatroom.entity.UserStatusEntity

/**
 * Reads the chat room's numeric codes (room type, mic count, mic permission, member role, mic
 * state) and picks the resources that show them.
 */
object MicQueueHelper {

    /** Unknown codes fall to the first constant. */
    fun roomTypeOf(type: Int): RoomType = RoomType.values().find { it.value == type } ?: RoomType.Chat

    /**
     * An unrecognized mic count code falls back to Number8.
     */
    fun micTypeOf(micType: Int): MicType = MicType.values().find { it.value == micType } ?: MicType.Number8

    /**
     * An unknown take-mic code falls back to Everyone.
     */
    fun micPermissionOf(micTakeType: Int): MicPermission =
        MicPermission.values().find { it.value == micTakeType } ?: MicPermission.Everyone

    /**
     * Only the exact ROLE_MANAGER code matches, and a null role is never a manager.
     */
    fun isManager(role: Int?): Boolean = role == UserStatusEntity.ROLE_MANAGER

    /** Members and managers can be managed; the owner, visitors and blacklisted users cannot. */
    fun canManage(role: Int?): Boolean =
        role != null && role >= UserStatusEntity.ROLE_MEMBER && role < UserStatusEntity.ROLE_OWNER

    /** A seat is locked when taking it is not allowed. */
    fun isLocked(micEntity: ChatRoomMicQueueEntity?): Boolean = micEntity?.allowTake == false

    /** 0 (no icon) for roles below member. */
    fun getRoleIcon(role: Int?): Int = when (role) {
        // Roles without a branch, including null, get 0, so the caller can skip the icon.
        UserStatusEntity.ROLE_OWNER -> R.drawable.chatroom_role_owner
        UserStatusEntity.ROLE_MANAGER -> R.drawable.chatroom_role_manager
        UserStatusEntity.ROLE_MEMBER -> R.drawable.chatroom_role_member
        else -> 0
    }

    /**
     * Thresholds: 50 and up is high, 10 to 49 is mid, and anything lower, including 0 and
     * negatives, is low. For example, 10 gives mid and 9 gives low.
     */
    fun getCharmBackground(value: Int): Int = when {
        value >= 50 -> R.drawable.chatroom_charm_bg_high
        value >= 10 -> R.drawable.chatroom_charm_bg_mid
        else -> R.drawable.chatroom_charm_bg_low
    }

    /**
     * Uses the same thresholds as getCharmBackground, so the icon and the background always share
     * a tier.
     */
    fun getCharmIcon(value: Int): Int = when {
        value >= 50 -> R.drawable.chatroom_charm_icon_high
        value >= 10 -> R.drawable.chatroom_charm_icon_mid
        else -> R.drawable.chatroom_charm_icon_low
    }

    /** A null score shows as 0; thousands and up are shortened, e.g. 12345 -> "12.3K". */
    fun formatNumber(number: Int?): String {
        val value = number ?: 0
        return when {
            // Locale.US keeps the decimal separator a period whatever the device locale; for
            // example, 2_500_000 becomes 2.5f and prints as "2.5M".
            value >= 1_000_000 -> String.format(java.util.Locale.US, "%.1fM", value / 1_000_000f)
            // Dividing by a float keeps the fraction, so 1234 becomes 1.234 and prints as "1.2K".
            // Values below 1000, negatives included, print as plain integers.
            value >= 1_000 -> String.format(java.util.Locale.US, "%.1fK", value / 1_000f)
            else -> value.toString()
        }
    }
}
