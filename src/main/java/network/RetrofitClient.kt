/*
 * Builds one shared Retrofit from an OkHttp client that sends every call through AuthInterceptor,
 * gives up after 30 seconds of connecting, reading or writing, and decodes bodies with Gson. The
 * lazy instance runs the constructor on first access, so the base URL property must be set before
 * then. Later changes to the property do not affect the Retrofit already built.
 */
package network

import app.api.ApiPaths
import app.auth.AuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** The one Retrofit the repositories create their services from: OkHttp with AuthInterceptor, Gson. */
class RetrofitClient private constructor() {

    /**
     * Assigned in init, so it is non-null after construction unless a caller replaces it.
     */
    var retrofit: Retrofit? = null

    init {
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    companion object {

        /** The system property that sets the API base URL (e.g. the backend stand-in on this machine). */
        const val BASE_URL_PROPERTY = "alsavik.api.baseUrl"

        /**
         * The base URL setting: the Java system property `alsavik.api.baseUrl` when it is set (the start
         * command and the tests point it at this machine), else ApiPaths.baseUrl. Read once, when the
         * client is first used.
         */
        @JvmStatic
        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: ApiPaths.baseUrl

        /**
         * Kotlin's lazy is synchronized by default, so concurrent first callers all get the same
         * single client.
         */
        @JvmStatic
        val instance: RetrofitClient by lazy { RetrofitClient() }
    }
}
