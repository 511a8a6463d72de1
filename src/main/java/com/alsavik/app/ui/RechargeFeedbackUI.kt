/*
 * Runs a feedback screen where the user types up to 200 characters, attaches up to three picked
 * media and then submits them. Picked media are kept in two places: the grid adapter, which always
 * ends with an empty-path placeholder that acts as the add cell, and waitUploadMedia, which holds
 * only real picks. Submitting first sends file metadata through getFileToken, and the returned
 * list drives a chain in which each successful upload result starts the next upload. The chain
 * matches each token to waitUploadMedia by the shared index mWaitUploadIndex. After the last
 * entry, the collected ids and the text go to submit, and a successful submit replaces the form
 * with the success view.
 */
package com.alsavik.app.ui

import n5.SpaceItemDecoration
import n5.click
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.ui.adapter.RelDynAlbumAdapter
import com.alsavik.app.mvvm.vm.RechargeFeedbackVM
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import common.MediaPickerHelper
import app.alsavik.binding.FeedbackBinding2
import engine.GlideEngine
import utils.StringUtils
import tools.FileHashUtils
import app.notify.FileSizeFormatter
import app.notify.ImageRotationUtils
import util.StringEncoder

class RechargeFeedbackUI : TransparentStatusBar2UI<FeedbackBinding2>() {

    private val viewModel: RechargeFeedbackVM by viewModels()

    private val relDynAlbumAdapter = RelDynAlbumAdapter()

    private val maxSelectNum = 3

    /**
     * Points into the current token list and into waitUploadMedia at the same time, so both lists
     * must keep the same order; it is reset to 0 for each new token list.
     */
    private var mWaitUploadIndex = 0

    /**
     * Holds the token entries for the current submission; their ids are joined for submit later,
     * including entries that were skipped because they had no token.
     */
    private val mWaitUploadAlbumToken = ArrayList<UploadImageBean.DataBean.ListBean>()

    /**
     * Holds real picks only, never the placeholder; it is replaced on each gallery result and
     * shrinks when an item's delete child is tapped.
     */
    private val waitUploadMedia = ArrayList<LocalMedia>()

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        viewModel.uploadImageData.observe(this) {
            if (!it.list.isNullOrEmpty()) {
                mWaitUploadAlbumToken.clear()
                mWaitUploadAlbumToken.addAll(it.list!!)
                mWaitUploadIndex = 0
                //开始走图片上传流程
                val fUploadTokens = it.list.first()
                // An entry with no token is not uploaded; uploadNextImage moves past it, or
                // submits at once if it was the only entry.
                if (fUploadTokens.token.isNullOrEmpty()) {
                    uploadNextImage()
                } else {
                    // The token at index 0 is paired with the first picked media, so the server
                    // list is taken to follow the order of the files sent in submitFeedback.
                    val realPath = MediaPickerHelper.MediaNavigator.getRealPath(waitUploadMedia[mWaitUploadIndex])
                    viewModel.compressAndUpload(fUploadTokens.token, realPath)
                }
            }
        }

        // Only a successful result advances the chain; a failed one leaves mWaitUploadIndex where
        // it is, and nothing more is sent.
        viewModel.uploadResult.observe(this) {
            if (it.isSuccess) {
                uploadNextImage()
            }
        }

