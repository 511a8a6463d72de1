/*
 * Wraps the match endpoints as suspend functions. Each one runs its call to a lazily created
 * MatchService inside the inherited request block and returns the typed response.
 */
package com.alsavik.app.mvvm.repository

import service.MatchService
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.MatchConfigEntity
import com.alsavik.app.entity.MatchEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.UserBean

class MatchRepository : RetrofitRepository() {

    /**
     * The service is created on first access rather than at construction, and Kotlin's default
     * lazy mode synchronizes that first creation.
     */
    private val mMatchService by lazy { createService(MatchService::class.java) }


    /**
     * All three arguments go to the service unchanged; nothing here checks the encoder or decoder
     * strings.
     */
    suspend fun start(type: Int, videoEncoder: String, videoDecoder: String): DataResponse<MatchEntity> =
        request { mMatchService.start(type, videoEncoder, videoDecoder) }


    suspend fun getConfig(): DataResponse<MatchConfigEntity> = request { mMatchService.getConfig() }


    suspend fun getRandomUser(): DataResponse<ListResponse<UserBean>> = request { mMatchService.getRandomUser() }


    /**
     * This returns a bare BaseResponse with no data payload, unlike the other calls.
     */
    suspend fun stop(): BaseResponse = request { mMatchService.stop() }


    suspend fun startRandomMatch(): DataResponse<LiveStreamUserEntity> = request { mMatchService.startRandomMatch() }


}
