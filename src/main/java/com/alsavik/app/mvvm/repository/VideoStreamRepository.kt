/*
 * Passes live-stream calls to a Retrofit service: online user lists, entering and quitting a
 * stream, checking a message before sending, and refreshing the user sign. Each method hands its
 * service call to the inherited request helper and returns that helper's result.
 */
package com.alsavik.app.mvvm.repository

import c5.VideoStreamService
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.UserSignEntity
import com.alsavik.app.entity.WatchLiveEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse

class VideoStreamRepository : RetrofitRepository() {
    /**
     * The service is built by the inherited createService on the first call to any method, then
     * reused by all of them.
     */
    private val service by lazy { createService(VideoStreamService::class.java) }

    suspend fun getMessageOnlineList(limit: Int): DataResponse<ListResponse<LiveStreamUserEntity>> {
        return request { service.getMessageOnlineList(limit) }
    }

    suspend fun checkPreVideoStreamIm(streamId: String, message: String): BaseResponse {
        return request { service.checkPreVideoStreamIm(streamId, message) }
    }

    suspend fun enterLiveStream(userId: Long): DataResponse<WatchLiveEntity> {
        return request { service.enterLiveStream(userId) }
    }

    suspend fun quitLiveStream(userId: Long): BaseResponse {
        return request { service.quitLiveStream(userId) }
    }

    suspend fun refreshUserSign(): DataResponse<UserSignEntity> {
        return request { service.refreshUserSign() }
    }

    /**
     * Takes an offset, while getMessageOnlineList takes a limit; both return the same
     * LiveStreamUserEntity list type.
     */
    suspend fun getOnlineList(offset: Int): DataResponse<ListResponse<LiveStreamUserEntity>> {
        return request { service.getOnlineList(offset) }
    }
}
