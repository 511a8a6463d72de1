/*
 * Lets the user send feedback: an email, a text body and up to three picked images or videos, all
 * posted to the feedback endpoint. A submit click checks the email and shows loading. Without
 * attachments it posts straight away. With attachments it builds metadata for each file and asks
 * the presenter for upload tokens. onUploadInfoLoaded stores the token list in uploadResult and
 * starts one upload per entry. submitWithFileIds counts finished files in uploadCount and, once
 * the count reaches the list size, joins the returned ids and posts them with the text. The grid's
 * last entry is an empty LocalMedia that acts as the add button.
 */
package com.alsavik.app.mvp.ui.activity

import n5.SpaceItemDecoration
import n5.click
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.GridLayoutManager

import app.api.ApiPaths
import app.alsavik.binding.FeedbackBinding
import app.alsavik.alsavik.R
import tools.FileHashUtils
import app.notify.FileSizeFormatter
import app.notify.ImageRotationUtils
import utils.UrlEncoder

import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.RelDynPresenter
import com.alsavik.app.mvp.ui.adapter.RelDynAlbumAdapter
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import preview.ImagePreviewHelper
import network.ApiClient
import contract.FeedbackView
import utils.JsonUtils
import utils.Logger
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2
import engine.GlideEngine

/** 意见反馈页面 */
class UserFeedbackActivity : BaseActivity<RelDynPresenter>(), FeedbackView {

    /**
     * Assigned in createContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FeedbackBinding

    /** 图片上传结果 */
    private var uploadResult: UploadImageBean? = null
    /** 已经上传的数量 */
    private var uploadCount = 0
    // 附件的显示相关
    private val albumAdapter: RelDynAlbumAdapter = RelDynAlbumAdapter()
    /** 最大图片选择数量 */
    private val maxSelectNum = 3

    /** 提交按钮的点击事件 */
    private fun onSubmitClicked(view: View) {
        // Only the email is checked; an empty or blank email shows a toast and sends nothing,
        // while the content may be empty.
        val emailInputString = viewBinding.etEmail.text.toString().trim()
        if (emailInputString.isEmpty()) {
            ToastUtils.showShort(R.string.acj)
        } else {
            showLoading()
            // The add placeholder always takes one slot, so a size above 1 means at least one real
            // file, e.g. two images plus placeholder gives 3 and takes the upload path.
            if (albumAdapter.data.size > 1) {
                requestUploadTokens()
            } else {
                // An empty string tells submitFeedback to leave out the fileIds parameter.
                submitFeedback("")
            }
        }
    }

    /** 返回按钮的点击事件 */
    private fun onBackClicked(v: View) {
        finish()
    }

