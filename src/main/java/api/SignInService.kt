/*
 * Four calls on fixed relative paths, none with parameters or a body. Each returns a DataResponse
 * wrapper, and a non-2xx status makes the suspend call throw rather than return; getConfig and
 * getRechargeConfig differ only in path and result type.
 */
package api

import com.alsavik.app.entity.RechargeSignInConfigEntity
import com.alsavik.app.entity.RechargeSignInEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.SignInAwardBean
import com.alsavik.app.mvp.bean.SignInConfigBean
import retrofit2.http.GET
import retrofit2.http.POST

/** The daily and recharge check-ins (ApiPaths "checkIn..."). */
interface SignInService {

    @POST("checkIn/recharge")
    suspend fun rechargeSignIn(): DataResponse<RechargeSignInEntity>

    @GET("checkIn/config")
    suspend fun getConfig(): DataResponse<SignInConfigBean.DataBean>

    @GET("checkIn/recharge/config")
    suspend fun getRechargeConfig(): DataResponse<RechargeSignInConfigEntity>

    @POST("checkIn")
    suspend fun signIn(): DataResponse<SignInAwardBean.DataBean>
}
