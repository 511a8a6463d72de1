/*
 * Sets the signed-in user's avatar by posting its value to the user endpoint. A path that is
 * already remote is posted as given. A local file is first described in an upload-slot request.
 * The first entry of the answer then gives either an id to save at once, or a key and token to
 * upload the file with before saving that id. A failure at any step ends the flow without saving
 * or retrying.
 */
package user

import android.graphics.BitmapFactory
import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.blankj.utilcode.util.EncryptUtils
import network.ApiClient
import utils.JsonUtils
import utils.StringUtils
import utils.UrlUtils
import java.io.File

/**
 * Sets the signed-in user's avatar after sign-up, in the background: a picture on the device goes
 * through an upload slot first (as on the profile editor), a picture that already has an address
 * (e.g. the Google account's photo) is saved as it is.
 */
class AvatarManager private constructor() {

    /**
     * A null or empty path does nothing.
     */
    fun uploadAvatarPath(path: String?) {
        if (StringUtils.isEmpty(path)) return
        saveAvatar(path!!)
    }

    fun uploadLocalAvatar(path: String?) {
        if (StringUtils.isEmpty(path)) return
        val file = File(path!!)
        // inJustDecodeBounds reads only the image header, so outWidth and outHeight are filled
        // without allocating pixels; an unreadable file leaves them at -1.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        val slot = QiNiuTokenPushBean().apply {
            md5 = EncryptUtils.encryptMD5File2String(file)
            name = file.name
            size = file.length()
            width = options.outWidth
            height = options.outHeight
        }
        // The single slot is sent as a JSON list, URL-encoded, together with scene=avatar.
        UserRepository2.uploadFile("scene=avatar&files=" + UrlUtils.encode(JsonUtils.toJson(listOf(slot))), object : ResultCallback {
            override fun onSuccess(data: String?) {
                // An answer with no data, no list or an empty list stops here, and nothing is
                // saved.
                val uploaded = JsonUtils.fromJson(data, UploadImageBean::class.java)?.data?.list?.firstOrNull() ?: return
                // No token: the server has the file already and only its id is saved.
                if (StringUtils.isEmpty(uploaded.token)) {
                    saveAvatar(uploaded.id.toString())
                    return
                }
                // Uploads the original local file under the slot's key and token. The id is saved
                // only after this upload succeeds.
                UserRepository2.uploadMedia(path, uploaded.key, uploaded.token, object : ResultCallback {
                    override fun onSuccess(data: String?) {
                        saveAvatar(uploaded.id.toString())
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                    }
                })
            }

            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }

    private fun saveAvatar(avatar: String) {
        // enqueue sends the request in the background and nothing reads its answer.
        ApiClient.getInstance().request(ApiPaths.userUrl)
            .param("avatar", avatar)
            .build().enqueue()
    }

    companion object {
        /**
         * Lazy, so the single instance is created on the first getInstance call.
         */
        private val shared by lazy { AvatarManager() }

        @JvmStatic
        fun getInstance(): AvatarManager = shared
    }
}
