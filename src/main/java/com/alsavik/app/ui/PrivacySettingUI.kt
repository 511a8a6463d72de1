package com.alsavik.app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.mvvm.vm.PrivacySettingVM
import app.alsavik.binding.PrivacySettingBinding

/**
 * 隐私设置页
 */
class PrivacySettingUI : BaseTitle2UI<PrivacySettingBinding>() {
    private val viewModel by viewModels<PrivacySettingVM>()
    // Value last requested for the switch.
    private var requestedChecked: Boolean? = null

    override fun initView() {
        super.initView()
        viewModel.getUser()
        val clickListener = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The value sent is the opposite of the switch's current state, because the switch
                // itself is only set to it after the server reports success.
                requestedChecked = !mViewBinding.sbShowSocialInfo.isChecked
                viewModel.updateUser("showGiftBoard=${if (!mViewBinding.sbShowSocialInfo.isChecked) 1 else 0}") // 更新用户信息
                return super.onSingleTapUp(e)
            }
        })
        // 开关状态由接口结果决定，触摸事件只交给手势识别处理
        mViewBinding.sbShowSocialInfo.setOnTouchListener { view, event ->
            clickListener.onTouchEvent(event)
            // Consuming every event stops the switch from toggling itself on touch, so its state
            // never gets ahead of the server.
            true
        }
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        observeViewModels(viewModel)
        viewModel.userLiveData.observe(this) { resp ->
            mViewBinding.sbShowSocialInfo.isChecked = resp?.info?.showGiftBoard == 1
        }
        viewModel.updateResult.observe(this) { resp ->
            if (resp.isSuccess) {
                // The switch is set to the value last requested, whatever it shows now.
                mViewBinding.sbShowSocialInfo.isChecked = requestedChecked ?: !mViewBinding.sbShowSocialInfo.isChecked
            }
        }
    }

    override fun initParams() {
        super.initParams()
        setTitle(getString(R.string.a_o))
    }
}
