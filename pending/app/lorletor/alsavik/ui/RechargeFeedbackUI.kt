/*
 * Runs a feedback screen where the user types up to 200 characters and attaches up to three
 * gallery items, which are sent to the server before the text is submitted. A submit click builds
 * one metadata bean per picked file and asks the view model for file tokens. The uploadData
 * observer then walks the returned tokens with currentUploadIndex, and each successful
 * uploadResult moves on to the next. After the last token, the joined token ids and the text are
 * submitted. The grid adapter keeps a trailing placeholder item with no path as its add button,
 * and selectedMediaList is read at the same index as the token list.
 */
package app.lorletor.alsavik.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.mvvm.vm.RechargeFeedbackVM
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.bean.QiNiuTokenPushBean
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvp.ui.adapter.RelDynAlbumAdapter
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.alsavik.binding.FeedbackBinding2
import engine.GlideEngine
import helper.ImagePreviewHelper
import helper.SpacingDecorationBuilder
import utils.StringUtils
import tools.FileHashUtils
import app.notify.FileSizeFormatter
import app.notify.ImageRotationUtils
import utils.UrlEncoder

class RechargeFeedbackUI : TransparentStatusBar2UI<FeedbackBinding2>() {

    private val viewModel: RechargeFeedbackVM by viewModels()

    /**
     * Shared position into waitUploadAlbumTokens and selectedMediaList during an upload run; reset
     * to 0 whenever a new token list arrives.
     */
    private var currentUploadIndex = 0
    private val albumAdapter = RelDynAlbumAdapter()
    private val maxSelectNum = 3

    /**
     * Token entries from the server in the order they came back; the entry at index i is paired
     * with selectedMediaList[i] by uploadNextFile.
     */
    private val waitUploadAlbumTokens = ArrayList<UploadImageBean.DataBean.ListBean>()
    private val selectedMediaList = ArrayList<LocalMedia>()

    override fun initView() {
        super.initView()
        
        // Title bar
        mViewBinding.titleBar.tvTitle.setText(R.string.abz)
        mViewBinding.titleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.titleBar.btnTitleBack.setOnClickListener(
            ThrottledClickListener(mViewBinding.titleBar.btnTitleBack, 1000L, View.OnClickListener { v -> onBackClick(v) })
        )
        // Pushes the title bar down by the status bar height so it sits below the transparent
        // status bar.
        val params = mViewBinding.titleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = BarUtils.getStatusBarHeight()

        // Setup RecyclerView for Image Picker
        val layoutManager = GridLayoutManager(this, 3)
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.adapter = albumAdapter
        mViewBinding.recyclerView.addItemDecoration(SpacingDecorationBuilder().build(0f, 10f))
        
        albumAdapter.setOnItemClickListener { adapter, v, pos -> onAlbumItemClick(adapter, v, pos) }
        albumAdapter.setOnItemChildClickListener { adapter, v, pos -> onAlbumChildClick(adapter, v, pos) }
        
        val physicalCardData: MutableList<LocalMedia> = ArrayList()
        // A LocalMedia with no path is the placeholder; onAlbumItemClick tells it apart by its
        // empty path.
        physicalCardData.add(LocalMedia()) // Add the "plus" button item
        albumAdapter.setNewData(physicalCardData)

        mViewBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mViewBinding.tvNum.text = s.length.toString() + "/200"
                // Typing to 201 characters truncates the text to 200; setText fires this callback
                // again, so the counter ends at "200/200".
                if (s.length > 200) {
                    mViewBinding.etContent.setText(s.subSequence(0, 200).toString())
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })

