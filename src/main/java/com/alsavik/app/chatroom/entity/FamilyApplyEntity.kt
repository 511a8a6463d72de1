/*
 * Pairs a user with their family join application, which holds the application, family and user
 * ids and a review status.
 */
package com.alsavik.app.chatroom.entity

import com.alsavik.app.mvp.bean.UserBean

class FamilyApplyEntity {

    var miniUser: UserBean? = null
        private set

    var apply: ApplyBean? = null
        private set

    class ApplyBean {
        /**
         * 申请ID
         */
        var id: Long? = null
            private set

        /**
         * 家族ID
         */
        var familyId: Long? = null
            private set

        /**
         * 用户ID
         */
        var userId: Long? = null
            private set

        /**
         * 审核状态
         */
        var reviewStatus = 0
            private set
    }

}
