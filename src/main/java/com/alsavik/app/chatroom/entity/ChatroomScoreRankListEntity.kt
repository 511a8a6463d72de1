/*
 * Holds a nullable list of ranked entries, each with a user id, a score and an optional card
 * wrapping a UserBean.
 */
package com.alsavik.app.chatroom.entity

import com.alsavik.app.mvp.bean.UserBean

import java.util.ArrayList

/**
 * 分数 排行列表
 */
class ChatroomScoreRankListEntity {
    val rankList: ArrayList<RankEntity>? = null

    class RankEntity {
        val userId: Long = 0
        val score: Int = 0
        val userCard: UserCard? = null
    }

    class UserCard {
        val user: UserBean? = null
    }
}