        mViewBinding.btnSubmit.setOnClickListener(
            ThrottledClickListener(mViewBinding.btnSubmit, 1000L, View.OnClickListener { v -> onSubmitClick(v) })
        )
    }

    private fun onAlbumChildClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        if (v.id == R.id.z8) {
            // Removes the item from both lists so that the picked files and the grid stay in step.
            selectedMediaList.remove(albumAdapter.data[pos])
            albumAdapter.remove(pos)
        }
    }

    private fun onAlbumItemClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        val item = albumAdapter.data[pos] as LocalMedia
        // The placeholder has no path, so tapping it opens the picker, while tapping a picked item
        // previews it.
        if (StringUtils.isEmpty(item.path)) {
            openGalleryPicker()
        } else {
            previewMedia(pos)
        }
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        viewModel.uploadData.observe(this) { data ->
            if (!data.list.isNullOrEmpty()) {
                waitUploadAlbumTokens.clear()
                waitUploadAlbumTokens.addAll(data.list!!)
                currentUploadIndex = 0
                val firstToken = data.list.first()

                // An entry with no token is skipped: uploadNextFile moves to index 1 without
                // sending index 0.
                if (firstToken.token.isNullOrEmpty()) {
                    uploadNextFile()
                } else {
                    val key = ImagePreviewHelper.getMediaKey(selectedMediaList[currentUploadIndex])
                    viewModel.compressImage(firstToken.token, key)
                }
            }
        }

        viewModel.uploadResult.observe(this) { result ->
            if (result.isSuccess) {
                uploadNextFile()
            }
        }

        viewModel.submitResult.observe(this) { res ->
            if (res.isSuccess) {
                mViewBinding.tvTitle.text = getString(R.string.ac3)
                mViewBinding.nestedScrollView.visibility = View.GONE
                mViewBinding.successView.visibility = View.VISIBLE
                mViewBinding.btnOk.setOnClickListener(
                    ThrottledClickListener(mViewBinding.btnOk, 1000L, View.OnClickListener { finish() })
                )
            } else {
                ToastUtils.showShort(res.msg)
            }
        }
    }

    /**
     * Advances to the next entry, skipping entries with no token through recursion. Past the end,
     * it submits. Example: with three tokens where the second is empty, a success at index 0 goes
     * to index 1, recurses to index 2, and a success there reaches 3 and submits.
     */
    private fun uploadNextFile() {
        currentUploadIndex++
        if (currentUploadIndex < waitUploadAlbumTokens.size) {
            val token = waitUploadAlbumTokens[currentUploadIndex]
            if (token.token.isNullOrEmpty()) {
                uploadNextFile()
            } else {
                val key = ImagePreviewHelper.getMediaKey(selectedMediaList[currentUploadIndex])
                viewModel.compressImage(token.token, key)
            }
        } else {
            // All done -> Submit
            submitUploadedFiles()
            viewModel.finishUpload()
        }
    }

    private fun submitUploadedFiles() {
        var idStr = ""
        // Joins every token id with commas, including ids of skipped entries. For example, ids 5
        // and 9 give "5,9".
        for (i in waitUploadAlbumTokens.indices) {
            idStr = if (i == 0) waitUploadAlbumTokens[i].id.toString() else "$idStr,${waitUploadAlbumTokens[i].id}"
        }
        viewModel.submit(idStr, mViewBinding.etContent.text.toString())
    }

    private fun submitFeedback() {
        val tokenPushBeanList: MutableList<QiNiuTokenPushBean> = ArrayList()
        val list = albumAdapter.data

        // Only items with a path become beans, so the placeholder is left out.
        for (i in list) {
            if (StringUtils.isNotEmpty(i.path)) {
                val bean = QiNiuTokenPushBean()
                bean.md5 = FileHashUtils.md5(i.path)
                bean.name = i.fileName
                // A size of zero or less falls back to reading the size from the file.
                if (i.size <= 0) {
                    bean.size = FileSizeFormatter.getFileSize(i.path, 1)
                } else {
                    bean.size = i.size
                }

                if (PictureMimeType.isHasVideo(i.mimeType)) {
                    val size = ImageRotationUtils.getImageSize(i.path)
                    bean.width = StringUtils.toInt(size[0])
                    bean.height = StringUtils.toInt(size[1])
                } else {
                    // A rotation of 90 or 270 swaps the stored dimensions. For example, a
                    // 4000x3000 image rotated 90 is sent as 3000 wide and 4000 high.
                    val degree = ImageRotationUtils.getRotation(i.path)
                    if (degree == 90 || degree == 270) {
                        bean.width = i.height
                        bean.height = i.width
                    } else {
                        bean.width = i.width
                        bean.height = i.height
                    }
                }

                if (PictureMimeType.isHasVideo(i.mimeType)) {
                    bean.duration = i.duration
                }
                tokenPushBeanList.add(bean)
            }
        }

        if (tokenPushBeanList.size > 0) {
            // The request body is a form-style string carrying the URL-encoded JSON array of
            // beans.
            viewModel.requestFileToken("scene=feedback&files=" + UrlEncoder.encode(Gson().toJson(tokenPushBeanList)))
        } else {
            // With no picked files, no token request is made and only a toast is shown.
            ToastUtils.showShort(R.string.ac1)
        }
    }

    private fun onSubmitClick(v: View) {
        val content = mViewBinding.etContent.text.toString().trim()
        // Blank or whitespace-only text stops the submit before any file work starts.
        if (content.isEmpty()) {
            ToastUtils.showShort(R.string.ac2)
            return
        }
        submitFeedback()
    }

    private fun openGalleryPicker() {
        // Passes the current picks without placeholders as preselected data, so reopening the
        // picker keeps earlier choices.
        val selectImagesList: MutableList<LocalMedia> = ArrayList()
        selectImagesList.addAll(albumAdapter.data)
        for (item in albumAdapter.data) {
            if (StringUtils.isEmpty(item.path)) {
                selectImagesList.remove(item)
            }
        }

        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setLanguage(2)
            .setSelectedData(selectImagesList)
            .isWithSelectVideoImage(false)
            .setMaxSelectNum(maxSelectNum)
            .setMinSelectNum(1)
            .setImageEngine(GlideEngine.createEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Replaces the picks outright, then appends a fresh placeholder for the grid only;
                // selectedMediaList never holds the placeholder.
                override fun onResult(result: ArrayList<LocalMedia>) {
                    selectedMediaList.clear()
                    selectedMediaList.addAll(result)
                    result.add(LocalMedia())
                    albumAdapter.setNewData(result)
                }
                override fun onCancel() {}
            })
    }

    private fun previewMedia(pos: Int) {
        val mediaList = ArrayList<LocalMedia>()
        mediaList.addAll(albumAdapter.data)
        // Drops only the first item with an empty realPath, because of the break, before opening
        // the preview at pos.
        for (item in albumAdapter.data) {
            if (StringUtils.isEmpty(item.realPath)) {
                mediaList.remove(item)
                break
            }
        }
        ImagePreviewHelper.openPreview(this, mediaList, 2, pos)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    // Forwards a click to [listener] only when at least [interval] ms have passed since the last forwarded one.
    private class ThrottledClickListener(
        private val view: View,
        private val interval: Long,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        /**
         * Starting at 0 lets the first click through, since the current time minus 0 exceeds any
         * practical interval.
         */
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= interval) {
                lastClickTime = now
                // Forwards the stored view rather than the clicked v.
                listener.onClick(view)
            }
        }
    }
}
