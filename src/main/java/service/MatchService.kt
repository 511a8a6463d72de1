/*
 * Retrofit suspend endpoints for matching. start sends the match type and the video encoder and
 * decoder names as form fields, while stop and startRandomMatch post empty bodies. getConfig
 * fetches the price settings and getRandomUser a list of users.
 */
package service

import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.MatchConfigEntity
import com.alsavik.app.entity.MatchEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.UserBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** Random matching (ApiPaths "match..."). */
interface MatchService {

    @FormUrlEncoded
    @POST("match/start")
    suspend fun start(
        @Field("type") type: Int,
        @Field("videoEncoder") videoEncoder: String,
        @Field("videoDecoder") videoDecoder: String,
    ): DataResponse<MatchEntity>

    @GET("match/price")
    suspend fun getConfig(): DataResponse<MatchConfigEntity>

    @GET("match/randomUser")
    suspend fun getRandomUser(): DataResponse<ListResponse<UserBean>>

    @POST("match/stop")
    suspend fun stop(): BaseResponse

    @POST("match/random/start")
    suspend fun startRandomMatch(): DataResponse<LiveStreamUserEntity>
}
