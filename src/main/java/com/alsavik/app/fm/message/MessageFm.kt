package com.alsavik.app.fm.message

import n5.click
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.TimeUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.SignInDialog
import com.alsavik.app.im.push.ImWebsocketEventHandler
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.InteractiveMessageActivity
import com.alsavik.app.mvp.view.dialog.ClearConfirmDialog
import com.alsavik.app.mvvm.vm.MainVM
import com.alsavik.app.mvvm.vm.MessageVM
import com.alsavik.app.util.RechargeDialogHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import popup.PopupWindowHelper
import binding.FragmentMessageBinding
import j5.BaseBindingFragment
import adapter.ChatroomPagerAdapter
import ext.openNotificationSettings
import utils.ContextColorUtils
import app.lorletor.alsavik.fm.message.ConversationFm

/**
 * Message screen with two pages, conversations and call records, switched by swipe or by the two
 * tab headers; also hosts the sign-in box, VIP countdown and system message badge.
 */
class MessageFm : BaseBindingFragment<FragmentMessageBinding>() {

    private var selectedTab = 0

    private val messageVM: MessageVM by activityViewModels()

    private var swipeEnabled = true
    fun isSwipeEnabled() = swipeEnabled
    override fun initView(view: View) {
        super.initView(view)
        val fragments = listOf(ConversationFm(), MessageCallRecordFm())
        val adapter = ChatroomPagerAdapter(this, fragments)
        binding.vpMessage.adapter = adapter
        // Keeping every page offscreen means both child fragments stay alive, so switching tabs
        // never recreates them.
        binding.vpMessage.offscreenPageLimit = fragments.size
        binding.vpMessage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
            }
        })
        // The pager callback does not fire on attach, so page 0 is styled by hand; selectTab(0)
        // also resets tab 0 first, which is harmless.
        selectTab(0)

        binding.tabMessage.setOnClickListener {
            // Only moves the pager when another tab is shown; the tab styling then follows from
            // onPageSelected, not from the click.
            if (selectedTab != 0) binding.vpMessage.currentItem = 0
        }
        binding.tabCall.setOnClickListener {
            if (selectedTab != 1) binding.vpMessage.currentItem = 1
        }

        binding.flMessageClear.click{
            showMorePopup()
        }
        binding.btnOpenNotify.click{
            openNotificationSettings(requireContext())
        }
        binding.btnBox.click{
            val dialog = SignInDialog()
            dialog.show(requireActivity().supportFragmentManager)
        }
        binding.btnVip.click{
            RechargeDialogHelper.show(requireContext(), childFragmentManager, "MessageFm-VIP")
        }
        binding.ivSystemMessage.click{
            val fmBundle = Bundle()
            fmBundle.putInt("selectPage", 1)
            val intent = Intent(requireContext(), InteractiveMessageActivity::class.java)
            intent.putExtras(fmBundle)
            startActivity(intent)
        }
    }

    private fun selectTab(index: Int) {
        // Order matters: the previous tab must be reset while selectedTab still holds its index,
        // otherwise both tabs stay highlighted.
        unhighlightTab(selectedTab)
        selectedTab = index
        val tabSelected = "#674CD2".toColorInt()
        when (index) {
            0 -> {
                binding.tvMessage.setTextColor(tabSelected)
                binding.tvMessage.textSize = 22f
                binding.tabMessageIndicator.visibility = View.VISIBLE
            }

            1 -> {
                binding.tvCall.setTextColor(tabSelected)
                binding.tvCall.textSize = 22f
                binding.tabCallIndicator.visibility = View.VISIBLE
            }
        }
    }

    private fun unhighlightTab(index: Int) {
        val tabNormal = "#C7C4CC".toColorInt()
        when (index) {
            0 -> {
                binding.tvMessage.setTextColor(tabNormal)
                binding.tvMessage.textSize = 18f
                binding.tabMessageIndicator.visibility = View.INVISIBLE
            }

            1 -> {
                binding.tvCall.setTextColor(tabNormal)
                binding.tvCall.textSize = 18f
                binding.tabCallIndicator.visibility = View.INVISIBLE
            }
        }
    }

    private fun showMorePopup() {
        // Assumes the fragment is attached to a FragmentActivity; called from a click on a visible
        // view, so context is not null here.
        val activity = context as FragmentActivity
        val popupView = View.inflate(activity, R.layout.popup_message_more, null)
        val tvClearVoice = popupView.findViewById<View>(R.id.btnMessageRead)
        val tvClearMsg = popupView.findViewById<View>(R.id.btnMessageClear)
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ContextColorUtils.dp2px(activity, 91f)
        )
        tvClearVoice.setOnClickListener {
            val dialog = ClearConfirmDialog(activity, 3)
            dialog.setOnConfirmListener {
                NIMClient.getService(MsgService::class.java)
                    .clearAllUnreadCount()
            }
            dialog.show()
            // The popup is dismissed as soon as the dialog opens, so the confirm action runs with
            // the popup already gone.
            popupWindow.dismiss()
        }
        tvClearMsg.setOnClickListener {
            val dialog = ClearConfirmDialog(activity, 4)
            dialog.setOnConfirmListener {
                messageVM.clearAllSessions()
            }
            dialog.show()
            popupWindow.dismiss()
        }
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // A 1 dp negative offset shifts the popup one dp toward the start, aligned to the end of
        // flMessageClear.
        val xOffset = -ContextColorUtils.dp2px(activity, 1f)
        PopupWindowHelper.showAsDropDown(
            popupWindow,
            binding.flMessageClear,
            xOffset,
            0,
            Gravity.END
        )
    }

    private val mainVM: MainVM by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer writes to binding on every tick, so it is stopped together with the view.
        vipTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Both values here are the reverse of what the names suggest; onResume sets the opposite
        // pair, so the two must be changed together.
        MyApplication.getAppState().isInForeground = true
        ImWebsocketEventHandler.setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.P2P)
        binding.boxSvga.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getAppState().isInForeground = false
        // While this screen is resumed, "all" is set as the chatting account; onPause clears it
        // back to none.
        ImWebsocketEventHandler.setChattingAccount("all", SessionTypeEnum.P2P)
        val isNotifEnabled = NotificationUtils.areNotificationsEnabled()
        binding.rlMessagePermission.visibility = if (isNotifEnabled) View.GONE else View.VISIBLE
        binding.boxSvga.startAnimation()
    }

    private var vipTimer: CountDownTimer? = null
    override fun initObservers(view: View) {
        super.initObservers(view)
        LiveDataBus.with("user_config", UserConfigBean::class.java)
            .observe(this) { userConfig ->
                val canDrawRedBox =
                    userConfig.data?.canPayCheckIn == true && userConfig.data?.vipType != 2
                if (canDrawRedBox) loadSignBoxSvga() else
                    binding.boxSvga.stopAnimation(true)
                binding.btnBox.visibility = if (!canDrawRedBox) View.INVISIBLE else View.VISIBLE
                // Unlike the check above, this line throws if data is null.
                if (userConfig.data!!.level1 && !MyApplication.getCurrentUser().isVip) {
                    // Each config emission restarts the countdown from the full time, so any
                    // earlier timer is cancelled first to stop two timers updating the same label.
                    vipTimer?.cancel()
                    // 10 * 60 * 1000 = 600000 ms, ten minutes, ticking once per second; "mm:ss"
                    // shows 10:00 down to 00:01.
                    vipTimer = object : CountDownTimer(10 * 60 * 1000L, 1000L) {
                        override fun onTick(millisUntilFinished: Long) {
                            val timeStr = TimeUtils.millis2String(millisUntilFinished, "mm:ss")
                            binding.tvVipTime.text = timeStr
                        }

                        override fun onFinish() {
                            binding.btnVip.visibility = View.GONE
                        }
                    }
                    binding.btnVip.visibility = View.VISIBLE
                    vipTimer?.start()
                }
            }
        mainVM.systemData.observe(this) { systemMessageBean ->
            systemMessageBean.systemMessage?.let {
                if (it.unreadCount > 0) {
                    binding.tvSystemUnreadNum.text = it.unreadCount.toString()
                    binding.tvSystemUnreadNum.visibility = View.VISIBLE
                } else {
                    binding.tvSystemUnreadNum.visibility = View.GONE
                }
            }
        }
        // A purchase hides both offers, but a later config emission can show them again.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) { isSuccess ->
            if (isSuccess) {
                binding.btnVip.visibility = View.GONE
                binding.btnBox.visibility = View.INVISIBLE
                binding.boxSvga.stopAnimation(true)
            }
        }
    }

    fun loadSignBoxSvga() {
        SVGAParser(requireContext()).decodeFromAssets("sign_box.svga", object : SVGAParser.ParseCompletion {
            // A decode failure is ignored, leaving boxSvga with whatever drawable it already had.
            override fun onError() {}
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                binding.boxSvga.setImageDrawable(drawable)
                binding.boxSvga.startAnimation()
            }
        })
    }
}
