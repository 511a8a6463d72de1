/*
 * Declares the user and settings requests for Retrofit as suspend calls that return the decoded
 * body, with non-2xx replies thrown as HttpException. Reads return DataResponse wrappers, while
 * writes return BaseResponse. The list calls page by the offset they are given.
 */
package c5

import com.alsavik.app.entity.IMUserCardEntity
import com.alsavik.app.entity.NewUserInfoEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.BlackListBean
import com.alsavik.app.mvp.bean.MessageActiveBean
import com.alsavik.app.mvp.bean.MessageSettingBean
import com.alsavik.app.mvp.bean.MyLikeBean
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvp.bean.OtherUserBean
import com.alsavik.app.mvp.bean.PersonalGiftBean
import com.alsavik.app.mvp.bean.ViewedLogBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The user endpoints (ApiPaths "user..."). */
interface UserService {

    @GET("user/info")
    suspend fun getUserInfo(@Query("id") userId: String): DataResponse<NewUserInfoEntity>

    @GET("user/giftList")
    suspend fun getGiftList(@Query("userId") userId: String): DataResponse<PersonalGiftBean.Data>

    /**
     * No id: the path is user itself, and updateUser posts to the same path.
     */
    @GET("user")
    suspend fun getUser(): DataResponse<MyUserBean.DataBean>

    @POST("user/unregister")
    suspend fun deleteAccount(): BaseResponse

    /**
     * Form-encoded: fileIds is sent as one string field beside content, so several ids must
     * already be joined by the caller.
     */
    @FormUrlEncoded
    @POST("setting/feedback")
    suspend fun rechargeFeedback(@Field("fileIds") fileIds: String, @Field("content") content: String): BaseResponse

    @GET("setting/notif")
    suspend fun getNotificationSetting(): DataResponse<MessageSettingBean.DataBean>

    /**
     * Takes a raw RequestBody, so the caller chooses both the content and its media type;
     * updateUser works the same way.
     */
    @POST("setting/notif")
    suspend fun updateNotificationSetting(@Body body: RequestBody): BaseResponse

    /**
     * Same path as removeBlacklist; only the POST or DELETE method tells adding from removing.
     * follow and unfollow pair the same way.
     */
    @POST("user/block")
    suspend fun addBlacklist(@Query("toUserId") targetId: String): BaseResponse

    @DELETE("user/block")
    suspend fun removeBlacklist(@Query("toUserId") targetId: String): BaseResponse

    @GET("user/block/list")
    suspend fun getBlackList(@Query("offset") offset: Int): DataResponse<BlackListBean.DataBean>

    @GET("user/activeList")
    suspend fun getActiveList(): DataResponse<MessageActiveBean.DataBean>

    @GET("user/follow/list")
    suspend fun getFollowList(@Query("offset") offset: Int): DataResponse<MyLikeBean.DataBean>

    @GET("user/fans/list")
    suspend fun getFansList(@Query("offset") offset: Int): DataResponse<MyLikeBean.DataBean>

    @GET("user/visit/list")
    suspend fun getVisitList(@Query("offset") offset: Int): DataResponse<ViewedLogBean.DataBean>

    @POST("user")
    suspend fun updateUser(@Body body: RequestBody): BaseResponse

    @GET("user/postImageList")
    suspend fun getPostImageList(@Query("userId") userId: String): DataResponse<AlbumBean.DataBean>

    @GET("user/detail")
    suspend fun getUserDetail(@Query("id") userId: String): DataResponse<OtherUserBean.DataBean>

    /**
     * The fixed scene=im stays in the path and Retrofit adds id after it, giving
     * user/detail?scene=im&id=42 for userId 42. It hits the same endpoint as getUserDetail but
     * decodes into IMUserCardEntity.
     */
    @GET("user/detail?scene=im")
    suspend fun getIMUserInfo(@Query("id") userId: String): DataResponse<IMUserCardEntity>

    @POST("user/follow")
    suspend fun follow(@Query("toUserId") targetId: String): BaseResponse

    @DELETE("user/follow")
    suspend fun unfollow(@Query("toUserId") targetId: String): BaseResponse
}