    /** 点击了 Item, 打开相册或者预览 */
    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The placeholder has no path, so tapping it opens the picker and tapping a real file
        // previews it.
        val media = albumAdapter.data[position]
        if (StringUtils.isEmpty(media.path)) {
            openAlbum()
        } else {
            previewMedia(position)
        }
    }

    /**
     * Handles only the remove control; when just the placeholder is left, submitting is disabled
     * again.
     */
    private fun onItemChildClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 点击了 Item 里面的子 View, 仅仅处理移除事件
        if (view.id == R.id.z8) {
            albumAdapter.remove(position)
            if (albumAdapter.data.size == 1) {
                viewBinding.btnSubmit.isEnabled = false
            }
        }
    }

    /**
     * The response body is ignored; any successful reply counts as sent, and the page closes after
     * the toast.
     */
    private fun onFeedbackSubmitted(data: String) {
        hideLoading()
        ToastUtils2.showToast(context, getString(R.string.a39))
        finish()
    }

    /**
     * Resetting the counter lets a second submit start counting from zero instead of adding to an
     * earlier run.
     */
    private fun requestUploadTokens() {
        // 要上传的数据
        uploadCount = 0
        val dataList = mutableListOf<QiNiuTokenPushBean>()
        // 预处理附件的数据
        for (media in albumAdapter.data) {
            Logger.d("未处理前的数据=" + JsonUtils.toJson(media))
            // The placeholder is skipped, so dataList keeps the grid order of real files only.
            if (StringUtils.isNotEmpty(media.path)) {
                val imageBean = QiNiuTokenPushBean()
                // 上传的文件对应的 MD5
                imageBean.md5 = FileHashUtils.md5(media.path)
                // 文件名字
                imageBean.name = media.fileName
                // 文件的大小
                if (media.size <= 0) {
                    // When the picker reported no size, the size is read from the file on disk
                    // instead.
                    imageBean.size = FileSizeFormatter.getFileSize(media.path, 1)
                } else {
                    imageBean.size = media.size
                }
                // 文件的宽度和高度
                if (PictureMimeType.isHasVideo(media.mimeType)) {
                    // For videos, width and height come from the first two entries of the returned
                    // array, parsed to ints.
                    val videoSize = ImageRotationUtils.getImageSize(media.path)
                    imageBean.width = StringUtils.toInt(videoSize[0])
                    imageBean.height = StringUtils.toInt(videoSize[1])
                } else {
                    // 处理宽和高的时候要先判断是否需要做旋转的处理
                    val rotation = ImageRotationUtils.getRotation(media.path)
                    // Quarter-turn rotations swap the axes, e.g. a 4000x3000 image stored with
                    // rotation 90 is sent as width 3000, height 4000.
                    if (rotation == 90 || rotation == 270) {
                        imageBean.width = media.height
                        imageBean.height = media.width
                    } else {
                        imageBean.width = media.width
                        imageBean.height = media.height
                    }
                }
                // 设置文件的时长
                if (PictureMimeType.isHasVideo(media.mimeType)) {
                    imageBean.duration = media.getDuration()
                }
                dataList.add(imageBean)
            }
        }

        // 发动上传请求
        if (dataList.isNotEmpty()) {
            Logger.d("视频数据=" + JsonUtils.toJson(dataList))
            // Request body is scene=feedback&files= followed by the URL-encoded JSON array of file
            // metadata.
            presenter.requestUploadTokens("scene=feedback&files=" + UrlEncoder.encode(JsonUtils.toJson(dataList)))
        } else {
            // No file had a path, so loading is cleared and a toast is shown instead of a request.
            hideLoading()
            ToastUtils2.showToast(context, R.string.a9n)
        }
    }

    /**
     * 对输入框进行长度限制
     *
     * @param maxLength 最大允许输入长度
     * @param hint      错误提示
     */
    private fun limitTextLength(editText: EditText, maxLength: Int, hint: String) {
        // The watcher gets the field, the limit, this activity and the hint to show when the limit
        // is hit.
        editText.addTextChangedListener(LengthLimitWatcher(editText, maxLength, this, hint))
    }

    /** 提交反馈内容 */
    private fun submitFeedback(fileIds: String) {
        // 邮箱和内容
        var postData = "content=" + UrlEncoder.encode(viewBinding.etContent.text.toString() + "")
        postData += "&email=" + UrlEncoder.encode(viewBinding.etEmail.text.toString() + "")
        // The comma-joined id list is appended as it is, without URL encoding.
        if (fileIds != "") {
            postData += "&fileIds=$fileIds"
        }
        if (postData.startsWith("&")) {
            postData = postData.substring(1)
        }
        if (StringUtils.isNotEmpty(postData)) {
            // The request is queued asynchronously and only a success handler is registered, which
            // closes the page through onFeedbackSubmitted.
            ApiClient.getInstance()
                    .request(ApiPaths.feedbackUrl)
                    .setContent(postData)
                    .success { data -> onFeedbackSubmitted(data) }
                    .build()
                    .enqueue()
        }
    }

    /** 打开相册 */
    private fun openAlbum() {
        // 打开相册的时候先 copy 一个列表用作已选数据, 然后再调用相册组件
        val newList = ArrayList<LocalMedia>()
        newList.addAll(albumAdapter.data)
        // The placeholder is removed so the picker pre-selects only real files.
        newList.removeAll { StringUtils.isEmpty(it.path) }

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofAll())
                .setSelectionMode(2)
                .setLanguage(2)
                .setSelectedData(newList)
                .isWithSelectVideoImage(false)
                .setMaxSelectNum(maxSelectNum)
                .setMinSelectNum(1)
                .setImageEngine(GlideEngine.createEngine())
                .forResult(object: OnResultCallbackListener<LocalMedia> {
                    // The result replaces the whole grid, so files dropped in the picker also
                    // leave the grid; the placeholder is appended again so the add cell stays.
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // 添加最后一个加号按钮
                        result.add(LocalMedia())
                        // 刷新布局的显示
                        albumAdapter.setNewData(result)
                        // 启用提交按钮
                        viewBinding.btnSubmit.isEnabled = true
                    }

                    // Cancelling leaves the grid and the submit button as they were.
                    override fun onCancel() {}
                })
    }

    /** 每个文件处理完毕之后调用, 全部处理完毕之后提交反馈 */
    private fun submitWithFileIds() {
        // Called once per file, whether it was uploaded or had no token; with three entries the
        // feedback is sent on the third call.
        uploadCount++
        val qiniuDataBeans = uploadResult?.data?.list
        // If no token list was parsed, nothing is submitted and loading stays shown.
        if (qiniuDataBeans != null && uploadCount == qiniuDataBeans.size) {
            var fileIds = ""
            for (indexInner in qiniuDataBeans.indices) {
                // Joins ids in list order, e.g. ids 11, 12, 13 give "11,12,13".
                fileIds = if (indexInner == 0) {
                    qiniuDataBeans[indexInner]?.id.toString()
                } else {
                    fileIds + "," + qiniuDataBeans[indexInner]?.id
                }
            }
            submitFeedback(fileIds)
        }
    }

    /** 查看预览的图片或者视频 */
    private fun previewMedia(index: Int) {
        // 移除没有路径的添加按钮
        val newList = ArrayList<LocalMedia>()
        // The copy is made so that removing the placeholder does not change the adapter's list.
        newList.addAll(albumAdapter.data)
        for (media in albumAdapter.data) {
            // Only the first entry with an empty realPath is removed, which is the placeholder at
            // the end.
            if (StringUtils.isEmpty(media.realPath)) {
                newList.remove(media)
                break
            }
        }
        // 调用对应的自定义预览类进行预览
        ImagePreviewHelper.preview(this@UserFeedbackActivity, newList, 2, index)
    }

    override fun createPresenter(): RelDynPresenter {
        return RelDynPresenter(this)
    }

    /**
     * A non-empty reply counts one file as done; an empty one stops the flow with a toast and
     * clears loading.
     */
    override fun onTokenLoaded(json: String) {
        if (StringUtils.isNotEmpty(json)) {
            submitWithFileIds()
        } else {
            ToastUtils2.showToast(context, R.string.a9q)
            hideLoading()
        }
    }

    override fun onUploadInfoLoaded(json: String) {
        // Stored in a field because submitWithFileIds reads the same list to count progress and
        // collect ids.
        uploadResult = JsonUtils.fromJson(json, UploadImageBean::class.java)
        if (uploadResult != null) {
            val qiniuDataBeans = uploadResult!!.data?.list
            if (!qiniuDataBeans.isNullOrEmpty()) {
                for (indexInner in qiniuDataBeans!!.indices) {
                    // 获取 token 值
                    val qiniuToken = qiniuDataBeans[indexInner]?.token
                    if (StringUtils.isNotEmpty(qiniuToken)) {
                        // 开始上传
                        val filePath = albumAdapter.data[indexInner].path
                        val fileKey = qiniuDataBeans[indexInner]?.key
                        presenter.uploadFile(filePath, fileKey, qiniuToken)
                    } else {
                        // 没有 token 的文件直接计入已处理的数量
                        submitWithFileIds()
                    }
                }
            } else {
                // An empty token list clears loading without any message.
                hideLoading()
            }
        } else {
            hideLoading()
        }
    }

    override fun onLoadingChanged(b: Boolean?) {
    }

    override fun createContentView(): View {
        viewBinding = FeedbackBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onBeforeInit(savedInstanceState: Bundle?) {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity).init()
    }

    override fun initListener() {
        // Pressing submit starts the whole validation and upload chain in onSubmitClicked.
        viewBinding.btnSubmit.click(1000L) { v: View -> onSubmitClicked(v) }
        // Feedback text is capped at 200 characters, with the given string as the hint.
        limitTextLength(viewBinding.etContent, 200, getString(R.string.a9m))
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置添加按钮的图片
        albumAdapter.setAddImage(R.mipmap.co)

        // 设置标题栏的顶部边距
        val titleParams = viewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the title bar below the status bar, since the immersion bar draws the page behind
        // it.
        titleParams.topMargin = BarUtils.getStatusBarHeight()

        // 设置界面标题
        viewBinding.viewTitleBar.tvTitle.text = getString(R.string.a59)

        // 显示标题
        viewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        viewBinding.viewTitleBar.btnTitleBack.click(1000L) { v: View -> onBackClicked(v) }

        // 设置 adapter, 三列的列表展示
        val layoutManager = GridLayoutManager(activity, 3)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = albumAdapter
        // item 之间的空隙大小
        viewBinding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(ResourceUtils.dp2px(context, 9F)))
        // item 点击事件
        albumAdapter.setOnItemClickListener { adapter, view, position -> onItemClicked(adapter, view, position) }
        // item 中的子 View 的点击事件
        albumAdapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClicked(adapter, view, position) }
        // 最后加一个加号按钮
        albumAdapter.setNewData(mutableListOf(LocalMedia()))
    }
}
