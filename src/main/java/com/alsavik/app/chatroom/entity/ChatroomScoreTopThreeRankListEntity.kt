/*
 * Holds a nullable list of RankEntity items, each pairing a user id and score with an optional
 * UserCard that wraps a UserBean.
 */
package com.alsavik.app.chatroom.entity

import com.alsavik.app.mvp.bean.UserBean

/**
 * 积分 TopThree 排行
 */
class ChatroomScoreTopThreeRankListEntity {
    val list: java.util.ArrayList<ChatroomScoreTopThreeRankListEntity.RankEntity>? = null

    class RankEntity {
        val userId: Long = 0
        val score: Int = 0

        val userCard: ChatroomScoreTopThreeRankListEntity.UserCard? = null
    }

    class UserCard {
        val user: UserBean? = null
    }
}
