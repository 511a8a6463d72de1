/*
 * Wraps DynamicService in suspend functions: liking, unliking and deleting an item by id, and
 * paging one user's list by offset. Each function runs its service call inside the inherited
 * request block.
 */
package com.alsavik.app.mvvm.repository

import service.DynamicService
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MyDynamicBean

class DynamicRepository : RetrofitRepository() {

    /**
     * Created lazily on first use and shared by all four methods.
     */
    private val dynamicService by lazy { createService(DynamicService::class.java) }

    suspend fun like(id: String): BaseResponse {
        return request {
            dynamicService.like(id)
        }
    }

    suspend fun delete(id: String): BaseResponse {
        return request {
            dynamicService.delete(id)
        }
    }

    suspend fun unLike(id: String): BaseResponse {
        return request {
            dynamicService.unLike(id)
        }
    }


    suspend fun getDynamicList(userId: String, offset: Int): DataResponse<MyDynamicBean.DataBean> {
        return request {
            dynamicService.getDynamicList(userId, offset)
        }

    }


}
