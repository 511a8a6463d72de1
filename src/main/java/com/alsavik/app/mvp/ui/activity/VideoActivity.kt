/*
 * Screen for picking, uploading and submitting a single introduction video, and for showing its
 * current review status. On start the presenter loads that status, and onStatusResult maps it onto
 * the preview image, play icon, error button and status label. Picking a gallery video stores it
 * in media and enables confirm; confirm sends a JSON file descriptor to the presenter. The
 * presenter's callbacks then chain: onUploadResult either uploads with a token or saves the id
 * directly, onVideoIdResult saves the id after an upload, and onSubmitResult ends the flow. A
 * failed upload, id or submit step hides loading, re-enables confirm and shows the failure label.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.alsavik.alsavik.R
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.bean.VideoIntroStatusBean
import com.alsavik.app.mvp.presenter.VideoPresenter
import com.alsavik.app.mvp.view.dialog.VideoDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import contract.VideoView
import app.alsavik.binding.VideoErrorBinding
import engine.GlideEngine
import image.AvatarLoader
import tools.FileHashUtils
import app.notify.FileSizeFormatter
import app.notify.ImageRotationUtils
import utils.UrlCodec
import utils.JsonUtils
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2

/**
 * 视频简介
 */
class VideoActivity : BaseActivity<VideoPresenter>(), View.OnClickListener, VideoView {
    private lateinit var mViewBinding: VideoErrorBinding

    //选择的视频
    private var media: LocalMedia? = null

    override fun createContentView(): View {
        mViewBinding = VideoErrorBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun createPresenter(): VideoPresenter {
        return VideoPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs after createPresenter has supplied the presenter; the answer comes back through
        // onStatusResult.
        presenter.loadStatus()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.aaf)
    }

    override fun initListener() {
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        mViewBinding.rrlVideo.setOnClickListener(this)
        mViewBinding.btnConfirm.setOnClickListener(this)
        mViewBinding.iBtnVideoError.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.lq -> finish()
            // Only the first returned item is kept; an empty result or a cancel leaves the current
            // state untouched.
            R.id.z_ ->
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(GlideEngine.createEngine())
                    .setSelectionMode(1)
                    .setLanguage(2)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // A new pick replaces any earlier one, shows the play icon and error
                            // button, hides the failure label and makes confirm usable.
                            if (result.size > 0) {
                                media = result.first()
                                AvatarLoader.load(
                                    context,
                                    mViewBinding.ivVideoBg,
                                    result.first().path
                                )
                                mViewBinding.ivVideoPlay.visibility = View.VISIBLE
                                mViewBinding.iBtnVideoError.visibility = View.VISIBLE
                                mViewBinding.tvVideoFail.visibility = View.GONE
                                mViewBinding.btnConfirm.isEnabled = true
                            }
                        }

