/*
 * Shows one privacy switch, fills it from the loaded user info, and sends an update request on tap
 * instead of letting the switch toggle itself. The switch flips only when the update response
 * reports success.
 */
package app.lorletor.alsavik.ui

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.alsavik.alsavik.R
import app.alsavik.binding.PrivacySettingBinding
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvvm.vm.PrivacySettingVM
import com.alsavik.app.mvp.bean.MyUserBean

class PrivacySettingUI : BaseTitle2UI<PrivacySettingBinding>() {
    val viewModel: PrivacySettingVM by viewModels()

    override fun initData() {
        super.initData()
        viewModel.loadUserInfo()

        val mSimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Sends the new value as "showGiftBoard=1" when the switch is currently off and
                // "showGiftBoard=0" when it is on.
                viewModel.updatePrivacySetting("showGiftBoard=" + if (!getBinding().sbShowSocialInfo.isChecked()) 1 else 0)
                return super.onSingleTapUp(e)
            }
        }

        // The detector and touch listener are set up here in initData rather than in initView.
        val mGestureDetector = GestureDetector(this, mSimpleOnGestureListener)

        // Consumes the touch so the switch does not toggle itself
        getBinding().sbShowSocialInfo.setOnTouchListener { _, event ->
            mGestureDetector.onTouchEvent(event)
            true
        }

    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        bindViewModel(viewModel)
        viewModel.getUserInfo().observe(this, Observer<MyUserBean.DataBean> {
            data ->
            getBinding().sbShowSocialInfo.setChecked(data != null && data.info!=null && data.info.showGiftBoard == 1)
        })

        viewModel.getUpdateResponse().observe(this, Observer<BaseResponse> {
            data ->
            if (data.isSuccess) {
                // No id is needed because there is only one switch, and the flip matches the value
                // that was sent.
                getBinding().sbShowSocialInfo.setChecked(!getBinding().sbShowSocialInfo.isChecked())
            }
        })
    }

    override fun initView() {
        super.initView()
        setTitleText(getString(R.string.a9t))
    }
}
