/*
 * Gives coroutine callers one suspend method per user-related server call, covering the signed-in
 * user's profile, settings, blacklist, follow, fan and visit lists, and other users' profiles and
 * IM cards. Each method passes a call on the lazily created service to the inherited request
 * helper and returns what the helper returns. String bodies are wrapped with createRequestBody
 * before sending. Only getUser and getNotificationSetting have side effects: when the response
 * succeeds, they save it as JSON in LocalCacheUtils, and getUser also updates the application's
 * current user.
 */
package com.alsavik.app.mvvm.repository

import c5.UserService
import com.alsavik.app.entity.IMUserCardEntity
import com.alsavik.app.entity.NewUserInfoEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.BlackListBean
import com.alsavik.app.mvp.bean.MessageActiveBean
import com.alsavik.app.mvp.bean.MessageSettingBean
import com.alsavik.app.mvp.bean.MyLikeBean
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvp.bean.OtherUserBean
import com.alsavik.app.mvp.bean.PersonalGiftBean
import com.alsavik.app.mvp.bean.ViewedLogBean
import com.google.gson.Gson
import d5.UserManager
import util.LocalCacheUtils

class UserRepository : RetrofitRepository() {

    /**
     * The property getter would be named getUserService on the JVM, the same as the explicit
     * function below, so renaming the getter prevents a signature clash.
     */
    @get:JvmName("lazyUserService")
    private val userService: UserService by lazy {
        // The service is built on first use and then reused for every call in this repository.
        createService(UserService::class.java)
    }

    private fun getUserService(): UserService {
        return userService
    }


    /**
     * 获取特定用户信息
     */
    suspend fun getUserInfo(userId: String): DataResponse<NewUserInfoEntity> {
        return request { getUserService().getUserInfo(userId) }
    }

    /**
     * 获取礼物列表
     */
    suspend fun getGiftList(userId: String): DataResponse<PersonalGiftBean.Data> {
        return request { getUserService().getGiftList(userId) }
    }

    /*我的相关的开始*/
    /**
     * 获取我的信息
     */
    suspend fun getUser(): DataResponse<MyUserBean.DataBean> {
        return request {
            val responseBean = getUserService().getUser()
            // Only a successful response is cached, so a failed call leaves the earlier
            // "user_info" entry and the application user as they were.
            if (responseBean.isSuccess) {
                //存储最新的用户信息
                val json = Gson().toJson(responseBean)
                LocalCacheUtils.put("user_info", json)
                val app = MyApplication.getInstance() //同更新Application缓存
                // This assumes a successful response always has data. If it is null, the !! throws
                // inside the request block.
                app.setCurrentUser(responseBean.data!!.user)
            }
            // The response is returned as received, whether or not it succeeded and was cached.
            responseBean
        }
    }

    suspend fun deleteAccount(): BaseResponse {
        return request { getUserService().deleteAccount() }
    }

    /**
     * 充值反馈
     */
    suspend fun rechargeFeedback(
        fileIds: String,
        content: String
    ): BaseResponse {
        return request {
            getUserService().rechargeFeedback(
                fileIds, content
            )
        }
    }

    /**
     * 消息设置信息
     */
    suspend fun getNotificationSetting(): DataResponse<MessageSettingBean.DataBean> {
        return request {
            val response = getUserService().getNotificationSetting()
            if (response.isSuccess) {
                val json = Gson().toJson(response)
                // The cache key comes from UserManager, so this entry is stored under whatever key
                // that instance provides.
                LocalCacheUtils.put(UserManager.getInstance().cacheKey, json)
            }
            response
        }
    }

    /**
     * 更新消息设置
     */
    suspend fun updateNotificationSetting(body: String): BaseResponse {
        return request {
            // The caller passes a serialized string, which is turned into a request body here. The
            // same conversion happens in updateUser.
            getUserService().updateNotificationSetting(createRequestBody(body))
        }
    }

    /**
     * 添加黑名单
     */
    suspend fun addBlacklist(targetId: String): BaseResponse {
        return request { getUserService().addBlacklist(targetId) }
    }

    /**
     * 移除黑名单
     */
    suspend fun removeBlacklist(targetId: String): BaseResponse {
        return request { getUserService().removeBlacklist(targetId) }
    }

    /**
     * 获取黑名单列表
     */
    suspend fun getBlackList(offset: Int): DataResponse<BlackListBean.DataBean> {
        // The offset is passed through unchanged. Choosing the next page's offset is left to the
        // caller, as in the follow, fans and visit lists.
        return request { getUserService().getBlackList(offset) }
    }

    suspend fun getActiveList(): DataResponse<MessageActiveBean.DataBean> {
        return request { getUserService().getActiveList() }
    }

    /**
     * 我关注的人列表
     */
    suspend fun getFollowList(offset: Int): DataResponse<MyLikeBean.DataBean> {
        return request { getUserService().getFollowList(offset) }
    }

    /**
     * 关注我的人列表
     */
    suspend fun getFansList(offset: Int): DataResponse<MyLikeBean.DataBean> {
        return request { getUserService().getFansList(offset) }
    }

    /**
     * 最近来访的人列表
     */
    suspend fun getVisitList(offset: Int): DataResponse<ViewedLogBean.DataBean> {
        return request { getUserService().getVisitList(offset) }
    }

    /**
     * 更新用户信息
     */
    suspend fun updateUser(body: String): BaseResponse {
        return request { getUserService().updateUser(createRequestBody(body)) }
    }

    suspend fun getPostImageList(userId: String): DataResponse<AlbumBean.DataBean> {
        return request { getUserService().getPostImageList(userId) }
    }

    /*我的相关的结束*/

    /*他人相关的开始*/
    /**
     * 获取特定用户信息
     */
    suspend fun getUserDetail(userId: String): DataResponse<OtherUserBean.DataBean> {
        return request { getUserService().getUserDetail(userId) }
    }

    /**
     * 获取特定用户的 IM 名片信息
     */
    suspend fun getIMUserInfo(userId: String): DataResponse<IMUserCardEntity> {
        return request {
            getUserService().getIMUserInfo(userId)
        }
    }

    /**
     * 关注或取消关注特定用户
     */
    suspend fun follow(isFollow: Boolean, targetId: String): BaseResponse {
        return request {
            // The flag picks the endpoint. For example, follow(true, "42") calls follow("42") and
            // follow(false, "42") calls unfollow("42"), and both return a BaseResponse through
            // request.
            if (isFollow) {
                getUserService().follow(targetId)
            } else {
                getUserService().unfollow(targetId)
            }
        }
    }

    /*他人相关的结束*/
}
