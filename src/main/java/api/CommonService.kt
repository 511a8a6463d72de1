/*
 * A Retrofit interface whose suspend methods each make one HTTP call, resolved against the
 * client's base URL except where @Url gives an absolute address. download is @Streaming, so its
 * ResponseBody is read from the connection as the caller consumes it and must be closed by the
 * caller. Methods that return DataResponse or BaseResponse throw on a non-2xx status, while upload
 * and getLocation return Response, so their callers check the status themselves.
 */
package api

import com.alsavik.app.entity.AppEventEntity
import com.alsavik.app.entity.CustomerServiceEntity
import com.alsavik.app.entity.GameEntity
import com.alsavik.app.entity.LocationEntity
import com.alsavik.app.entity.VideoCallFeedbackAwardEntity
import com.alsavik.app.entity.VideoCallFeedbackEntity
import com.alsavik.app.entity.VideoGiftEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.bean.WelcomeSplashBean
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Gifts, translation, uploads, configuration and other shared endpoints. */
interface CommonService {

    /** Downloads a file from an absolute URL. */
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody

    @GET("gift/list")
    suspend fun getGiftList(): DataResponse<VideoGiftEntity>

    @FormUrlEncoded
    @POST("user/location")
    suspend fun updateLocation(@Field("lon") lon: Double, @Field("lat") lat: Double): BaseResponse

    @GET("game")
    suspend fun getGame(): DataResponse<GameEntity>

    @GET("setting/service")
    suspend fun customerService(@Query("toId") toId: Long): DataResponse<CustomerServiceEntity>

    @FormUrlEncoded
    @POST("gift/send")
    suspend fun sendGift(
        @Field("streamId") streamId: String,
        @Field("giftId") giftId: String,
        @Field("num") num: Int,
    ): DataResponse<GiftSendBackBean>

    /**
     * Each map entry is sent as one form field; Retrofit throws on a null key or value.
     */
    @FormUrlEncoded
    @POST("chatroom/heart")
    suspend fun sendChatRoomHeart(@FieldMap map: java.util.HashMap<String, Any>): BaseResponse

    @FormUrlEncoded
    @POST("data/translate")
    suspend fun translate(@Field("content") content: String): DataResponse<TranslateBean.DataBean>

    @FormUrlEncoded
    @POST("call/feedback")
    suspend fun submitVideoCallFeedback(@Field("callId") callId: String, @Field("rate") rate: Int): DataResponse<VideoCallFeedbackAwardEntity>

    /**
     * The entity is turned into the request body by the converter configured on the Retrofit
     * client.
     */
    @POST("event/report")
    suspend fun uploadEvent(@Body body: AppEventEntity): BaseResponse

    /** Puts the file bytes to the upload URL the file token gave. */
    @PUT
    suspend fun upload(@Url url: String, @Body body: RequestBody): Response<ResponseBody>

    /**
     * No server wrapper here: callers check isSuccessful and handle a null body.
     */
    @GET("data/location")
    suspend fun getLocation(): Response<LocationEntity>

    @GET("config/system")
    suspend fun getSystemConfig(): DataResponse<WelcomeSplashBean.DataBean>

    /**
     * The RequestBody is sent as given. The returned data feeds upload's URL, so this call comes
     * first.
     */
    @POST("file/upload")
    suspend fun getFileToken(@Body body: RequestBody): DataResponse<UploadImageBean.DataBean>

    /**
     * Same path as submitVideoCallFeedback, but as a GET with callId in the query string rather
     * than a form POST.
     */
    @GET("call/feedback")
    suspend fun isShowVideoCallFeedback(@Query("callId") callId: String): DataResponse<VideoCallFeedbackEntity>
}
