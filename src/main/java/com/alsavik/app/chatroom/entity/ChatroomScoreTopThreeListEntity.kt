/*
 * Holds a nullable list of entries, each with a user id, a score and an optional card holding a
 * UserBean.
 */
package com.alsavik.app.chatroom.entity

import com.alsavik.app.mvp.bean.UserBean

import java.util.ArrayList

/**
 * 积分 排行第一到第三名
 */
class ChatroomScoreTopThreeListEntity {
    val list: ArrayList<RankEntity>? = null

    class RankEntity {
        val userId:Long = 0
        val score:Int = 0
        val userCard : UserCard? = null
    }
    class UserCard {
        val user : UserBean? = null
    }

}
