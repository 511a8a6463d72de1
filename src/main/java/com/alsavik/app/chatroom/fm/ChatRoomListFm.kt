/*
 * Shows a two-page chat room list in a ViewPager2 (RecommendChatRoomFm at index 0, MyChatRoomFm at
 * index 1) under a custom two-tab header, and sends the header buttons to other screens. Every
 * page change, whether from a swipe or a tab click, goes through onPageSelected into selectTab,
 * which keeps currentTab and the tab styling in step. The settings button either opens a popup
 * that is built once and reused, or asks the shared view model for the user's role. LiveData from
 * that view model then drives the popup, room entry and the create screen, while a VIP guide
 * overlay covers the list for non-VIP, non-anchor users.
 */
package com.alsavik.app.chatroom.fm

import n5.click
import adapter.ChatroomPagerAdapter
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.alsavik.R
import j5.BaseBindingFragment
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.vm.ChatRoomListVM
import com.alsavik.app.dialog.MessageDialog
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.RechargeDialogHelper
import com.example.common.base.ui.BaseUI
import databinding.ChatRoomListBinding
import popup.PopupWindowHelper
import util.DrawableUtils
import utils.ContextColorUtils

class ChatRoomListFm : BaseBindingFragment<ChatRoomListBinding>() {

    /**
     * activityViewModels gives this fragment the same ChatRoomListVM instance as its host activity
     * and any other fragment of that activity asking for this type.
     */
    private val viewModel by activityViewModels<ChatRoomListVM>()

