/*
 * Paths arrive as @Url arguments, and a relative one resolves against the Retrofit base URL just
 * as an annotation path would. unlock sends id as a form field, getPrivatePicture sends userId as
 * a query parameter, and getConfig sends only the path.
 */
package api

import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.alsavik.app.mvp.bean.PrivatePictureUnlockBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** Private pictures; each call's path comes from AccountHolder. */
interface PrivatePictureService {

    @FormUrlEncoded
    @POST
    suspend fun unlock(@Url path: String, @Field("id") id: Long): DataResponse<PrivatePictureUnlockBean>

    @GET
    suspend fun getConfig(@Url path: String): DataResponse<PrivatePictureConfigBean>

    @GET
    suspend fun getPrivatePicture(@Url path: String, @Query("userId") userId: Long): DataResponse<PrivatePictureBean>
}
