/*
 * A ViewModel for family features: each public method sends one family request inside a coroutine
 * started by launch and publishes the outcome through a private MutableLiveData that the UI reads
 * by its getter. Action methods show the loading indicator, post the response only on success,
 * show the server message as a toast on failure, and hide the indicator once the request finishes.
 * List loaders show no indicator and post every response, whether it succeeded or not. Uploading a
 * portrait takes two requests: first an upload token, then the upload itself.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.FamilyRepository
import com.alsavik.app.chatroom.entity.FamilyApplyEntity
import com.alsavik.app.chatroom.entity.FamilyConfig
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.example.common.base.mvvm.BaseViewModel

/**
 * 家族 VM
 */
class FamilyVM : BaseViewModel() {

    /**
     * Created on first access, not when the ViewModel is built.
     */
    internal val chatRoomRepository by lazy { ChatRoomRepository() }
    internal val commonRepository by lazy { CommonRepository.getInstance() }
    internal val familyRepository by lazy { FamilyRepository() }

    internal val pageSize = 20

    /**
     * Each getter returns the MutableLiveData itself, not a read-only LiveData, so callers can
     * post values as well as observe them.
     */
    private val applyFamilyResult = MutableLiveData<BaseResponse>()
    fun getApplyFamilyResult() = applyFamilyResult

    private val familyList = MutableLiveData<DataResponse<ListResponse<FamilyListEntity>>>()
    fun getFamilyList() = familyList

    private val myFamilyList = MutableLiveData<DataResponse<ListResponse<FamilyListEntity>>>()
    fun getMyFamilyList() = myFamilyList

    private val familyMemberList = MutableLiveData<DataResponse<ListResponse<UserBean>>>()
    fun getFamilyMemberList() = familyMemberList

    private val memberRequestList =
        MutableLiveData<DataResponse<ListResponse<FamilyApplyEntity>>>()

    fun getMemberRequestList() = memberRequestList

    private val familyDetail = MutableLiveData<DataResponse<FamilyListEntity>>()
    fun getFamilyDetail() = familyDetail

    private val createResult = MutableLiveData<BaseResponse>()
    fun getCreateResult() = createResult

    /**
     * Holds the fullPath of the last uploaded portrait, or an empty string when that path is null.
     */
    private val imageUrl = MutableLiveData<String>()
    fun getImageUrl() = imageUrl

    /**
     * Holds a one-entry map whose "id" key is the joinId of the application just reviewed.
     */
    private val reviewResult = MutableLiveData<HashMap<String, Any>>()
    fun getReviewResult() = reviewResult

    private val modifyResult = MutableLiveData<BaseResponse>()
    fun getModifyResult() = modifyResult

    private val familyConfig = MutableLiveData<FamilyConfig>()
    fun getFamilyConfig() = familyConfig

    internal val portraitTag = "FamilyPortrait"

    /**
     * Only createFamily sets this, and only to true; nothing in this class sets it back to false.
     */
    private val notEnoughMoney = MutableLiveData<Boolean>()
    fun getNotEnoughMoney() = notEnoughMoney

    private val disbandResult = MutableLiveData<BaseResponse>()
    fun getDisbandResult() = disbandResult

    private val exitResult = MutableLiveData<BaseResponse>()
    fun getExitResult() = exitResult

