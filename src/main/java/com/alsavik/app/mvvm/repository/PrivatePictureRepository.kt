/*
 * Makes suspending calls that unlock a private picture, load the private-picture config and fetch
 * a user's private picture. Each call goes through the inherited request helper to a Retrofit
 * service. Each call reads its own key from AccountHolder at the moment it runs.
 */
package com.alsavik.app.mvvm.repository

import api.PrivatePictureService
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.alsavik.app.mvp.bean.PrivatePictureUnlockBean
import account.AccountHolder

class PrivatePictureRepository : RetrofitRepository() {

    /**
     * Built on first use through the base class's createService, then reused for every later call.
     */
    private val privatePictureService by lazy { createService(PrivatePictureService::class.java) }

    suspend fun unlock(id: Long): DataResponse<PrivatePictureUnlockBean> {
        return request {
            privatePictureService.unlock(AccountHolder.instance.unlockKey(), id)
        }
    }

    suspend fun getConfig(): DataResponse<PrivatePictureConfigBean> {
        return request {
            privatePictureService.getConfig(AccountHolder.instance.configKey())
        }
    }

    suspend fun getPrivatePicture(userId: Long): DataResponse<PrivatePictureBean> {
        return request {
            privatePictureService.getPrivatePicture(AccountHolder.instance.privatePictureKey(),userId)
        }
    }
}
