/*
 * Handles a recharge feedback form: it fetches file upload data, compresses a chosen image,
 * uploads it and submits the feedback text with file ids. The view observes three LiveData fields
 * for the results. Each network call runs in a coroutine started by `launch` and wrapped in
 * `request`, with the loading view shown before and hidden after the response. Compression hands
 * its output straight to `uploadFile`, so `compressAndUpload` leads to an upload.
 */
package com.alsavik.app.mvvm.vm

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.alsavik.alsavik.R
import com.base.common.base.BaseApplication
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.bean.UploadImageBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseVM
import top.zibin.luban.OnCompressListener
import top.zibin.luban.Luban
import java.io.File

class RechargeFeedbackVM : BaseVM() {

    val mCommonRepository by lazy { CommonRepository.getInstance() }
    val mUserRepository by lazy { UserRepository() }
    val uploadImageData = MutableLiveData<UploadImageBean.DataBean>()//上传图片响应
    val uploadResult = MutableLiveData<BaseResponse>()//上传响应
    val submitResult = MutableLiveData<BaseResponse>()//提交响应

    fun uploadFile(url: String, file: File) {
        showLoading()
        launch {
            val response =
                request { mCommonRepository.uploadFile(url, file.absolutePath) }
            hideLoading()
            // The response is published whether or not it succeeded, so observers must check
            // `isSuccess`.
            uploadResult.value = response
            if (!response.isSuccess) {
                ToastUtils.showShort(R.string.upload_failed)
            }
        }
    }

    fun submit(fileIds: String, content: String) {
        showLoading()
        launch {
            val response = request {
                mUserRepository.rechargeFeedback(fileIds, content)
            }
            submitResult.value = response
            hideLoading()
        }
    }

    /**
     * Luban compresses the single image asynchronously, and its listener, not the coroutine, hides
     * the loading view on success or error.
     */
    fun compressFile(url: String, filePath: String) {
        showLoading()
        launch {
            request {
                //路径含分隔符按文件处理，否则按Uri解析
                val uri = if (filePath.contains(File.separator)) Uri.fromFile(File(filePath)) else Uri.parse(filePath)
                Luban.with(BaseApplication.getContext()).load(uri)
                    .filter { path ->
                        val srcFile = File(path)
                        if (srcFile.exists()) {
                            val bitmap = ImageUtils.getBitmap(srcFile)
                            // Both sides must exceed 2000 pixels, or the file must exceed
                            // 2,097,152 bytes: 3000x1500 at 1 MB is left as is, while 2500x2500 is
                            // compressed.
                            bitmap.width > 2000 && bitmap.height > 2000 || srcFile.length() > (1024 * 1024 * 2) //pixel超过2000或长度超过2M压缩
                        } else {
                            // A missing source file is passed through uncompressed.
                            false
                        }
                    }.setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(index: Int, compressFile: File) {
                            // The compressed file's absolute path is sent to `url`, and
                            // `uploadFile` shows its own loading view.
                            uploadFile(url, compressFile)
                            hideLoading()
                        }

                        override fun onError(index: Int, e: Throwable) {
                            hideLoading()
                        }
                    }).launch()
            }

        }
    }

    fun compressAndUpload(url: String, filePath: String) {
        compressFile(url, filePath)
    }

    fun getFileToken(content: String) {
        showLoading()
        launch {
            val response = request {
                mCommonRepository.getFileToken(content)
            }
            hideLoading()
            if (response.isSuccess) {
                // A successful reply with no list is treated as a failure and only its message is
                // shown.
                if (response.data?.list.isNullOrEmpty()) {
                    ToastUtils.showShort(response.msg)
                } else {
                    uploadImageData.value = response.data
                }
            } else {
                ToastUtils.showShort(response.msg)
            }

        }
    }

    /** The last image went up: the loading view shown for the uploads goes away. */
    fun finishUpload() {
        hideLoading()
    }
}
