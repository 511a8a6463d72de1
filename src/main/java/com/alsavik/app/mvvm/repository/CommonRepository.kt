/*
 * A singleton repository that passes most CommonService calls through the inherited request helper
 * and does extra local work for three of them. Animation downloads are cached in an "anim" folder
 * and named by the URL's MD5 digest, so a repeated URL returns the saved path with no network
 * call. Uploads read the whole source into memory, pick a MIME type from the content resolver or
 * the file extension, and turn the HTTP result or any exception into a BaseResponse. A failed
 * location lookup becomes an empty successful response.
 */
package com.alsavik.app.mvvm.repository

import android.net.Uri
import android.webkit.MimeTypeMap

import api.CommonService

import com.base.common.base.BaseApplication
import com.blankj.utilcode.util.FileIOUtils
import com.alsavik.app.entity.AppEventEntity
import com.alsavik.app.entity.CustomerServiceEntity
import com.alsavik.app.entity.GameEntity
import com.alsavik.app.entity.LocationEntity
import com.alsavik.app.entity.VideoCallFeedbackAwardEntity
import com.alsavik.app.entity.VideoCallFeedbackEntity
import com.alsavik.app.entity.VideoGiftEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.bean.WelcomeSplashBean

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

class CommonRepository private constructor() : RetrofitRepository() {

    companion object {

        private var instance: CommonRepository? = null

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both passed the outer check from each building an
         * instance.
         */
        fun getInstance(): CommonRepository {
            if (null == instance) {
                synchronized(CommonRepository::class.java) {
                    if (null == instance) {
                        instance = CommonRepository()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Lazy, so the Retrofit service is built on first use rather than when the singleton is
     * created.
     */
    private val commonService: CommonService by lazy {
        createService(CommonService::class.java)
    }

    /**
     * Falls back to internal filesDir when getExternalFilesDir returns null, for example when
     * external storage is unavailable.
     */
    val animDir by lazy {
        File(
            (MyApplication.getInstance().getExternalFilesDir(null)
                ?: MyApplication.getInstance().filesDir), "anim"
        )
    }


    /**
     * Returns the absolute path of the cached file, or null for an empty URL, a failed write or
     * any exception, which is swallowed.
     */
    suspend fun downloadAnim(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        try {
            if (!animDir.exists()) {
                animDir.mkdirs()
            }
            // 文件名：url 的 MD5 加上扩展名
            val filePath = (md5(url) + url.substring(url.indexOf("."))).let {
                File(animDir, it)
            }
            // A file already at this path is treated as a finished download and returned without
            // re-fetching.
            if (filePath.exists()) {
                return filePath.absolutePath
            }
            val body = withContext(Dispatchers.IO) { commonService.download(url) }
            // The full body is loaded as a byte array before writing; a false result falls through
            // to return null.
            if (FileIOUtils.writeFileFromBytesByStream(filePath, body.bytes())) {
                return filePath.absolutePath
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 礼物列表
     */
    suspend fun getGiftList() = request { commonService.getGiftList() }

    suspend fun updateLocation(lon: Double, lat: Double): BaseResponse =
        request { commonService.updateLocation(lon, lat) }

    /**
     * 游戏列表
     */
    suspend fun getGame() = request { commonService.getGame() }

    suspend fun customerService(toId: Long) = request { commonService.customerService(toId) }

    //送礼物
    suspend fun sendGift(streamId: String, giftId: String, num: Int) =
        request { commonService.sendGift(streamId, giftId, num) }

    /**
     * 发送聊天室心跳
     * @param map HashMap<String,Any>
     */
    suspend fun sendChatRoomHeart(map: java.util.HashMap<String, Any>): BaseResponse =
        request { commonService.sendChatRoomHeart(map) }

    /**
     * 采用MD5摘要算法生成短小的摘要
     */
    private fun md5(string: String): String {
        val md = MessageDigest.getInstance("MD5")
        md.update(string.toByteArray(Charset.forName("UTF-8")))
        val bytes = md.digest()
        var ret = ""
        // Each byte is formatted as two lowercase hex digits, with negative bytes printed unsigned
        // (-1 gives "ff"), so the 16-byte digest yields a 32-character name.
        for (i in bytes) {
            ret += String.format("%02x", i)
        }
        return ret
    }

    /**
     * 翻译内容
     */
    suspend fun translate(content: String) = request {
        commonService.translate(content)
    }

    /**
     * 提交视频通话反馈（选择）
     */
    suspend fun submitVideoCallFeedback(callId: String, rate: Int) = request {
        commonService.submitVideoCallFeedback(callId, rate)
    }

    /**
     * 埋点上传
     */
    suspend fun uploadEvent(body: AppEventEntity) = request {
        commonService.uploadEvent(body)
    }

    /**
     * Returns the HTTP code and message of the upload, or BaseResponse(e) for any exception,
     * including the null checks below.
     */
    suspend fun uploadFile(url: String, path: String): BaseResponse {
        return try {
            // A path starting with the separator is read as a filesystem path; anything else, such
            // as a content URI string, is parsed as a URI.
            val contentUri = if (path.startsWith(File.separator)) {
                Uri.fromFile(File(path))
            } else {
                Uri.parse(path)
            }
            var byteDatas: ByteArray? = null
            val resolver = BaseApplication.getContext().contentResolver
            // A null MIME type from either branch makes the !! below throw, so the upload is
            // reported as a failed response.
            val mediaType = if ("content" == contentUri.scheme) {
                resolver.getType(contentUri)
            } else {
                val extension = MimeTypeMap.getFileExtensionFromUrl(contentUri.toString())
                MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
            }
            // 读取失败时 byteDatas 保持为 null，由下面的非空检查报错
            try {
                val inputStream = resolver.openInputStream(contentUri)
                // use closes the stream even if reading throws; bytes are copied in 1024-byte
                // chunks until read returns -1.
                inputStream.use { input ->
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val bufferSize = 1024
                    val buffer = ByteArray(bufferSize)
                    var len: Int
                    while (input!!.read(buffer).also { len = it } != -1) {
                        byteArrayOutputStream.write(buffer, 0, len)
                    }
                    byteDatas = byteArrayOutputStream.toByteArray()
                }
            } catch (e: Exception) {
            }
            val contentType = mediaType!!.toMediaType()
            val response = commonService.upload(url, byteDatas!!.toRequestBody(contentType))
            BaseResponse(response.code(), response.message())
        } catch (e: Exception) {
            BaseResponse(e)
        }
    }


    /**
     * Any exception becomes a 200 success with a null body, so callers must check the body and not
     * just isSuccessful.
     */
    suspend fun getLocation(): Response<LocationEntity> {
        return try {
            commonService.getLocation()
        } catch (e: Exception) {
            Response.success<LocationEntity>(200, null)
        }
    }

    /**
     * 获取系统配置
     */
    suspend fun getSystemConfig() = request { commonService.getSystemConfig() }

    /**
     * 获取文件上传token
     */
    suspend fun getFileToken(content: String) =
        request { commonService.getFileToken(createRequestBody(content)) }

    /**
     * 是否需要进行视频通话反馈
     */
    suspend fun isShowVideoCallFeedback(callId: String) =
        request { commonService.isShowVideoCallFeedback(callId) }
}
