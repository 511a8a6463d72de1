/*
 * Shows four notification switches whose checked state changes only after the server confirms each
 * change. Saved values arrive through settingData after initData asks the view model for them. A
 * tap is caught by onTouch and passed through the gesture detector to TapListener, which records
 * the opposite of the shown state in requestedChecked and sends it to the view model. The
 * updateResult observer then applies that recorded value on success. The IM switch state is also
 * copied into MyApplication.notifyImMessage both times.
 */
package com.alsavik.app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.bean.MessageSettingBean
import com.alsavik.app.mvvm.vm.MessageSettingVM
import app.alsavik.binding.NotifySettingsBinding as MessageSettingBinding

class MessageSettingUI : BaseTitle2UI<MessageSettingBinding>(), View.OnTouchListener {
    private val viewModel: MessageSettingVM by viewModels()
    lateinit var mySimpleOnGestureListener: TapListener
    lateinit var mGestureDetector: GestureDetector
    // Value last requested for each switch, keyed by switch id.
    private val requestedChecked = mutableMapOf<Int, Boolean>()

    /**
     * Returns the value it stores so a call can sit inline as the view-model argument. A second
     * tap before the reply overwrites the entry, so a success for either request applies the later
     * value.
     */
    private fun rememberRequest(viewId: Int, checked: Boolean): Boolean {
        requestedChecked[viewId] = checked
        return checked
    }

    override fun initData() {
        super.initData()
        viewModel.getNotificationSetting()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        observeViewModels(viewModel)
        viewModel.settingData.observe(this)
        { it: MessageSettingBean.DataBean ->
            mViewBinding.sbPostLike.isChecked = it.notifPostLike
            mViewBinding.sbUserFollow.isChecked = it.notifUserFollow
            mViewBinding.sbSystemMessage.isChecked = it.notifSystemMessage
            mViewBinding.sbImMessage.isChecked = it.notifImMessage
            // Keeps the app-wide IM flag equal to the loaded setting.
            MyApplication.notifyImMessage = it.notifImMessage
        }

        // A switch only flips once the server has accepted the change.
        viewModel.updateResult.observe(this) { it: HashMap<String, Any> ->
            val response: BaseResponse = it["key_data"] as BaseResponse
            if (response.isSuccess) {
                // The switch is set to the value last requested for it. A result whose id
                // matches no switch is ignored.
                val id: Any? = it["key_id"]
                // This is null when the id is not an Int or no request was recorded for it, and
                // the switch is then just inverted. For example, sbPostLike is checked and a tap
                // records false, so a success sets false; with no record it falls back to !true,
                // which is also false.
                val requested: Boolean? = (id as? Int)?.let { key -> requestedChecked[key] }
                if (id == mViewBinding.sbPostLike.id) {
                    mViewBinding.sbPostLike.isChecked = requested ?: !mViewBinding.sbPostLike.isChecked
                } else if (id == mViewBinding.sbUserFollow.id) {
                    mViewBinding.sbUserFollow.isChecked = requested ?: !mViewBinding.sbUserFollow.isChecked
                } else if (id == mViewBinding.sbSystemMessage.id) {
                    mViewBinding.sbSystemMessage.isChecked = requested ?: !mViewBinding.sbSystemMessage.isChecked
                } else if (id == mViewBinding.sbImMessage.id) {
                    mViewBinding.sbImMessage.isChecked = requested ?: !mViewBinding.sbImMessage.isChecked
                    // The app-wide flag follows the switch only after a confirmed change.
                    MyApplication.notifyImMessage = mViewBinding.sbImMessage.isChecked
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.message_setting_title))
        mySimpleOnGestureListener = TapListener()
        // Both lateinit fields are set here, before the switches get this touch listener, because
        // onTouch uses them.
        mGestureDetector = GestureDetector(this, mySimpleOnGestureListener)
        mViewBinding.sbPostLike.setOnTouchListener(this)
        mViewBinding.sbUserFollow.setOnTouchListener(this)
        mViewBinding.sbSystemMessage.setOnTouchListener(this)
        mViewBinding.sbImMessage.setOnTouchListener(this)
    }

    // Consumes every touch so the switches never toggle by themselves; the tap is handled by the listener.
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The id is stored before the event is fed in, because the detector calls onSingleTapUp
        // from inside onTouchEvent and reads it there.
        mySimpleOnGestureListener.tappedViewId = view.id
        mGestureDetector.onTouchEvent(event)
        return true
    }

    inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        var tappedViewId = 0
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val viewId = tappedViewId
            // Each branch sends the opposite of the switch's current state and leaves the switch
            // itself unchanged. For example, an unchecked sbImMessage leads to
            // setImMessageNotification(id, true) and requestedChecked[id] = true.
            if (viewId == mViewBinding.sbPostLike.id) {
                viewModel.setPostLikeNotification(
                    tappedViewId, rememberRequest(viewId, !mViewBinding.sbPostLike.isChecked)
                )
            } else if (viewId == mViewBinding.sbUserFollow.id) {
                viewModel.setUserFollowNotification(
                    tappedViewId, rememberRequest(viewId, !mViewBinding.sbUserFollow.isChecked)
                )
            } else if (viewId == mViewBinding.sbSystemMessage.id) {
                viewModel.setSystemMessageNotification(
                    tappedViewId, rememberRequest(viewId, !mViewBinding.sbSystemMessage.isChecked)
                )
            } else if (viewId == mViewBinding.sbImMessage.id) {
                viewModel.setImMessageNotification(tappedViewId, rememberRequest(viewId, !mViewBinding.sbImMessage.isChecked))
            }
            // onTouch returns true whatever this returns, so the value does not affect whether the
            // touch is consumed.
            return super.onSingleTapUp(e)
        }
    }
}