        // On success the form is hidden and the success button closes the screen; otherwise the
        // server message is shown and the form stays.
        viewModel.submitResult.observe(this) {
            if (it.isSuccess) {
                mViewBinding.tvTitle.setText(getString(app.alsavik.alsavik.R.string.ai3))
                mViewBinding.nestedScrollView.visibility = android.view.View.GONE
                mViewBinding.successView.visibility = android.view.View.VISIBLE
                mViewBinding.btnOk.click {
                    finish()
                }
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initView() {
        super.initView()
        mViewBinding.titleBar.tvTitle.setText(app.alsavik.alsavik.R.string.ahz)
        mViewBinding.titleBar.tvTitle.visibility = android.view.View.VISIBLE
        mViewBinding.titleBar.btnTitleBack.click {
            onBackClick(it)
        }
        (mViewBinding.titleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = BarUtils.getStatusBarHeight()

        // RecyclerView 布局：3 列
        val layoutManager = GridLayoutManager(this, 3)
        // Three columns match maxSelectNum, so three picks plus the add cell wrap onto a second
        // row.
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.adapter = relDynAlbumAdapter
        mViewBinding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(0f, 10f))

        // 点击事件
        relDynAlbumAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        relDynAlbumAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        // 添加默认“+”按钮
        relDynAlbumAdapter.setNewData(mutableListOf(LocalMedia()))

        // EditText 监听
        mViewBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val len = s!!.length
                mViewBinding.tvNum.text = "$len/200"
                // Setting the cut text fires this callback again with length 200, which updates
                // the counter and stops there; for example, pasting up to 230 characters keeps the
                // first 200.
                if (len > 200) {
                    mViewBinding.etContent.setText(s.subSequence(0, 200).toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        mViewBinding.btnSubmit.click { onSubmitClick(it) }
    }

    private fun onBackClick(view: View) = finish()

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The placeholder has an empty path, so tapping it opens the gallery and tapping a real
        // pick previews it.
        if (StringUtils.isEmpty(relDynAlbumAdapter.data[position].path)) {
            openGallery2()
        } else {
            previewMedia(position)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == app.alsavik.alsavik.R.id.z8) {
            // Removing the item from both lists keeps it out of the next submission and out of the
            // next gallery preselection.
            waitUploadMedia.remove(relDynAlbumAdapter.data[position])
            relDynAlbumAdapter.remove(position)
        }
    }

    private fun onSubmitClick(view: View) {
        val content = mViewBinding.etContent.text.toString().trim()
        // Blank or whitespace-only text is rejected before any media metadata is built.
        if (content.isEmpty()) {
            ToastUtils.showShort(app.alsavik.alsavik.R.string.ai2)
            return
        }
        submitFeedback()
    }

    private fun openGallery2() {
        val currentSelectList = ArrayList<LocalMedia>()
        currentSelectList.addAll(relDynAlbumAdapter.data).let {
            //移除默认占位符
            for (media in currentSelectList) {
                // Leaving the loop right after the removal avoids changing the list while the for
                // loop is still iterating it; only the first empty-path entry, the placeholder, is
                // dropped.
                if (StringUtils.isEmpty(media.path)) {
                    currentSelectList.remove(media)
                    break
                }
            }
        }

        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setSelectionMode(2)
            .setLanguage(2)
            .setSelectedData(currentSelectList)//回显选中的媒体
            .isWithSelectVideoImage(false)
            .setMaxSelectNum(maxSelectNum)
            .setMinSelectNum(1)//最少选择1张
            .setImageEngine(GlideEngine.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    waitUploadMedia.clear()
                    waitUploadMedia.addAll(result)
                    // The placeholder is added after waitUploadMedia is filled, so it reaches the
                    // grid but never the upload list.
                    result.add(LocalMedia())
                    relDynAlbumAdapter.setNewData(result)
                }

                override fun onCancel() {
                }
            })
    }


    private fun submitFeedback() {
        //首先上传图片获取 token
        val uploadFile = ArrayList<QiNiuTokenPushBean>()
        // Entries with an empty path, meaning the placeholder, are skipped, so the metadata list
        // follows the same order as waitUploadMedia.
        relDynAlbumAdapter.data.forEach { media ->
            if (StringUtils.isNotEmpty(media.path)) {
                val token = QiNiuTokenPushBean()
                token.md5 = FileHashUtils.md5(media.path)
                token.name = media.fileName

                //需要区分图片和视频 图片需要考虑方向问题
                if (media.size <= 0) {
                    // When the picker reports no size, the size is read from the file instead.
                    token.size = FileSizeFormatter.getFileSize(media.path, 1)
                } else {
                    token.size = media.size
                }
                // For video, the dimensions come from ImageRotationUtils.getImageSize as two
                // strings that are converted to ints.
                if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val size = ImageRotationUtils.getImageSize(media.path)
                    token.width = StringUtils.toInt(size[0])
                    token.height = StringUtils.toInt(size[1])
                } else {
                    val degree = ImageRotationUtils.getRotation(media.path)
                    // A quarter-turn rotation swaps the axes: a 1080×1920 image with degree 90 is
                    // sent as width 1920 and height 1080.
                    if (degree == 90 || degree == 270) {
                        token.width = media.height
                        token.height = media.width
                    } else {
                        token.width = media.width
                        token.height = media.height
                    }
                }

                if (PictureMimeType.isHasVideo(media.mimeType)) {
                    token.duration = media.duration
                }

                uploadFile.add(token)
            }
        }

        // With no attached media, nothing is requested and ai1 is shown, so feedback cannot be
        // submitted with text alone.
        if (uploadFile.size > 0) {
            // The metadata is serialized to JSON, passed through StringEncoder.encode and appended
            // to a query-style string with scene=feedback.
            viewModel.getFileToken("scene=feedback&files=" + StringEncoder.encode(Gson().toJson(uploadFile)))
        } else {
            ToastUtils.showShort(app.alsavik.alsavik.R.string.ai1)
        }
    }


    private fun submitWithImages() {
        val sb = StringBuilder()
        // Ids are joined with commas and no trailing separator; for example, 11, 12 and 13 become
        // "11,12,13".
        for (index in mWaitUploadAlbumToken.indices) {
            val item = mWaitUploadAlbumToken[index]

            if (index == 0) {
                sb.append(item.id)
            } else {
                sb.append(",")
                sb.append(item.id)
            }
        }
        viewModel.submit(sb.toString(), mViewBinding.etContent.text.toString())

    }

    private fun previewMedia(position: Int) {
        val currentSelectMedias = ArrayList<LocalMedia>()
        currentSelectMedias.addAll(relDynAlbumAdapter.data)
        // The first entry with an empty realPath, the placeholder, is removed from the copy; the
        // loop walks the adapter data, not the copy being changed.
        for (media in relDynAlbumAdapter.data) {
            if (StringUtils.isEmpty(media.realPath)) {
                currentSelectMedias.remove(media)
                break
            }
        }
        MediaPickerHelper.previewImages(
            this, currentSelectMedias, 2, position
        )
    }


    private fun uploadNextImage() {
        // The pre-increment means the first call after index 0 moves to 1; once past the last
        // entry, the chain ends.
        if (++mWaitUploadIndex < mWaitUploadAlbumToken.size) {
            val fUploadTokens = mWaitUploadAlbumToken[mWaitUploadIndex]
            // The recursion skips consecutive token-less entries until it reaches one with a token
            // or the end of the list.
            if (fUploadTokens.token.isNullOrEmpty()) {
                uploadNextImage()
            } else {
                val realPath = MediaPickerHelper.MediaNavigator.getRealPath(waitUploadMedia[mWaitUploadIndex])
                viewModel.compressAndUpload(fUploadTokens.token, realPath)
            }
        } else {
            // Submit is sent before finishUpload is called on the view model.
            submitWithImages()
            viewModel.finishUpload()
        }
    }

}
