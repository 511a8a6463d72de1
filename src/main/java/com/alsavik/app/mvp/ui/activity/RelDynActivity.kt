/*
 * Builds a post from text plus up to nine picked media items, uploading the files before
 * publishing. The grid shows the items chosen on the earlier screen and usually adds a trailing
 * empty LocalMedia that acts as the "add" cell. On confirm, a metadata list goes to the presenter
 * for upload tokens, and onUploadResponse starts one upload per file. Each finished file calls
 * collectIdsAndPost, which counts them in uploadIndex and, once the count matches the response
 * list, joins the returned ids and publishes with the text. onPostResult then opens the feed and
 * closes the screen.
 */
package com.alsavik.app.mvp.ui.activity

import n5.SpaceItemDecoration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import com.base.common.base.BaseActivity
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
import contract.RelDynView
import databinding.RelDynBinding
import engine.GlideEngine
import tools.FileHashUtils
import app.notify.FileSizeFormatter
import app.notify.ImageRotationUtils
import utils.UrlEncoder
import preview.ImagePreviewHelper
import utils.JsonUtils
import utils.Logger
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2

class RelDynActivity : BaseActivity<RelDynPresenter>(), RelDynView {
    private lateinit var mViewBinding: RelDynBinding
    /**
     * Counts files finished in the current submit; reset to 0 by submitMediaList and advanced by
     * collectIdsAndPost.
     */
    private var uploadIndex = 0
    /**
     * The last upload-token response; collectIdsAndPost reads its list for both the target count
     * and the ids.
     */
    private var uploadBean: UploadImageBean? = null
    private val relDynAlbumAdapter = RelDynAlbumAdapter()
    private val maxSelectNum = 9

    override fun createPresenter(): RelDynPresenter = RelDynPresenter(this)

