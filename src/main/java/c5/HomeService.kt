/*
 * Declares the home-page GET requests for Retrofit. Each suspend call returns the decoded body,
 * and Retrofit throws HttpException on a non-2xx reply. getRecommendList and getNearbyList page by
 * the given offset.
 */
package c5

import com.alsavik.app.entity.AreaListEntity
import com.alsavik.app.entity.VideoStreamList
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.RecommendBean
import retrofit2.http.GET
import retrofit2.http.Query

/** The home page lists. */
interface HomeService {

    /**
     * The Boolean type goes into the query as true or false.
     */
    @GET("home/recommendList")
    suspend fun getRecommendList(
        @Query("offset") offset: Int,
        @Query("type") type: Boolean,
        @Query("areaId") areaId: Int,
    ): DataResponse<RecommendBean.DataBean>

    @GET("home/areaList")
    suspend fun getAreaList(): DataResponse<ListResponse<AreaListEntity>>

    @GET("home/nearbyList")
    suspend fun getNearbyList(@Query("offset") offset: Int): DataResponse<RecommendBean.DataBean>

    @GET("home/videoStream")
    suspend fun getVideoStream(): DataResponse<VideoStreamList>
}
