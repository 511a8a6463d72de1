/*
 * Collects an anonymous report made of free text plus pictures chosen into a three-column grid,
 * and sends it to the presenter. When pictures are present, submitting first asks for upload
 * tokens. onUploadTokenLoaded then uploads each picture, or counts it as done. onImageUploaded and
 * submitReport send the report once every entry is counted. uploadedCount, currentIndex and
 * uploadResult carry this state between callbacks, and each submit resets the two counters.
 */
package com.alsavik.app.mvp.ui.activity

import widget.DebounceClickListener
import n5.SpaceItemDecoration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.alsavik.binding.AnonReportBinding
import app.alsavik.alsavik.R

import tools.FileHashUtils
import app.notify.ImageRotationUtils
import utils.UrlUtils

import com.base.common.base.BaseActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.presenter.AnonReportPresenter
import com.alsavik.app.mvp.ui.adapter.AnonAlbumAdapter
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import preview.ImagePreviewHelper

import l4.AnonReportView


import utils.JsonUtils
import utils.StringUtils
import utils.ToastUtils2

class AnonReportActivity : BaseActivity<AnonReportPresenter>(), AnonReportView {
    /**
     * Counts token entries finished during the current submit, whether uploaded or skipped for
     * lack of a token; submitReport compares it with the token list size.
     */
    private var uploadedCount = 0
    private lateinit var mViewBinding: AnonReportBinding
    private var userId = 0L

    private var uploadResult: UploadImageBean? = null
    /**
     * Index into uploadResult's list for the next picture; it advances once per picture with a
     * path, so the Nth picture pairs with the Nth token entry.
     */
    private var currentIndex = 0
    /**
     * Serves as the grid column count and also as the picture count at which no add placeholder is
     * kept.
     */
    private val spanCount = 3

    /**
     * Holds the chosen pictures plus, while the grid is not full, one LocalMedia with an empty
     * path that acts as the add tile.
     */
    private val anonAlbumAdapter = AnonAlbumAdapter()

    fun onSubmitClick(view: View) {
        // 提交匿名举报
        uploadedCount = 0
        currentIndex = 0
        // A single entry is only the placeholder, so more than one means at least one real
        // picture, e.g. [placeholder, a] has size 2 and takes the upload route.
        if (anonAlbumAdapter.data.size > 1) {
            val beanList = mutableListOf<QiNiuTokenPushBean>()
            for (localMedia in anonAlbumAdapter.data) {
                if (StringUtils.isNotEmpty(localMedia.path)) {
                    val bean = QiNiuTokenPushBean()
                    bean.md5 = FileHashUtils.md5(localMedia.path)
                    bean.name = localMedia.fileName
                    bean.size = localMedia.size
                    val rotation = ImageRotationUtils.getRotation(localMedia.path)
                    // On a 90 or 270 degree rotation width and height are swapped, so the size
                    // sent matches the upright picture, e.g. 4000x3000 is sent as 3000x4000.
                    if (rotation == 90 || rotation == 270) {
                        bean.width = localMedia.height
                        bean.height = localMedia.width
                    } else {
                        bean.width = localMedia.width
                        bean.height = localMedia.height
                    }
                    beanList.add(bean)
                }
            }
            // The file list goes out as URL-encoded JSON under the complaint scene; the reply
            // arrives in onUploadTokenLoaded.
            val param =
                """scene=complaint&files=${UrlUtils.encode(JsonUtils.toJson(beanList))}"""
            presenter.requestUploadToken(param)
        } else {
            // With no pictures the report is sent at once with an empty image id string.
            val content = UrlUtils.encode(mViewBinding.etContent.text.toString())
            presenter.reportAnonymously(userId, content, "")
        }
    }

