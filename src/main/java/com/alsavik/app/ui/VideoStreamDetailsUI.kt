package com.alsavik.app.ui

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.fm.VideoStreamDetailsFm
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvvm.vm.LiveStreamVM
import com.alsavik.app.util.RechargeDialogHelper
import adapter.ChatroomPagerAdapter
import databinding.VideoStreamDetailsBinding

/**
 * 视频直播间
 */
class VideoStreamDetailsUI : TransparentStatusBar2UI<VideoStreamDetailsBinding>() {
    /**
     * Created lazily on first access and kept for the lifetime of this activity, so it survives
     * configuration changes.
     */
    val liveStreamVm: LiveStreamVM by viewModels()

    private fun onKeyboardHeightChanged(height: Int) {
        liveStreamVm.setStatus(height)
    }

    override fun finish() {
        super.finish()
        // initView sets this flag to false, so it reads false only while this screen is open and
        // is restored here on every finish, including the early finish when no list arrives.
        MyApplication.getInstance().onlineList = true
        // On API 34 and above the close transition is set through the newer call; older versions
        // use the deprecated one, both with no enter animation and R.anim.at as the exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.at)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, R.anim.at)
        }
    }

    override fun initView() {
        super.initView()
        ChatRoomManager2.getInstance().reset()
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        BarUtils.setStatusBarLightMode(this, false)
        @Suppress("UNCHECKED_CAST")
        val mList: ArrayList<LiveStreamUserEntity>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("key_data", ArrayList::class.java) as? ArrayList<LiveStreamUserEntity>
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("key_data") as? ArrayList<LiveStreamUserEntity>
        }
        val currentPosition = intent.getIntExtra("key_position", 0)
        MyApplication.getInstance().onlineList = false
        // Every keyboard height reported by this callback is passed to the view model's status.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            onKeyboardHeightChanged(it)
        }
        // Builds one page per entry, each given its own entry under "key_data"; for example, three
        // entries with key_position 2 open on the third page.
        if (mList != null && mList.isNotEmpty()) {
            val listFragment: MutableList<Fragment> = ArrayList()
            for (item in mList) {
                val fm = VideoStreamDetailsFm()
                val bundle = Bundle()
                bundle.putSerializable("key_data", item)
                fm.arguments = bundle
                listFragment.add(fm)
            }
            val adapter = ChatroomPagerAdapter(this, listFragment)
            mViewBinding.vp.adapter = adapter
            // Passing false jumps straight to the requested page without a scroll animation.
            mViewBinding.vp.setCurrentItem(currentPosition, false)
        } else {
            finish()
        }
        // The observer is bound to this activity's lifecycle, and each result posted on this key
        // shows the recharge dialog.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) {
                RechargeDialogHelper.show(it, supportFragmentManager)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the keyboard listener registered in initView, so it is not called after the
        // activity is destroyed.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }
}
