/*
 * Turns Retrofit calls into response objects instead of thrown exceptions. Subclasses get service
 * proxies from createService and run each suspend call through request, which sends an
 * HttpException to errorResponse to parse the error body as a DataResponse and wraps any other
 * failure in a DataResponse built from the exception.
 */
package com.alsavik.app.mvvm.repository

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.example.common.base.mvvm.BaseRepository
import com.google.gson.Gson
import network.RetrofitClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/**
 * Retrofit 服务哦
 */
open class RetrofitRepository : BaseRepository() {

    var retryLimit: Int = 10

    fun <T> createService(service: Class<T>): T {
        val retrofit = RetrofitClient.instance.retrofit
        // The !! throws a NullPointerException if the shared client holds no Retrofit instance.
        return retrofit!!.create(service)
    }

    suspend fun <T : BaseResponse> request(block: suspend () -> T): T {
        return try {
            block()
            // 直接用 HttpException 捕获
        } catch (e: HttpException) {
            errorResponse(e)
        } catch (e: Exception) {
            DataResponse<T>(e) as T
        }
    }

    private fun <T: BaseResponse> errorResponse(e: HttpException): T {
        // Reading the OkHttp body consumes it, so it can be read only once here.
        val errorString = e.response()?.errorBody()?.string()
        return if (errorString.isNullOrEmpty()) {
            DataResponse<T>(e) as T
        } else {
            try {
                // 将 object from string
                val obj = Gson().fromJson(errorString, DataResponse::class.java)
                obj as T
            } catch (e1: Exception) {
                DataResponse<T>(e) as T
            }
        }
    }

    fun createRequestBody(content:String): RequestBody {
        return content.toRequestBody("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull())
    }
}
