/*
 * Exposes the sign-in endpoints as suspend functions, each calling the matching SignInService
 * method inside request, so network and HTTP failures come back as a DataResponse instead of being
 * thrown.
 */
package com.alsavik.app.mvvm.repository

import api.SignInService
import com.alsavik.app.entity.RechargeSignInConfigEntity
import com.alsavik.app.entity.RechargeSignInEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.SignInAwardBean
import com.alsavik.app.mvp.bean.SignInConfigBean

/**
 * 签到
 */
class SignInRepository : RetrofitRepository() {

    /**
     * Built on first access by lazy, which synchronizes by default, so all four calls share one
     * proxy.
     */
    private val mSignInService by lazy { createService(SignInService::class.java) }

    /**
     * 充值签到
     */
    suspend fun rechargeSignIn(): DataResponse<RechargeSignInEntity> {
        return request {
            mSignInService.rechargeSignIn()
        }
    }

    /**
     * 获取签到配置
     */
    suspend fun getConfig(): DataResponse<SignInConfigBean.DataBean> {
        return request {
            mSignInService.getConfig()
        }
    }

    /**
     * 充值签到配置
     */
    suspend fun getRechargeConfig(): DataResponse<RechargeSignInConfigEntity> {
        return request {
            mSignInService.getRechargeConfig()
        }
    }

    /**
     * 签到
     */
    suspend fun signIn(): DataResponse<SignInAwardBean.DataBean> {
        return request {
            mSignInService.signIn()
        }
    }

}