    override fun initView(view: View) {
        super.initView(view)
        val statusHeight: Int = BarUtils.getStatusBarHeight()
        // Pads the root by the status bar height so the header is not drawn under the status bar.
        binding.root.setPadding(0, statusHeight, 0, 0)

        // List order sets the page indices that selectTab and the tab click handlers rely on: page
        // 0 pairs with tabMessage and page 1 with tabMy.
        val fragments = listOf(
            RecommendChatRoomFm(),
            MyChatRoomFm(),
        )

        val adapter = ChatroomPagerAdapter(this, fragments)
        binding.viewPage.adapter = adapter

        // 监听 ViewPager2 页面切换
        binding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // This is the only place selectTab is called here, so tab styling follows the
                // pager no matter how the page was changed.
                onPageChanged(position)
            }
        })

        // 监听点击事件
        binding.tabMessage.click{ onMessageTabClick(it) }
        binding.tabMy.click{ onMyTabClick(it) }

        // 按钮点击事件
        binding.ivRank.click{ onRankClick(it) }
        binding.ivSetting.click{ onSettingClick(it) }
        binding.ivWallet.click{ onWalletClick(it) }
        binding.ivSearch.click{ onSearchClick(it) }
        //默认选中
        binding.viewPage.setCurrentItem(0)

        //拦截触摸事件，不传递到下层
        binding.vipGuide.setOnTouchListener { v, event ->
            return@setOnTouchListener true
        }
        binding.btnConfirm.click{ onConfirmClick(it) }
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // 绑定ViewModel ======
        when {
            // The view model is bound only when the host is a BaseUI or a BaseActivity, and BaseUI
            // is checked first. Any other host gets no binding.
            activity is BaseUI -> {
                (activity as BaseUI).bindViewModel(viewModel)
            }

            activity is BaseActivity<*> -> {
                (activity as BaseActivity<*>).bindViewModel(viewModel)
            }
        }

        // The emitted value is ignored, and each emission reopens the popup. This is how the
        // result of the getUserRole call made by onSettingClick reaches the screen.
        viewModel.verificationStatus.observe(viewLifecycleOwner) { onVerificationStatusChanged() }

        viewModel.enterChatRoomResult.observe(viewLifecycleOwner) { response ->
            if (response.isSuccess) {
                ActivityRouteUtils.openChatRoom(
                    requireContext(),
                    response.data!!
                )
            } else {
                ToastUtils.showShort(response.msg)
            }
        }

        viewModel.verifyRequired.observe(viewLifecycleOwner) {
            ActivityRouteUtils.openCreateChatRoom(requireContext())
        }

        // The payload is ignored: any post on this key hides the VIP guide for the current view.
        LiveDataBus.with("ws/vip/purchase/success")
            .observe(this, object : Observer<Any?>{
                override fun onChanged(o: Any?) {
                    binding.vipGuide.visibility = View.GONE
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so the guide can come back after being hidden if the user
        // is still neither VIP nor anchor. Example: non-VIP and not anchor gives VISIBLE; VIP or
        // anchor gives GONE.
        binding.vipGuide.visibility =
            if (!MyApplication.getCurrentUser().isVip && !MyApplication.getInstance().isChatroomAnchor()) View.VISIBLE else View.GONE
    }

    /**
     * Restyles the old tab before storing the new one. Example: with currentTab 0, selectTab(1)
     * sets tabMessage to grey, 20f, indicator hidden, then sets tabMy to the selected colour, 24f,
     * indicator shown. A value other than 0 or 1 styles nothing but is still stored.
     */
    fun selectTab(tab: Int) {
        resetTabStyle(currentTab) // 恢复之前 tab 效果
        currentTab = tab

        val selectedColor = Color.parseColor("#674CD2")

        when (tab) {
            0 -> {
                binding.tabMessage.setTextColor(selectedColor)
                binding.tabMessage.textSize = 24f // 设置字体大小
                binding.tabMessageIndicator.visibility = View.VISIBLE
            }

            1 -> {
                binding.tabMy.setTextColor(selectedColor)
                binding.tabMy.textSize = 24f // 设置字体大小
                binding.tabMyIndicator.visibility = View.VISIBLE
            }
        }
    }

    private fun resetTabStyle(tab: Int) {
        val unselectedColor = Color.parseColor("#8E8F92")
        when (tab) {
            0 -> {
                binding.tabMessage.setTextColor(unselectedColor)
                binding.tabMessage.textSize = 20f
                binding.tabMessageIndicator.visibility = View.GONE
            }

            1 -> {
                binding.tabMy.setTextColor(unselectedColor)
                binding.tabMy.textSize = 20f
                binding.tabMyIndicator.visibility = View.GONE

            }
        }
    }

    private fun openCreateRoom() {
        ActivityRouteUtils.openInviteCode(requireContext())
    }

    private fun showPopupWindow() {
        var mPopupWindow = this.popupWindow
        // The popup and its click listeners are created only on the first call and kept in the
        // popupWindow field. Later calls reuse it.
        if (mPopupWindow == null) {
            val ctx = context as FragmentActivity
            val contentView = View.inflate(ctx, R.layout.a8g, null)
            val background = DrawableUtils.getDrawable(ctx, R.mipmap.u)
            background?.setAutoMirrored(true)
            contentView.background = background
            // -2 is the platform WRAP_CONTENT value, so the popup takes the size of its content.
            mPopupWindow = PopupWindow(contentView, -2, -2)
            this.popupWindow = mPopupWindow
            val verificationLayout = contentView.findViewById<ConstraintLayout>(R.id.ip)
            val layoutCreate = contentView.findViewById<ConstraintLayout>(R.id.hu)
            verificationLayout.setOnClickListener { onVerificationClick(it) }
            layoutCreate.setOnClickListener { onCreateRoomClick(it) }

            mPopupWindow.isOutsideTouchable = true
            mPopupWindow.isFocusable = true

        }
        // Row visibility is read from the view model on every show, so exactly one row appears:
        // create room when verified, verification when not.
        val contentView = mPopupWindow!!.contentView
        val clVerification = contentView.findViewById<ConstraintLayout>(R.id.ip)
        val clCreateRoom = contentView.findViewById<ConstraintLayout>(R.id.hu)
        val verified = this.viewModel.isVerified()
        clCreateRoom.setVisibility(if (verified) View.VISIBLE else View.GONE)
        clVerification.setVisibility(if (!this.viewModel.isVerified()) View.VISIBLE else View.GONE)
        // Drops the popup below ivSetting, aligned to its end and shifted 1dp toward the start.
        PopupWindowHelper.showAsDropDown(
            mPopupWindow, binding.ivSetting,
            -ContextColorUtils.dp2px(this.requireContext(), 1f), 0, Gravity.END
        )
    }

    companion object {

        private fun ChatRoomListFm.onSettingClick(view: View) {
            // The popup opens at once only when both checks pass. Otherwise it waits until
            // verificationStatus emits after getUserRole.
            if (viewModel.isVerified() && viewModel.hasCreatePermission()) {
                showPopupWindow()
            } else {
                viewModel.getUserRole()
            }
        }

        private fun ChatRoomListFm.onWalletClick(view: View) {
            ActivityRouteUtils.openIncome(requireContext())
        }

        private fun ChatRoomListFm.onSearchClick(view: View) {
            ActivityRouteUtils.openChatroomSearch(this.requireContext())
        }

        private fun ChatRoomListFm.onVerificationStatusChanged() {
            showPopupWindow()
        }

        private fun ChatRoomListFm.onConfirmClick(view: View) {
            RechargeDialogHelper.show(requireContext(), childFragmentManager, "ChatRoomListFm-VIP")
        }

        private fun ChatRoomListFm.onVerificationClick(view: View) {
            // The popup must already exist: this listener is attached only while the popup is
            // being built. Status 1 opens the review-waiting screen, and any other value opens the
            // invite-code screen.
            this.popupWindow!!.dismiss()
            if (this.viewModel.getAnchorVerificationStatus() == 1) {
                ActivityRouteUtils.openWaitForReview(this.requireActivity())
            } else {
                openCreateRoom()
            }
        }

        private fun ChatRoomListFm.onCreateRoomClick(view: View) {
            // enterMyChatRoom shows its result through the enterChatRoomResult observer, which
            // opens the room or shows a toast. The popup is dismissed in both branches.
            if (viewModel.hasCreatePermission()) {
                viewModel.enterMyChatRoom()
            } else {
                val dialog = MessageDialog.Builder()
                    .setTitle(getString(R.string.aao))
                    .setMessage(getString(R.string.wq))
                    .setPositiveButton(getString(R.string.af)) { dialog -> dialog.dismiss() }
                    .build()
                dialog.show(this.childFragmentManager)
            }
            this.popupWindow!!.dismiss()
        }

        private fun ChatRoomListFm.onPageChanged(position: Int) {
            selectTab(position)
        }

        private fun ChatRoomListFm.onMessageTabClick(view: View) {
            // The check skips a jump to the current page. Switching without animation still fires
            // onPageSelected, which restyles the tabs.
            if (binding.viewPage.currentItem != 0) {
                binding.viewPage.setCurrentItem(0, false)
            }
        }

        private fun ChatRoomListFm.onMyTabClick(view: View) {
            if (binding.viewPage.currentItem != 1) {
                binding.viewPage.setCurrentItem(1, false)
            }
        }

        private fun ChatRoomListFm.onRankClick(view: View) {
            ActivityRouteUtils.openChatRoomWeb(
                requireContext(), getString(R.string.ao), "https://webapp.example/pages/wealthList/index")
        }
    }

    /**
     * Holds the index of the tab whose style is currently selected. It starts at 0 to match the
     * first page.
     */
    var currentTab: Int = 0
    /**
     * Stays null until the first showPopupWindow call, and the popup click handlers dereference it
     * with !!.
     */
    var popupWindow: PopupWindow? = null

}
