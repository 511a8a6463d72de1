/*
 * Groups a user's profile data (relation, blacklist, charm and wealth levels, follow counts, user,
 * role, family, anchor info and albums) in nullable fields that start as null. Most properties
 * have private setters, so other code only reads them; relationStatus and fansCount are the only
 * top-level ones outside code can assign.
 */
package com.alsavik.app.entity

import com.alsavik.app.chatroom.entity.ChatroomFamilyEntity
import com.alsavik.app.chatroom.entity.ChatroomVerificationStatusResponse
import com.alsavik.app.mvp.bean.UserBean

class NewUserInfoEntity {
    class EveAnchorInfo {
        var eveAnchor: Int? = null
            private set

        // video call 的价格
        var videoCallPrice: Int? = null
            private set

        // video call 的 vip 价格
        var videoCallVipPrice: Int? = null
            private set

        // 播放的视频类型
        var videoStreamType: Int? = null
            private set

        // 直播流地址
        var anchorVideoStreamUrl: String? = null
            private set

        /**
         * Non-null flag that starts as false, unlike the nullable fields around it.
         */
        var anchorVideoStreamViewed = false
            private set

        /**
         * Unlike the other EveAnchorInfo members, these are read-only vals that start as an empty
         * string rather than null, though their type still allows null.
         */
        val streamId: String? = ""
        val roomId: String? = ""
        val token: String? = ""
    }

    class MedalAchieve {
        var notEmpty: Boolean? = null
            private set

        var total: Int? = null
            private set

        var list: List<String>? = null
            private set
    }

    var relationStatus: Int? = null

    // --------- 黑名单相关start ---------
    var blackStatus: Int? = null
        private set

    // --------- 黑名单相关end ---------
    // --------- 财富/魅力相关start ---------
    var charmLevel: Int? = null
        private set
    var wealthLevel: Int? = null
        private set

    // --------- 财富/魅力相关end ---------
    var followCount: Int? = null
        private set
    var fansCount: Int? = null

    class UserInfo {
        var userId: Long? = null
            private set
    }

    var userInfo: UserInfo? = null
        private set

    var user: UserBean? = null
        private set

    var role: ChatroomVerificationStatusResponse? = null
        private set

    var family: ChatroomFamilyEntity? = null
        private set

    var eveAnchorInfo: EveAnchorInfo? = null
        private set

    var albums: List<String>? = null
        private set

    /**
     * Wraps a MedalAchieve, which reports a non-empty flag, a total and a list of strings.
     */
    class ActivateCard {
        var medalAchieve: MedalAchieve? = null
            private set
    }
}
