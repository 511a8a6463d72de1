/*
 * Lets the user pick one picture and records its md5, name, size and rotation-corrected
 * dimensions. On confirm it runs three requests in order: an avatar slot through
 * UserRepository2.uploadFile, the upload to that slot, and saving the slot's file id as the user's
 * avatar. The picked path and its description are kept in two fields between pickAvatar and
 * confirm. A loading dialog covers the whole chain, every failure goes through onUploadFailed, and
 * only a saved avatar closes the screen.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.alsavik.alsavik.R
import app.alsavik.binding.AvatarSelectBinding
import app.api.ApiPaths
import app.notify.ImageRotationUtils
import app.user.UserRepository2
import callback.ResultCallback
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.base.common.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import common.MediaPickerHelper
import image.ImageLoader
import network.ApiClient
import tools.FileHashUtils
import utils.JsonUtils
import utils.StringUtils
import utils.ToastUtils2
import utils.UrlUtils

/**
 * Avatar selection, opened from the profile editor for a result: the user picks one picture,
 * confirm uploads it (an avatar slot, then the file) and saves it as the avatar, then the screen
 * closes with RESULT_OK so the editor reloads the user.
 */
class AvatarActivity : BaseActivity<EmptyPresenter>() {
    private lateinit var binding: AvatarSelectBinding
    private var avatarPath: String? = null // 选中的头像本地路径
    private var avatarFile: QiNiuTokenPushBean? = null // 头像文件信息（上传凭证请求用）

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun createContentView(): View {
        binding = AvatarSelectBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.viewTitleBar.tvTitle.setText(R.string.profile_avatar_title)
        // The example pictures shown match the user's gender.
        val female = MyApplication.getCurrentUser()?.gender == "F"
        binding.llAvatarWoman.visibility = if (female) View.VISIBLE else View.GONE
        binding.llAvatarMan.visibility = if (female) View.GONE else View.VISIBLE
        // The error marks start hidden and come back only through onUploadFailed.
        showError(false)
    }

    override fun initListener() {
        binding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        binding.rrlSelectAvatar.setOnClickListener { pickAvatar() }
        binding.btnConfirm.setOnClickListener { confirm() }
    }

    private fun showError(show: Boolean) {
        binding.tvAvatarError.visibility = if (show) View.VISIBLE else View.GONE
        binding.iBtnAvatarError.visibility = if (show) View.VISIBLE else View.GONE
    }

    // 打开相册选择一张头像
    private fun pickAvatar() {
        MediaPickerHelper.selectImage(this)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty pick returns early, so the earlier choice stays.
                    if (result.isEmpty()) return
                    val media = result[0]
                    val path = MediaPickerHelper.MediaNavigator.getRealPath(media)
                    // This description is what confirm sends when it asks for the avatar slot, and
                    // its md5 is computed from the real path.
                    val file = QiNiuTokenPushBean()
                    file.md5 = FileHashUtils.md5(path)
                    file.name = media.fileName
                    file.size = media.size
                    // 修正图片旋转后宽高
                    val rotation = ImageRotationUtils.getRotation(path)
                    // Worked example: a 4000x3000 photo with rotation 90 is recorded as width 3000
                    // and height 4000, while rotation 0 or 180 keeps 4000x3000.
                    file.width = if (rotation == 90 || rotation == 270) media.height else media.width
                    file.height = if (rotation == 90 || rotation == 270) media.width else media.height
                    // Path and description are set together, so confirm uploads the same picture
                    // it described.
                    avatarPath = path
                    avatarFile = file
                    // A new pick clears an earlier error.
                    showError(false)
                    ImageLoader.load(this@AvatarActivity, binding.ivSelectAvatar, path)
                }

                override fun onCancel() {
                }
            })
    }

    // 确定：请求头像上传凭证，上传后保存为头像
    private fun confirm() {
        val path = avatarPath
        // With nothing picked there is a prompt and no request.
        if (StringUtils.isEmpty(path)) {
            ToastUtils2.showToast(getContext(), R.string.profile_avatar_pick)
            return
        }
        // The dialog stays until saveAvatar succeeds or onUploadFailed hides it.
        showLoading(R.string.a7q)
        // The single description is sent as a one-element JSON list, URL-encoded into the form
        // body.
        val content = "scene=avatar&files=" + UrlUtils.encode(JsonUtils.toJson(arrayListOf(avatarFile)))
        UserRepository2.uploadFile(content, object : ResultCallback {
            override fun onSuccess(data: String?) {
                val bean = JsonUtils.fromJson(data, UploadImageBean::class.java)
                // Only the first slot in the reply is used; a reply that doesn't parse or has no
                // slot counts as a failure.
                val file = bean?.data?.list?.firstOrNull()
                if (file == null) {
                    onUploadFailed()
                    return
                }
                // Without a token the file needs no upload and is saved by its id at once.
                if (StringUtils.isEmpty(file.token)) {
                    saveAvatar(file.id)
                    return
                }
                // path is the local copy taken at the start of confirm and has passed the empty
                // check, so the assertion holds and a pick made during the upload does not change
                // what is sent.
                UserRepository2.uploadMedia(path!!, file.key, file.token, object : ResultCallback {
                    override fun onSuccess(data: String?) {
                        // Only the slot's id is saved; the upload's own reply is not read.
                        saveAvatar(file.id)
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        onUploadFailed()
                    }
                })
            }

            override fun onError(errCode: Int, errMsg: String?) {
                onUploadFailed()
            }
        })
    }

    // 把上传好的文件设为用户头像
    private fun saveAvatar(fileId: Int) {
        // Sends the file id as the avatar field to the user path; on success the loading dialog is
        // hidden and the screen closes.
        ApiClient.getInstance().request(ApiPaths.userUrl)
            .setContent("avatar=" + fileId)
            .success { _ ->
                hideLoading()
                setResult(RESULT_OK)
                finish()
            }
            .error { _, _ -> onUploadFailed() }
            .build().enqueue()
    }

    private fun onUploadFailed() {
        // Every failure in the chain ends here. The picked path stays, so confirm can be pressed
        // again to retry.
        hideLoading()
        showError(true)
        ToastUtils2.showToast(getContext(), R.string.a3r)
    }
}
