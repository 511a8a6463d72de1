/*
 * Exposes home-screen data loads as suspend calls: each method passes its arguments to one
 * HomeService endpoint and wraps that call in the inherited request helper, whose result is
 * returned as a DataResponse.
 */
package com.alsavik.app.mvvm.repository

import c5.HomeService
import com.alsavik.app.entity.AreaListEntity
import com.alsavik.app.entity.VideoStreamList
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.RecommendBean

class HomeRepository : RetrofitRepository() {
    /**
     * Created on first use through the inherited createService, so no service is built until one
     * of these methods runs.
     */
    private val mHomeService: HomeService by lazy {
        createService(HomeService::class.java)
    }

    suspend fun getRecommendList(
        offset: Int, aiChat: Boolean, areaId: Int,
    ): DataResponse<RecommendBean.DataBean> {
        return request {
            // The aiChat flag is sent as the service's type parameter.
            mHomeService.getRecommendList(
                offset = offset,
                type = aiChat,
                areaId = areaId,
            )
        }
    }

    suspend fun getAreaList(): DataResponse<ListResponse<AreaListEntity>> {
        return request { mHomeService.getAreaList() }
    }

    /**
     * Nearby
     */
    suspend fun getNearbyList(offset: Int): DataResponse<RecommendBean.DataBean> {
        return request { mHomeService.getNearbyList(offset = offset) }
    }

    /**
     * Short Video
     */
    suspend fun getVideoStream(): DataResponse<VideoStreamList> {
        return request { mHomeService.getVideoStream() }
    }
}
