/*
 * Retrofit suspend endpoints for posts. Liking and unliking share the post/like path and differ
 * only by POST versus DELETE. Deletion takes the post id as a query, and a user's posts are paged
 * by offset.
 */
package service

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MyDynamicBean
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Posts (ApiPaths "post..."). */
interface DynamicService {

    @POST("post/like")
    suspend fun like(@Query("postId") id: String): BaseResponse

    @DELETE("post")
    suspend fun delete(@Query("id") id: String): BaseResponse

    @DELETE("post/like")
    suspend fun unLike(@Query("postId") id: String): BaseResponse

    @GET("post/list")
    suspend fun getDynamicList(@Query("userId") userId: String, @Query("offset") offset: Int): DataResponse<MyDynamicBean.DataBean>
}
