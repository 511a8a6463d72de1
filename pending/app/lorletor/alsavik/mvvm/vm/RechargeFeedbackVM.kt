/*
 * Backs a feedback screen: each call shows a loader, runs a repository request in a coroutine, and
 * reports back through LiveData or a toast. Images go from compressImage to compression, then to
 * an upload at a url the caller supplies, and the response lands in uploadResult. submit then
 * sends the file ids and the text.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.alsavik.alsavik.R
import com.alsavik.app.entity.base.BaseResponse
import app.lorletor.alsavik.mvvm.repository.CommonRepository
import app.lorletor.alsavik.mvvm.repository.UserRepository
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.UploadImageBean
import com.example.common.base.mvvm.BaseVM
import java.io.File

class RechargeFeedbackVM : BaseVM() {
    private val mCommonRepository: CommonRepository by lazy { CommonRepository() }
    val uploadData = MutableLiveData<UploadImageBean.DataBean>()
    private val mUserRepository: UserRepository by lazy { UserRepository() }
    val uploadResult = MutableLiveData<BaseResponse>()
    val submitResult = MutableLiveData<BaseResponse>()

    /**
     * 功能描述：获取文件上传token
     */
    fun getFileToken(content: String){
        showLoading()
        launch {
            val resp = request { mCommonRepository.getFileToken(content) }
            hideLoading()
            if(resp.isSuccess){
                // Token data is published only when the call succeeds and its list has entries; a
                // success with a null or empty list is treated like a failure and just toasts the
                // server message.
                if(resp.data?.list?.isNotEmpty() == true){
                    uploadData.value = resp.data
                }else{
                    ToastUtils.showShort(resp.msg)
                }
            }else{
                ToastUtils.showShort(resp.msg)
            }
        }
    }

    /**
     * 功能描述：提交
     */
    fun submit(fileIds: String, content: String) {
        showLoading()
        launch {
            val resp = request { mUserRepository.submitFeedback(fileIds, content) }
            // Unlike getFileToken, the response is posted whether it succeeded or not, so
            // observers of submitResult must check isSuccess themselves.
            submitResult.value = resp
            hideLoading()
        }
    }

    /**
     * 功能描述：压缩文件
     */
    fun compressImage(url: String, filePath: String) {
        compressFile(url, filePath)
    }

    private fun uploadFile(url: String, file: File) {
        showLoading()
        launch {
            val resp = request { mCommonRepository.uploadFile(url, file) }
            hideLoading()
            // The response is posted before the failure toast, so observers see every upload
            // outcome, failed ones included.
            uploadResult.value = resp
            if (!resp.isSuccess) {
                ToastUtils.showShort(R.string.a9q)
            }
        }
    }

    // Compresses the file, then uploads the result to the given url
    private fun compressFile(url: String, filePath: String) {
        launch {
            request {
                // uploadFile is called only after compression returns, and it opens its own
                // coroutine and loader, so no loader shows while compressing.
                val compressedFile = mCommonRepository.compressFile(filePath)
                uploadFile(url, compressedFile)
            }
        }
    }
}
