/*
 * Loads home-screen data from two repositories into observable LiveData holders. Each public
 * method wraps one repository call in request inside launch, then stores the returned DataResponse
 * in its own holder. No call order is required, and a repeated call overwrites that holder's
 * previous value.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.AreaListEntity
import com.alsavik.app.entity.VideoStreamList
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.MyLikeBean
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvvm.repository.HomeRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class HomeVM : BaseViewModel() {
    /**
     * Each repository is created on first use, so calling only loadFollowList never builds
     * HomeRepository.
     */
    private val mHomeRepository by lazy { HomeRepository() }
    private val mUserRepository by lazy { UserRepository() }

    val nearbyList = MutableLiveData<DataResponse<RecommendBean.DataBean>>()
    /**
     * Shares nearbyList's type but is a separate holder, so observers of one never receive the
     * other's results.
     */
    val recommendList = MutableLiveData<DataResponse<RecommendBean.DataBean>>()
    val videoStreamList = MutableLiveData<DataResponse<VideoStreamList>>()
    val areaList = MutableLiveData<DataResponse<ListResponse<AreaListEntity>>>()
    val followList = MutableLiveData<DataResponse<MyLikeBean.DataBean>>()

    fun loadAreaList() {
        launch {
            // Assigning value rather than calling postValue requires this code to run on the main
            // thread.
            areaList.value = request {
                mHomeRepository.getAreaList()
            }
        }
    }

    /**
     * The offset is passed unchanged to the repository.
     */
    fun loadFollowList(offset: Int) {
        launch {
            followList.value = request {
                mUserRepository.getFollowList(offset)
            }
        }
    }

    fun loadRecommendList(offset: Int, aiChat: Boolean, areaId: Int) {
        launch {
            recommendList.value = request {
                mHomeRepository.getRecommendList(offset, aiChat, areaId)
            }
        }
    }

    fun getNearbyList(offset: Int) {
        launch {
            nearbyList.value = request {
                mHomeRepository.getNearbyList(offset)
            }
        }
    }

    /**
     * Unlike the other list loaders, this one takes no paging offset.
     */
    fun getVideoStream() {
        launch {
            videoStreamList.value = request {
                mHomeRepository.getVideoStream()
            }
        }
    }
}
