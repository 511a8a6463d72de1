/*
 * Retrofit suspend endpoints for video calls. Hanging up sends a prebuilt request body, and
 * dialing sends a form built from an arbitrary map. Call records are paged by offset, and a report
 * names the call in the query string.
 */
package service

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Video calls (ApiPaths "call..."). */
interface CallService {

    @POST("call/hangUp")
    suspend fun hangUp(@Body body: RequestBody): DataResponse<CallHangUpBean.DataBean>

    /**
     * Each map entry becomes one form field, and Retrofit turns each value into a string.
     */
    @FormUrlEncoded
    @POST("call/dial")
    suspend fun getCallDetail(@FieldMap params: HashMap<String, Any>): DataResponse<CallDialBean.DataBean>

    @GET("call/record")
    suspend fun getCallRecord(@Query("offset") offset: Int): DataResponse<VideoCallRecordBean.Data>

    /**
     * callId goes in the URL query, so this POST carries an empty body.
     */
    @POST("call/report")
    suspend fun report(@Query("callId") callId: String): BaseResponse
}