    override fun createContentView(): View {
        mViewBinding = RelDynBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onBeforeInit(savedInstanceState: Bundle?) {}

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor("#F5F5F5")
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initListener() {
        // Shows a toast once the text reaches 200 characters; LengthWatcher itself does not cut
        // the text.
        watchTextLength(mViewBinding.editRelDyn, 200, getString(R.string.text_post_input_max))
        mViewBinding.btnConfirm.setOnClickListener(
            ConfirmDebounceListener(mViewBinding.btnConfirm, 1000L, View.OnClickListener { onConfirmClick(it) })
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.text_post_title)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.setOnClickListener(
            BackDebounceListener(mViewBinding.viewTitleBar.btnTitleBack, 1000L, View.OnClickListener { onBackClick(it) })
        )
        val mediaList = intent.getParcelableArrayListExtra<LocalMedia>("LocalMediaList")
        // A missing or empty list from the intent ends the screen.
        if ((mediaList?.size ?: 0) == 0) finish()
        val layoutManager = GridLayoutManager(activity, 3)
        mViewBinding.rvReleDyn.layoutManager = layoutManager
        mViewBinding.rvReleDyn.adapter = relDynAlbumAdapter
        val spacing = ResourceUtils.dp2px(context, 9f)
        mViewBinding.rvReleDyn.addItemDecoration(SpaceItemDecoration().setSpace(spacing))
        relDynAlbumAdapter.setOnItemClickListener { _, _, pos -> onItemClick(pos) }
        relDynAlbumAdapter.setOnItemChildClickListener { _, view, pos -> onItemChildClick(view, pos) }
        // Appends an empty LocalMedia as the "add" cell when there are fewer than nine items and
        // the first item's mime category is not 2. For example, three photos give four cells, the
        // last with an empty path.
        if ((mediaList?.size ?: 0) < maxSelectNum) {
            if (PictureMimeType.getMimeType(mediaList?.firstOrNull()?.mimeType) != 2) {
                val last = LocalMedia()
                mediaList?.add(last)
            }
        }
        relDynAlbumAdapter.setNewData(mediaList)
        mViewBinding.btnConfirm.isEnabled = true
    }

    private fun onConfirmClick(view: View) {
        ToastUtils2.showToast(context, R.string.text_post_submitting)
        submitMediaList()
    }

    /**
     * 提交媒体列表
     */
    private fun submitMediaList() {
        uploadIndex = 0
        val list = ArrayList<QiNiuTokenPushBean>()
        for (localMedia in relDynAlbumAdapter.data) {
            Logger.d("未处理前的数据=" + JsonUtils.toJson(localMedia))
            // Skips the empty "add" cell, so only real files are sent.
            if (StringUtils.isNotEmpty(localMedia.path)) {
                val item = QiNiuTokenPushBean()
                item.md5 = FileHashUtils.md5(localMedia.path)
                item.name = localMedia.fileName
                // A size of zero or less from the picker is replaced by reading the size from the
                // file at its path.
                if (localMedia.size <= 0) {
                    item.size = FileSizeFormatter.getFileSize(localMedia.path, 1)
                } else {
                    item.size = (localMedia.size)
                }
                if (PictureMimeType.isHasVideo(localMedia.mimeType)) {
                    val mediaSize = ImageRotationUtils.getImageSize(localMedia.path)
                    item.width = StringUtils.toInt(mediaSize[0])
                    item.height = StringUtils.toInt(mediaSize[1])
                } else {
                    //不是视频就拿本地的宽高
                    val getRotation = ImageRotationUtils.getRotation(localMedia.path)
                    // A 90 or 270 degree rotation swaps the dimensions. For example, 4000x3000
                    // with rotation 90 is sent as width 3000 and height 4000.
                    if (getRotation == 90 || getRotation == 270) {
                        item.width = localMedia.height
                        item.height = localMedia.width
                    } else {
                        item.width = localMedia.width
                        item.height = localMedia.height
                    }
                }
                if (PictureMimeType.isHasVideo(localMedia.mimeType)) {
                    item.duration = (localMedia.duration)
                }
                list.add(item)
            }
        }
        if (list.size > 0) {
            Logger.d("视频数据=" + JsonUtils.toJson(list))
            // The body has the form scene=post&files=<URL-encoded JSON array>. The array keeps
            // adapter order, which onUploadResponse relies on when pairing entries with files.
            presenter.requestUploadTokens("scene=post&files=" + UrlEncoder.encode(JsonUtils.toJson(list)))
        } else {
            //发布内容为空
            hideLoading()
            ToastUtils2.showToast(context, R.string.text_post_empty)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onItemClick(pos: Int) {
        // An empty path marks the "add" cell, which opens the picker; real items open the preview.
        if (StringUtils.isEmpty(relDynAlbumAdapter.data[pos].path)) {
            openGallery2()
        } else {
            previewMedia(pos)
        }
    }

    private fun onItemChildClick(view: View, pos: Int) {
        // After a removal, an "add" cell is appended unless the last item already has an empty
        // realPath, so at most one placeholder stays at the end.
        if (view.id == R.id.z8) {
            relDynAlbumAdapter.remove(pos)
            if (relDynAlbumAdapter.data.size > 0) {
                if (relDynAlbumAdapter.data[relDynAlbumAdapter.data.size - 1].realPath?.isNotEmpty() == true) {
                    val localMedia = LocalMedia()
                    relDynAlbumAdapter.addData(localMedia)
                }
            } else {
                val localMedia = LocalMedia()
                relDynAlbumAdapter.addData(localMedia)
            }
            //只剩一个媒体且为+号图标，就禁止点击
            if (relDynAlbumAdapter.data.size == 1 && StringUtils.isEmpty(relDynAlbumAdapter.data[0].realPath)) mViewBinding.btnConfirm.isEnabled = false
        }
    }

    private fun openGallery2() {
        val localMedia = ArrayList<LocalMedia>()
        localMedia.addAll(relDynAlbumAdapter.data)
        // Drops only the first empty-path entry and then breaks. Removing while iterating without
        // the break would make the iterator throw ConcurrentModificationException.
        for (media in localMedia) {
            if (StringUtils.isEmpty(media.path)) {
                localMedia.remove(media)
                break
            }
        }
        // Once the grid already holds more than one entry, the picker offers images only;
        // otherwise it allows all types.
        val mediaType = if (relDynAlbumAdapter.data.size > 1) SelectMimeType.ofImage() else SelectMimeType.ofAll()
        PictureSelector.create(this)
            .openGallery(mediaType)
            .setSelectionMode(2)
            .setFilterVideoMinSecond(5)
            .setFilterVideoMaxSecond(60)
            .setMinSelectNum(1)
            .setLanguage(2)
            .setSelectedData(localMedia)
            .isWithSelectVideoImage(false)
            .setMaxSelectNum(maxSelectNum)
            .setImageEngine(GlideEngine.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val data = ArrayList<LocalMedia>()
                    data.addAll(result)
                    // The picker result replaces the whole grid. The "add" cell is re-added under
                    // the same rule used in initView.
                    if (data.size < maxSelectNum && PictureMimeType.getMimeType(data[0].mimeType) != 2) {
                        val localMedia = LocalMedia()
                        data.add(localMedia)
                    }
                    relDynAlbumAdapter.setNewData(data)
                    // Re-enables confirm, which onItemChildClick may have disabled when only the
                    // "add" cell was left.
                    mViewBinding.btnConfirm.isEnabled = true
                }

                override fun onCancel() {}
            })
    }

    private fun previewMedia(pos: Int) {
        val data = ArrayList<LocalMedia>()
        data.addAll(relDynAlbumAdapter.data)
        // Leaves out the first entry with an empty realPath so the preview list holds only real
        // media before pos is passed on.
        for (media in relDynAlbumAdapter.data) {
            if (StringUtils.isEmpty(media.realPath)) {
                data.remove(media)
                break
            }
        }
        ImagePreviewHelper.preview(this, data, 2, pos)
    }

    class LengthWatcher(private val text: EditText, private val maxLength: Int, private val activity: RelDynActivity, private val message: String) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Fires only when the length equals maxLength exactly. Typing past it, or pasting over
            // it, shows no toast.
            if (s.length == maxLength) {
                ToastUtils2.showToast(activity, message)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    private fun watchTextLength(editText: EditText, length: Int, message: String) {
        editText.addTextChangedListener(LengthWatcher(editText, length, this, message))
    }

    /**
     * 搜集文件ID并提交发布
     */
    private fun collectIdsAndPost() {
        // Each call marks one file as done. Only when the count equals the response list size are
        // the ids joined, so a three-file post publishes on the third call.
        uploadIndex += 1
        val list = uploadBean?.data?.list
        if (list != null && uploadIndex == list.size) {
            var ids = ""
            for (i in list.indices) {
                val id = list[i]?.id
                // Builds a comma-joined string. For example, ids 11, 12 and 13 give "11,12,13".
                ids = if (i == 0) {
                    id.toString()
                } else {
                    "$ids,$id"
                }
            }
            postContent(ids)
        }
    }

    /**
     * 发布内容
     *
     * @param id "1,2,3,4"
     */
    private fun postContent(id: String) {
        var postStr = "content=" + UrlEncoder.encode(mViewBinding.editRelDyn.text.toString())
        // An empty id string leaves out the uploadFileIds parameter, so only the content is
        // posted.
        if (id != "") postStr += "&uploadFileIds=$id"
        if (postStr.startsWith("&")) {
            postStr = postStr.substring(1)
        }
        Logger.d("content=$postStr")
        presenter.publish(postStr)
    }

    /**
     * 发布结果回调
     *
     * @param isOk 发布结果
     */
    private fun onPublished(isOk: Boolean) {
        // A failed publish does nothing here and the screen stays open.
        if (isOk) {
            IntentLauncher.openFeed(this)
            ToastUtils2.showToast(context, R.string.text_post_success)
            finish()
        }
    }

    class ConfirmDebounceListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        /**
         * Starts at 0, so the first click always passes.
         */
        private var lastClickTime = 0L

        // 在间隔时间内忽略重复点击
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // With 1000 ms, a click at time t is handled, one at t+400 is ignored, and one at
            // t+1000 is handled.
            if (now - lastClickTime >= intervalMillis) {
                lastClickTime = now
                listener.onClick(targetView)
            }
        }
    }

