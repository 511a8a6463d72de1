/*
 * Declares the Retrofit calls for live video streams. Each suspend method sends one request and
 * returns the decoded body, and no state is kept between calls. The two online lists page
 * differently, one by a limit and one by an offset. Entering and quitting a stream take the same
 * user id.
 */
package c5

import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.UserSignEntity
import com.alsavik.app.entity.WatchLiveEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The live video streams. */
interface VideoStreamService {

    @GET("videoStream/messageOnlineList")
    suspend fun getMessageOnlineList(@Query("limit") limit: Int): DataResponse<ListResponse<LiveStreamUserEntity>>

    /**
     * Form-encoded POST: the stream id and message go in the body as form fields, not as query
     * parameters.
     */
    @FormUrlEncoded
    @POST("videoStream/im/check")
    suspend fun checkPreVideoStreamIm(@Field("streamId") streamId: String, @Field("message") message: String): BaseResponse

    @FormUrlEncoded
    @POST("videoStream/enter")
    suspend fun enterLiveStream(@Field("userId") userId: Long): DataResponse<WatchLiveEntity>

    @FormUrlEncoded
    @POST("videoStream/quit")
    suspend fun quitLiveStream(@Field("userId") userId: Long): BaseResponse

    @GET("videoStream/userSign")
    suspend fun refreshUserSign(): DataResponse<UserSignEntity>

    @GET("videoStream/onlineList")
    suspend fun getOnlineList(@Query("offset") offset: Int): DataResponse<ListResponse<LiveStreamUserEntity>>
}
