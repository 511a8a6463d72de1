/*
 * Wraps the family-related network calls. Each suspend method turns its arguments into query
 * values or a body map and passes one call on a FamilyService into the inherited request helper,
 * whose result it returns. The service is created once, on first use, and shared by every method.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.FamilyApplyEntity
import com.alsavik.app.chatroom.entity.FamilyConfig
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvvm.repository.RetrofitRepository

class FamilyRepository : RetrofitRepository() {
    /**
     * Built on first access through the inherited createService and kept for the life of this
     * repository. Kotlin's default lazy is synchronized, so concurrent first calls still create a
     * single service.
     */
    private val familyService: Lazy<FamilyService> = lazy {
        createService(FamilyService::class.java)
    }

    /**
     * Every method reaches the service through this getter, so the first request of any kind
     * triggers creation.
     */
    val the: FamilyService get() = familyService.value

    // 获取家族详情
    suspend fun getFamilyDetails(familyId: Long) = request {
        the.getFamilyDetails(familyId)
    }

    // 获取家族列表
    suspend fun getFamilyList(offset: Int, limit: Int) = request {
        // Offset and limit go to the service unchecked, so paging bounds are whatever the caller
        // supplies.
        the.getFamilyList(offset, limit)
    }

    // 获取我的家族列表
    suspend fun getMyFamilyList() = request {
        the.getMyFamilyList()
    }

    // 创建家族
    suspend fun createFamily(
        name: String,
        type: Int,
        icon: String,
        intro: String,
        announcement: String?,
        orderId: String,
    ) = request {
        // All six keys are always put. A null announcement is stored as a null value, not left
        // out.
        the.createFamily(hashMapOf<String, Any?>().apply {
            put("name", name)
            put("type", type)
            put("icon", icon)
            put("intro", intro)
            put("announcement", announcement)
            put("orderId", orderId)
        })
    }

    // 申请家族
    suspend fun applyFamily(familyId: Long) = request {
        the.applyFamily(hashMapOf<String, Any?>().apply {
            put("familyId", familyId)
        })
    }

    // 修改家族设置
    suspend fun modifyFamilySetting(
        name: String?,
        type: Int?,
        icon: String?,
        intro: String?,
        announcement: String?,
    ) = request {
        // Each parameter is nullable, and every key is put even when its value is null, so the map
        // always holds five entries.
        the.modifyFamilySetting(hashMapOf<String, Any?>().apply {
            put("name", name)
            put("type", type)
            put("icon", icon)
            put("intro", intro)
            put("announcement", announcement)
        })
    }

    // 获取家族配置
    suspend fun getFamilyConfig() = request {
        the.getFamilyConfig()
    }

    //获取申请列表
    suspend fun getFamilyMemberRequestList(familyId: Long, offset: Int, limit: Int) = request {
        the.getFamilyMemberRequestList(familyId, offset, limit)
    }

    //获取成员列表
    suspend fun getFamilyMemberList(familyId: Long, offset: Int, limit: Int) = request {
        the.getFamilyMemberList(familyId, offset, limit)
    }

    //解散家族
    suspend fun disbandFamily(id: Long) = request {
        the.disbandFamily(hashMapOf<String, Any?>().apply {
            // The single id argument is sent under the key userId.
            put("userId", id)
        })
    }

    //退出家族
    suspend fun exitFamily(familyId: Long, userId: Long) = request {
        the.exitFamily(hashMapOf<String, Any?>().apply {
            put("familyId", familyId)
            put("userId", userId)
        })
    }

    //审核
    suspend fun reviewApplication(id: Long, reviewStatus: Int) = request {
        the.reviewApplication(hashMapOf<String, Any?>().apply {
            put("id", id)
            // The reviewStatus integer is forwarded unchanged. Its allowed values are not checked
            // here.
            put("reviewStatus", reviewStatus)
        })
    }

}
