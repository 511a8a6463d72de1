package com.alsavik.app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.bean.MessageSettingBean
import com.alsavik.app.mvvm.vm.MessageSettingVM
import i4.MessageSettingBinding

class MessageSettingUI : BaseTitle2UI<MessageSettingBinding>(), View.OnTouchListener {
    private val viewModel: MessageSettingVM by viewModels()
    lateinit var mySimpleOnGestureListener: TapListener
    lateinit var mGestureDetector: GestureDetector

    override fun initData() {
        super.initData()
        viewModel.loadSettingData()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        observeViewModels(viewModel)
        // Server values overwrite whatever the switches currently show.
        viewModel.settingData.observe(this)
        { it: MessageSettingBean.DataBean ->
            viewBinding.sbPostLike.isChecked = it.notifPostLike
            viewBinding.sbUserFollow.isChecked = it.notifUserFollow
            viewBinding.sbSystemMessage.isChecked = it.notifSystemMessage
            viewBinding.sbImMessage.isChecked = it.notifImMessage
        }

        // A switch only flips once the server has accepted the change.
        viewModel.updateResult.observe(this) { it: HashMap<String, Any> ->
            val response: BaseResponse<*> = it["key_data"] as BaseResponse<*>
            if (response.isSuccess) {
                // The flip assumes the switch still shows the value it had when the request was
                // sent. A result whose id matches no switch is ignored.
                val id: Any? = it["key_id"]
                if (id == viewBinding.sbPostLike.id) {
                    viewBinding.sbPostLike.isChecked = !viewBinding.sbPostLike.isChecked
                } else if (id == viewBinding.sbUserFollow.id) {
                    viewBinding.sbUserFollow.isChecked = !viewBinding.sbUserFollow.isChecked
                } else if (id == viewBinding.sbSystemMessage.id) {
                    viewBinding.sbSystemMessage.isChecked = !viewBinding.sbSystemMessage.isChecked
                } else if (id == viewBinding.sbImMessage.id) {
                    viewBinding.sbImMessage.isChecked = !viewBinding.sbImMessage.isChecked
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitleText(getString(R.string.message_setting_title))
        mySimpleOnGestureListener = TapListener()
        mGestureDetector = GestureDetector(this, mySimpleOnGestureListener)
        viewBinding.sbPostLike.setOnTouchListener(this)
        viewBinding.sbUserFollow.setOnTouchListener(this)
        viewBinding.sbSystemMessage.setOnTouchListener(this)
        viewBinding.sbImMessage.setOnTouchListener(this)
    }

    // Consumes every touch so the switches never toggle by themselves; the tap is handled by the listener.
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Record which switch is touched before passing the event on, because the one shared
        // listener reads this id while onTouchEvent is running.
        mySimpleOnGestureListener.tappedViewId = view.id
        // Every event of the gesture must reach the detector, or it cannot recognise the tap.
        mGestureDetector.onTouchEvent(event)
        return true
    }

    inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        var tappedViewId = 0
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Each request carries the switch id so the result can be matched back to the same
            // switch.
            val viewId = tappedViewId
            if (viewId == viewBinding.sbPostLike.id) {
                // The requested value is the opposite of what the switch shows now, since the
                // switch itself has not flipped yet.
                viewModel.setPostLikeNotification(
                    tappedViewId, !viewBinding.sbPostLike.isChecked
                )
            } else if (viewId == viewBinding.sbUserFollow.id) {
                viewModel.setUserFollowNotification(
                    tappedViewId, !viewBinding.sbUserFollow.isChecked
                )
            } else if (viewId == viewBinding.sbSystemMessage.id) {
                viewModel.setSystemMessageNotification(
                    tappedViewId, !viewBinding.sbSystemMessage.isChecked
                )
            } else if (viewId == viewBinding.sbImMessage.id) {
                viewModel.setImMessageNotification(tappedViewId, !viewBinding.sbImMessage.isChecked)
            }
            // The return value has no effect, because onTouch always returns true.
            return super.onSingleTapUp(e)
        }
    }
}
