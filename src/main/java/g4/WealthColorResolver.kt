/*
 * Picks the wealth tag background by level, using the same 50 and 10 thresholds as the charm
 * resources, and tells whether a role is the owner. A null role is never protected.
 */
package g4

import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.entity.UserStatusEntity

object WealthColorResolver {

    /** Background of the wealth tag by wealth level. */
    fun colorFor(level: Int): Int = when {
        level >= 50 -> R.drawable.chatroom_wealth_bg_high
        level >= 10 -> R.drawable.chatroom_wealth_bg_mid
        else -> R.drawable.chatroom_wealth_bg_low
    }

    /** The owner cannot be managed by anyone. */
    fun isProtected(role: Int?): Boolean = role == UserStatusEntity.ROLE_OWNER
}