    /**
     * 申请家族
     *
     * @param familyId 家族ID
     */
    fun applyFamily(familyId: Long) {
        // The indicator stays up until the coroutine ends, and hideLoading is reached on both the
        // success path and the failure path.
        showLoading()
        launch {
            val response = request { applyFamilyResult(familyId) }
            if (response.isSuccess) {
                applyFamilyResult.value = response
            } else {
                // On failure nothing is posted, so observers of applyFamilyResult only ever
                // receive successful responses.
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }

    /**
     * 创建家族
     */
    fun createFamily(
        name: String,
        type: Int,
        icon: String,
        intro: String,
        announcement: String? = null
    ) {
        showLoading()
        launch {
            val response = request {
                createFamilyResult(name, type, icon, intro, announcement)
            }
            if (response.isSuccess) {
                createResult.value = response
            } else {
                // A no-gold failure code raises the notEnoughMoney flag, and the server message is
                // still shown as a toast.
                if (BaseBean.isNoGold(response.code)) {
                    notEnoughMoney.value = true
                }
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }

    /**
     * 上传头像
     *
     * @param localPath 头像本地路径
     */
    fun uploadPortrait(localPath: String) {
        showLoading()
        launch {
            val tokenResponse =
                request { getImageTokenResult(localPath) }
            // A failed token request ends the upload quietly: the indicator is hidden, no toast is
            // shown, and imageUrl keeps its old value.
            if (!tokenResponse.isSuccess) {
                hideLoading()
                return@launch
            }

            // This requires the token response to have non-null data and a non-empty list. The url
            // of the first entry is sent as the upload token, and later the fullPath of that same
            // entry is published.
            val token = tokenResponse.data!!.list!!.first().url
            val uploadResponse = request { getImageTokenUploadResult(token, localPath) }
            if (uploadResponse.isSuccess) {
                // The published path comes from the token response, not from the upload response.
                imageUrl.value = tokenResponse.data!!.list!!.first().fullPath ?: ""
            }
            hideLoading()
        }
    }

    /**
     * 家族审核
     */
    fun reviewApplication(joinId: Long?, reviewStatus: Int) {
        // A null joinId stops here with a string-resource toast, before any loading indicator or
        // request.
        if (joinId == null) {
            ToastUtils.showShort(R.string.a84)
            return
        }

        showLoading()
        launch {
            val response =
                request { reviewApplicationResult(joinId, reviewStatus) }
            if (response.isSuccess) {
                // Only the id is published, so an observer can tell which application was handled
                // and remove it.
                reviewResult.value = hashMapOf<String, Any>("id" to joinId)
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }

    /**
     * 修改家族设置
     */
    fun modifyFamilySetting(name: String?, type: Int?, icon: String?, intro: String?) {
        showLoading()
        launch {
            // Nullable settings are passed through unchanged, including nulls.
            val response =
                request { modifyFamilySettingResult(name, type, icon, intro) }
            if (response.isSuccess) {
                modifyResult.value = response
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }

    /**
     * 加载家族列表
     *
     * @param offset 偏移量
     */
    fun loadFamilyList(offset: Int) {
        // The offset is passed straight to the request. The response is posted even on failure, so
        // observers must check isSuccess themselves.
        launch {
            val response = request { getFamilyListResult(offset) }
            familyList.value = response
        }
    }

    /**
     * 加载我的家族列表
     */
    fun loadMyFamilyList() {
        launch {
            // Same as the paged loaders: no indicator, and every response is posted.
            val response = request { getMyFamilyListResult() }
            myFamilyList.value = response
        }
    }

    /**
     * 家族成员列表
     */
    fun loadFamilyMembers(familyId: Long, offset: Int) {
        launch {
            val response = request {
                getFamilyMemberListResult(familyId, offset)
            }
            familyMemberList.value = response
        }
    }

    /**
     * 家族成员申请列表
     *
     * @param familyId 家族ID
     * @param offset 偏移量
     */
    fun loadMemberRequests(familyId: Long, offset: Int) {
        // Takes the same familyId and offset as loadFamilyMembers but fills memberRequestList
        // instead.
        launch {
            val response = request {
                getFamilyMemberRequestListResult(familyId, offset)
            }
            memberRequestList.value = response
        }
    }

    /**
     * 家族详情
     */
    fun loadFamilyDetails(familyId: Long) {
        showLoading()
        launch {
            val response = request { getFamilyDetailsResult(familyId) }
            // Unlike the list loaders, a detail failure is not posted; it only shows a toast.
            if (response.isSuccess) {
                familyDetail.value = response
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }

    /**
     * 家族配置
     */
    fun loadFamilyConfig() {
        launch {
            val response = request { getFamilyConfigResult() }
            // Only the data part of the response is posted. A failure is silent, with no toast and
            // no update.
            if (response.isSuccess) {
                familyConfig.value = response.data
            }
        }
    }


    /**
     * 解散家族
     */
    fun disbandFamily(familyId: Long) {
        showLoading()
        launch {
            val response = request { disbandFamilyResult(familyId) }
            if (response.isSuccess) {
                // The response is posted only on success; a failure shows the server message
                // instead.
                disbandResult.value = response
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }

    /**
     * 退出家族
     *
     * @param familyId 家族ID
     * @param userId 用户ID
     */
    fun exitFamily(familyId: Long, userId: Long) {
        showLoading()
        launch {
            // The user to remove is passed explicitly alongside the family, and the result goes to
            // exitResult only on success.
            val response = request { exitFamilyResult(familyId, userId) }
            if (response.isSuccess) {
                exitResult.value = response
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }
}
