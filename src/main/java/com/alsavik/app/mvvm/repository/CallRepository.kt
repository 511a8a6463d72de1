/*
 * Turns the call endpoints of CallService into suspend functions. Each function builds its
 * parameters, calls the service inside the inherited request block and returns the typed response,
 * so callers must run it from a coroutine.
 */
package com.alsavik.app.mvvm.repository

import service.CallService
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import retrofit2.http.Query
import java.util.HashMap

class CallRepository : RetrofitRepository() {

    /**
     * Built on first access, then reused by every method of this instance.
     */
    private val callService by lazy { createService(CallService::class.java) }

    suspend fun hangUp(callId: String): DataResponse<CallHangUpBean.DataBean> {
        return request {
            // The body text is a key=value string. For callId abc, it is callId=abc, and this line
            // adds no escaping.
            createRequestBody("callId=$callId").run {
                callService.hangUp(this)
            }
        }
    }


    suspend fun getCallDetail(toUserId: String, type: Int): DataResponse<CallDialBean.DataBean> {
        return request {
            // Both parameters go in one map under the keys toUserId and type, and type stays an
            // Int.
            callService.getCallDetail(HashMap<String, Any>().also {
                it["toUserId"] = toUserId
                it["type"] = type
            })
        }
    }

    suspend fun getCallRecord(@Query("offset") offset: Int): DataResponse<VideoCallRecordBean.Data> {
        return request {
            callService.getCallRecord(offset)
        }
    }

    suspend fun report(callId: String): BaseResponse {
        return request {
            callService.report(callId)
        }
    }
}