    fun onBackClick(view: View) {
        finish()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.z8 -> {
                anonAlbumAdapter.remove(position)
                // Removing from a full grid of three leaves two real pictures, so a placeholder is
                // put back at index 0; if data[0] is already the placeholder, none is added.
                if (anonAlbumAdapter.data.size == 2 && StringUtils.isNotEmpty(anonAlbumAdapter.data[0].path)) {
                    anonAlbumAdapter.addData(0, LocalMedia())
                }
            }
            R.id.og -> {
                // The empty-path tile opens the picker; a real picture opens the preview.
                if (StringUtils.isEmpty(anonAlbumAdapter.data[position].path)) {
                    openPicker()
                } else {
                    previewPicture(position)
                }
            }
        }
    }

    override fun createPresenter(): AnonReportPresenter {
        return AnonReportPresenter(this)
    }

    private fun openPicker() {
        val list: MutableList<LocalMedia> = mutableListOf()
        // The placeholder is taken out of the copy, so only real pictures are passed as the
        // current selection.
        list.addAll(anonAlbumAdapter.data)
        for (media in list) {
            if (StringUtils.isEmpty(media.path)) {
                list.remove(media)
                break
            }
        }
        ImagePreviewHelper.selectImages(this, spanCount, false, SelectModeConfig.MULTIPLE)
            .setSelectedData(list).forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    // A result of fewer than spanCount pictures gets a new placeholder at the
                    // front, so the add tile stays first; three pictures leave no add tile.
                    if (result == null || result.size != spanCount) {
                        result?.add(0, LocalMedia())
                    }
                    anonAlbumAdapter.setNewData(result)
                }

                override fun onCancel() {
                }

            })
    }

    private fun submitReport() {
        var success = false
        uploadResult?.data?.list?.apply {
            // The report goes out only when every token entry is counted, so calls made while
            // uploads are pending do nothing.
            if (uploadedCount == this.size) {
                success = true
            }
        }
        if (success) {
            // Ids are joined in token-list order with commas, e.g. ids 11, 12, 13 give "11,12,13".
            var imageIds = ""
            for (index in uploadResult?.data?.list?.indices!!) {
                imageIds += if (index == 0) {
                    uploadResult?.data?.list!![index].id.toString()
                } else {
                    "," + uploadResult?.data?.list!![index].id
                }
            }
            val content = UrlUtils.encode(mViewBinding.etContent.text.toString())
            presenter.reportAnonymously(userId, content, imageIds)
        }
    }

    /**
     * 预览照片
     *
     * @param position 位置
     */
    private fun previewPicture(position: Int) {
        val images: ArrayList<LocalMedia> = ArrayList()
        images.addAll(anonAlbumAdapter.data)
        // The placeholder is left out of the preview list, so a position taken from the grid
        // after it is shifted back by one.
        val placeholderIndex = anonAlbumAdapter.data.indexOfFirst { StringUtils.isEmpty(it.path) }
        val previewPosition = if (placeholderIndex in 0 until position) position - 1 else position
        // Drops the same first empty-path item that placeholderIndex found, so the list and the
        // shifted position agree.
        for (item in anonAlbumAdapter.data) {
            if (StringUtils.isEmpty(item.path)) {
                images.remove(item)
                break
            }
        }
        ImagePreviewHelper.preview(this, images, SelectModeConfig.MULTIPLE, previewPosition)
    }

    override fun onImageUploaded(response: String) {
        // An empty response shows an error toast and leaves uploadedCount short, so the report is
        // not sent for this submit.
        if (StringUtils.isNotEmpty(response)) {
            uploadedCount++
            // 上传图片成功，提交举报
            submitReport()
        } else {
            ToastUtils2.showToast(context, R.string.a3r)
        }
    }

    override fun onUploadTokenLoaded(response: String) {
        uploadResult = JsonUtils.fromJson(response, UploadImageBean::class.java)
        // Pictures are walked with the same non-empty path filter used to build the token request,
        // which keeps them in step with the returned list.
        for (localMedia in anonAlbumAdapter.data) {
            if (StringUtils.isNotEmpty(localMedia.path)) {
                // An entry with no token counts as done without an upload; whichever entry or
                // upload brings the count to the list size triggers the report.
                if (StringUtils.isEmpty(uploadResult?.data?.list?.get(currentIndex)?.token)) {
                    uploadedCount++
                    submitReport()
                } else {
                    presenter.uploadImage(
                        localMedia.path,
                        uploadResult?.data?.list?.get(currentIndex)?.id ?: 0,
                        uploadResult?.data?.list?.get(currentIndex)?.key,
                        uploadResult?.data?.list?.get(currentIndex)?.token
                    )
                }
                currentIndex++
            }
        }
    }

    override fun onReportSuccess(response: String) {
        // A successful report shows a toast and closes the screen.
        ToastUtils2.showToast(context, R.string.a3y)
        finish()
    }

    override fun createContentView(): View {
        mViewBinding = AnonReportBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The grid starts with only the add placeholder, so the first tap on it opens the picker.
        anonAlbumAdapter.addData(LocalMedia())
    }

    override fun initListener() {
        mViewBinding.tvSubmit.setOnClickListener {
            onSubmitClick(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.a3z)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.setOnClickListener(DebounceClickListener(
            mViewBinding.viewTitleBar.btnTitleBack, 1000L, listener = {
                onBackClick(it)
            }
        ))

        // A missing extra leaves userId at 0.
        userId = intent.getLongExtra("userId", 0)

        val layoutManager = GridLayoutManager(context, spanCount)
        mViewBinding.rvAnonReport.layoutManager = layoutManager
        mViewBinding.rvAnonReport.adapter = anonAlbumAdapter
        val itemDecoration = SpaceItemDecoration().setSpace(24)
        mViewBinding.rvAnonReport.addItemDecoration(itemDecoration)
        // 设置删除&预览点击回调
        anonAlbumAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        mViewBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Text longer than 200 characters is cut to its first 200, and the cursor moves to
                // the end; the counter shows the length out of 200.
                if (s.length > 200) {
                    mViewBinding.etContent.setText(s.subSequence(0, 200).toString())
                    mViewBinding.etContent.setSelection(200)
                }
                mViewBinding.tvRelTips.text = StringUtils.format("%d/%d", s.length, 200)
            }
        })
    }

}
