/*
 * Runs call-related requests through CallRepository in coroutines: hangUp passes the raw response
 * to hangUpResult, while report shows a loader and answers only with a toast. initViewModel runs
 * once, when the view model is constructed.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.alsavik.alsavik.R
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvvm.repository.CallRepository
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.UserBean
import com.example.common.base.mvvm.BaseCommonVM

class CallVM : BaseCommonVM() {
    private val mCallRepository: CallRepository by lazy { CallRepository() }
    val userData = MutableLiveData<UserBean>()
    val dialData = MutableLiveData<CallDialBean.DataBean>()
    val hangUpResult = MutableLiveData<DataResponse<CallHangUpBean.DataBean>>()

    /**
     * 挂断通话
     */
    fun hangUp(callId: String) {
        launch {
            val resp = request { mCallRepository.hangUp(callId) }

            // No loader or toast here; the response is posted even on failure, so observers decide
            // what a failed hang-up means.
            hangUpResult.value = resp
        }
    }

    fun report(callId: String) {
        showLoading()
        launch {
            val resp = request { mCallRepository.report(callId) }
            hideLoading()

            // Success shows a fixed string resource; failure shows the server's message instead.
            if (resp.isSuccess) {
                ToastUtils.showShort(R.string.a39)
            } else {
                ToastUtils.showShort(resp.msg)
            }
        }
    }

    init {
        initViewModel()
    }
}