                        override fun onCancel() {}
                    })

            //弹窗
            R.id.mv -> {
                // When the dialog reports false, resetVideoView clears the preview and disables
                // confirm; true changes nothing.
                val dialog = VideoDialog(
                    context,
                    3
                )
                dialog.setCallback { isSuccess ->
                    resetVideoView(
                        isSuccess
                    )
                }
                dialog.show()
            }

            //提交视频
            R.id.e1 -> if (media != null) {
                // The request expects files as a JSON array, so the single video is wrapped in a
                // one-element list.
                val files = ArrayList<QiNiuTokenPushBean>()
                val bean = QiNiuTokenPushBean()
                bean.md5 = (FileHashUtils.md5(media?.path))
                bean.name = (media?.fileName)
                // The selector's size is used when positive; 0 or less falls back to measuring the
                // file at realPath, so a reported size of 0 gets the on-disk size while 5242880 is
                // sent unchanged.
                bean.size = (if ((media?.size ?: 0L) <= 0) FileSizeFormatter.getFileSize(
                    media?.realPath,
                    1
                ) else media?.size ?: 0L)
                // Width and height come back as two entries and are parsed with StringUtils.toInt.
                val wh = ImageRotationUtils.getImageSize(media?.realPath)
                bean.width = StringUtils.toInt(wh[0])
                bean.height = StringUtils.toInt(wh[1])
                // Duration is filled only for a video mime type, otherwise the bean keeps its
                // default.
                if (PictureMimeType.isHasVideo(media?.mimeType)) {
                    bean.duration = (media?.duration ?: 0L)
                }
                files.add(bean)
                showLoading(R.string.a7q)
                // Confirm stays disabled until an upload, id or submit callback fails, which stops
                // repeated submissions while the request is in flight.
                mViewBinding.btnConfirm.isEnabled = (false)
                // The JSON is URL-encoded so its own characters cannot break the scene and files
                // query pair.
                val params = "scene=introVideo&files=" + UrlCodec.encode(JsonUtils.toJson(files))
                // realPath comes back as imagePath in onUploadResult and is the file that gets
                // uploaded.
                presenter.requestIntro(params, media?.realPath)
            }
        }
    }

    /** 弹窗回调，结果为 false 时重置视频区域 */
    private fun resetVideoView(isSuccess: Boolean) {
        if (!isSuccess) {
            AvatarLoader.load(context, mViewBinding.ivVideoBg, "")
            mViewBinding.ivVideoPlay.visibility = View.GONE
            mViewBinding.iBtnVideoError.visibility = View.GONE
            mViewBinding.tvVideoFail.visibility = View.GONE
            mViewBinding.btnConfirm.isEnabled = (false)
        }
    }

    /** 获取视频简介信息结果 */
    override fun onStatusResult(isSuccess: Boolean, response: String) {
        if (isSuccess) {
            val bean = JsonUtils.fromJson(response, VideoIntroStatusBean::class.java)
            // A null bean or an unlisted status leaves the views as they are; a failed status
            // request also changes nothing.
            when (bean?.data?.status) {
                0 -> {
                    mViewBinding.tvVideoFail.visibility = View.GONE
                    mViewBinding.ivVideoPlay.visibility = View.GONE
                    mViewBinding.iBtnVideoError.visibility = View.GONE
                }

                // Status 1 shows the label with text aa3 on color di, the same look onSubmitResult
                // sets after a successful submit.
                1 -> {
                    mViewBinding.tvVideoFail.visibility = View.VISIBLE
                    mViewBinding.tvVideoFail.setText(R.string.aa3)
                    mViewBinding.tvVideoFail.setBackgroundColor(
                        ResourceUtils.getColor(
                            context,
                            R.color.di
                        )
                    )
                    mViewBinding.ivVideoPlay.visibility = View.VISIBLE
                    mViewBinding.iBtnVideoError.visibility = View.VISIBLE
                    AvatarLoader.load(context, mViewBinding.ivVideoBg, bean?.data?.filePath)
                }

                // Status 2 shows the server video preview without the status label.
                2 -> {
                    mViewBinding.tvVideoFail.visibility = View.GONE
                    mViewBinding.ivVideoPlay.visibility = View.VISIBLE
                    mViewBinding.iBtnVideoError.visibility = View.VISIBLE
                    AvatarLoader.load(context, mViewBinding.ivVideoBg, bean?.data?.filePath)
                }

                -1 -> {
                    // Status -1 shows the label with whatever text it already holds, together with
                    // the preview.
                    mViewBinding.tvVideoFail.visibility = View.VISIBLE
                    mViewBinding.ivVideoPlay.visibility = View.VISIBLE
                    mViewBinding.iBtnVideoError.visibility = View.VISIBLE
                    AvatarLoader.load(context, mViewBinding.ivVideoBg, bean?.data?.filePath)
                }
            }
        }
    }

    /** 上传视频获取token结果 */
    override fun onUploadResult(isSuccess: Boolean, response: String, imagePath: String) {
        if (isSuccess) {
            val bean = JsonUtils.fromJson(response, UploadImageBean::class.java)
            if (bean != null) {
                // Only the first credential entry is used; an empty list ends the flow here.
                if (!bean.data?.list.isNullOrEmpty()) {
                    val auth = bean.data?.list?.first()
                    // With a token, the file is uploaded under the given key and the id is carried
                    // on to onVideoIdResult; without one, the upload is skipped and the id,
                    // defaulting to 0, is saved directly.
                    if (StringUtils.isNotEmpty(auth?.token)) {
                        presenter.uploadVideo(
                            imagePath,
                            auth?.key,
                            auth?.token,
                            auth?.id ?: 0
                        )
                    } else {
                        presenter.saveVideoId(auth?.id ?: 0)
                    }
                }
            }
        } else {
            // Undoes the loading and disabled state that confirm set, so the user can retry.
            hideLoading()
            mViewBinding.btnConfirm.setEnabled(true)
            mViewBinding.tvVideoFail.visibility = View.VISIBLE
        }
    }

    /** 上传视频获取id结果 */
    override fun onVideoIdResult(isSuccess: Boolean, response: String, id: Int) {
        if (isSuccess) {
            // The save step that follows a finished upload; its outcome arrives in onSubmitResult.
            presenter.saveVideoId(id)
        } else {
            hideLoading()
            mViewBinding.btnConfirm.setEnabled(true)
            mViewBinding.tvVideoFail.visibility = View.VISIBLE
        }
    }

    /** 上传视频提交结果 */
    override fun onSubmitResult(isSuccess: Boolean, response: String) {
        // Loading ends on both branches, since this is the last step of the chain.
        hideLoading()
        if (isSuccess) {
            ToastUtils2.showToast(context, R.string.aa9)
            mViewBinding.tvVideoFail.visibility = View.VISIBLE
            mViewBinding.tvVideoFail.setText(R.string.aa3)
            mViewBinding.tvVideoFail.setBackgroundColor(
                ResourceUtils.getColor(
                    context,
                    R.color.di
                )
            )
            mViewBinding.ivVideoPlay.visibility = View.VISIBLE
            mViewBinding.iBtnVideoError.visibility = View.VISIBLE
            // Tells the calling screen a video was submitted; confirm stays disabled after
            // success.
            setResult(RESULT_OK)
        } else {
            mViewBinding.btnConfirm.setEnabled(true)
            mViewBinding.tvVideoFail.visibility = View.VISIBLE
        }
    }
}
