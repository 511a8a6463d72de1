package com.alsavik.app.chatroom

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvvm.repository.RetrofitRepository
import com.blankj.utilcode.util.LogUtils

/** [RetrofitRepository.request] that also writes a failed answer (code and message) to the log. */
internal suspend fun <T : BaseResponse> RetrofitRepository.requestLogged(block: suspend () -> T): T =
    request(block).also { if (!it.isSuccess) LogUtils.w("request failed: ${it.code} ${it.msg}") }
