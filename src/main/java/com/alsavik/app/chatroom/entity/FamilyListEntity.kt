/*
 * Describes a family as shown in lists: its identity, country, type tag, level, member count,
 * owner, texts, the viewer's role, review states and members. Companion constants give the role
 * and type codes, and getTypeStr turns a type code into display text. Java serialization of an
 * instance also needs each UserBean in memberList to be serializable.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

import app.alsavik.alsavik.R

import com.base.common.base.BaseApplication
import com.alsavik.app.mvp.bean.UserBean

import java.io.Serializable

import utils.ContextColorUtils

@Keep
class FamilyListEntity : Serializable {
    /**
     * 家族ID
     */
    var id: Long = 0
        private set

    /**
     * 家族名称
     */
    val name: String = ""

    /**
     * 国家
     */
    val country: String = ""

    /**
     * 标签
     */
    var type: Int = 0
        private set

    /**
     * 当前等级
     */
    var level: Int = 0
        private set

    /**
     * 当前成员数
     */
    val members: Int = 1

    /**
     * 族长的用户id
     */
    var userId: Long = 0
        private set

    /**
     *家族图标
     */
    val icon: String = ""

    /**
     * 简介
     */
    val intro: String = ""

    /**
     * 公告
     */
    val announcement: String = ""

    /**
     * 用户当前角色，见ROLE_XXX
     */
    val role: Int = ROLE_NON_MEMBER

    /**
     * 家族审核状态
     */
    var status: Int = 0
        private set

    var memberList: List<UserBean>? = null
        private set

    /**
     * 申请加入家族审核状态
     */
    var applyReviewStatus = 0
        private set

    var levelValue = 0
        private set

    var weight = 0
        private set

    var pkgId: Long = 0
        private set

    companion object {
        // 非家族成员
        const val ROLE_NON_MEMBER = 1

        // 普通成员
        const val ROLE_NORMAL_MEMBER = 10

        // 家族管理员
        const val ROLE_MANAGER = 50

        // 族长
        const val ROLE_PATRIARCH = 100

        /**
         * 财富家族
         */
        const val TYPE_WEALTH = 2

        /**
         * 国家家族
         */
        const val TYPE_COUNTRY = 1

        /**
         * 粉丝家族
         */
        const val TYPE_FANS_CLUB = 3

        /**
         * PK家族
         */
        const val TYPE_PK = 4

        /**
         * 交友家族
         */
        const val TYPE_MAKE_FRIENDS = 5

        /**
         * Looks up the string resource for a TYPE_ code through the application context; any other
         * code, including the default type of 0, yields an empty string. For example,
         * getTypeStr(4) gives the TYPE_PK text and getTypeStr(0) gives "".
         */
        fun getTypeStr(type: Int):String{
            return  when(type){
                TYPE_COUNTRY -> ContextColorUtils.getString(BaseApplication.getContext(), R.string.ag7)
                TYPE_MAKE_FRIENDS -> ContextColorUtils.getString(BaseApplication.getContext(), R.string.age)
                TYPE_WEALTH -> ContextColorUtils.getString(BaseApplication.getContext(), R.string.agk)
                TYPE_FANS_CLUB -> ContextColorUtils.getString(BaseApplication.getContext(), R.string.agb)
                TYPE_PK ->ContextColorUtils.getString(BaseApplication.getContext(), R.string.agi)
                else -> ""
            }
        }

    }

}
