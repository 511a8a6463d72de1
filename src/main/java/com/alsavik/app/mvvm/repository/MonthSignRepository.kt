/*
 * Covers the monthly sign-in feature, reading its configuration and submitting a sign-in through
 * one lazily created MonthSignService.
 */
package com.alsavik.app.mvvm.repository

import service.MonthSignService
import com.alsavik.app.entity.MonthSignInConfigEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse

class MonthSignRepository : RetrofitRepository() {

    private val monthSignService by lazy { createService(MonthSignService::class.java) }

    suspend fun getConfig(): DataResponse<MonthSignInConfigEntity> = request { monthSignService.getConfig() }

    /**
     * The result is a BaseResponse with no payload, so callers get no updated configuration back.
     */
    suspend fun signIn(): BaseResponse = request { monthSignService.signIn() }


}