    class BackDebounceListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        /**
         * Kept separately from the confirm listener's time, so back and confirm are debounced
         * independently.
         */
        private var lastClickTime = 0L

        // 在间隔时间内忽略重复点击
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= intervalMillis) {
                lastClickTime = now
                listener.onClick(targetView)
            }
        }
    }

    override fun onTokenReceived(imagePath: String) {
        // A non-empty path counts one file as uploaded. An empty one shows a failure toast without
        // advancing uploadIndex.
        if (StringUtils.isNotEmpty(imagePath)) {
            collectIdsAndPost()
        } else {
            ToastUtils2.showToast(context, R.string.text_post_upload_failed)
        }
    }

    override fun onUploadResponse(response: String) {
        // Stored for collectIdsAndPost, which uses its list length as the number of files to wait
        // for.
        uploadBean = JsonUtils.fromJson(response, UploadImageBean::class.java)
        if (uploadBean != null) {
            val fileList = uploadBean!!.data?.list
            if (fileList != null && fileList.isNotEmpty()) {
                for (i in fileList!!.indices) {
                    val bean = fileList[i]
                    // Entries with a token are uploaded, and the upload's callback later advances
                    // the count. Entries without a token count as done at once.
                    if (StringUtils.isNotEmpty(bean?.token)) {
                        // Pairs response entry i with adapter item i, relying on the response
                        // following the order of the files sent in submitMediaList.
                        presenter.uploadFile(relDynAlbumAdapter.data[i].path, bean?.key, bean?.token)
                    } else {
                        collectIdsAndPost()
                    }
                }
            }
        }
    }

    override fun onPostResult(isOk: Boolean) {
        onPublished(isOk)
    }

}
