/*
 * Two Retrofit suspend calls: one reads the monthly check-in settings, the other posts an
 * empty-bodied check-in whose BaseResponse carries only the outcome.
 */
package service

import com.alsavik.app.entity.MonthSignInConfigEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import retrofit2.http.GET
import retrofit2.http.POST

/** The monthly check-in. */
interface MonthSignService {

    @GET("checkIn/month/config")
    suspend fun getConfig(): DataResponse<MonthSignInConfigEntity>

    @POST("checkIn/month")
    suspend fun signIn(): BaseResponse
}
