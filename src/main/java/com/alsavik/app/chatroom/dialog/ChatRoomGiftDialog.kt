/*
 * A bottom-sheet dialog for sending gifts in a chat room. The user picks a gift on one of three
 * pages, picks who receives it, and sends it. Receivers come from one of three sources: a fixed
 * user id passed in the arguments, selected mic seats, or the whole room. `micMode` and
 * `micAdapter.selectedIds` hold this choice, and both the seat row and the popup menu change them.
 * `sendGift` turns the choice into `GiveGiftParams` for `infoVm.giveGift`. `onGiveGiftResult` then
 * updates the coin label, shows the combo button, or opens recharge.
 */
package com.alsavik.app.chatroom.dialog

import n5.SpaceItemDecoration
import n5.click
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import base.BaseBindingAdapter
import app.alsavik.alsavik.R
import j5.BaseBindingDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.chatroom.MicType
import com.alsavik.app.chatroom.adapter.ChatRoomMicAdapter
import com.alsavik.app.chatroom.entity.GiveGiftParams
import com.alsavik.app.chatroom.entity.GiveGiftResponse
import com.alsavik.app.chatroom.fm.ChatRoomGiftFm
import com.alsavik.app.chatroom.vm.ChatRoomInfoVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.acceptInvite
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.RechargeDialogHelper
import com.alsavik.app.util.IdGenerator
import databinding.ChatRoomGiftDialogBinding
import databinding.MicSeatBinding
import databinding.PopupMicMenuBinding
import adapter.ChatroomPagerAdapter
import popup.PopupWindowHelper
import java.util.HashMap

/**
 * The gift pages live in a ViewPager2 with custom tab views. The page-change callback, not the tab
 * clicks, restyles the tabs.
 */
class ChatRoomGiftDialog : BaseBindingDialog<ChatRoomGiftDialogBinding>() {


    /**
     * Activity-scoped, so the room data, mic queue, wallet, luck result and selected gift are read
     * from the same instance the hosting activity shares.
     */
    private val chatRoomVm: ChatRoomVM by activityViewModels()
    /**
     * Scoped to this dialog. It sends the give-gift request, and its loading events are mirrored
     * onto the room view model below.
     */
    private val infoVm: ChatRoomInfoVM by viewModels()
    private val micAdapter = ChatRoomMicAdapter()

    /**
     * Index of the last selected page. It is passed to `selectTab` as the old tab so that tab's
     * highlight can be removed.
     */
    private var currentTab = 0
    /**
     * Read from the "key_id" argument in `initView`. When it is non-empty it overrides seat
     * selection as the receiver.
     */
    private var targetUserId: String? = null

    private var cancelable = true

    override fun isDialogCancelable(): Boolean {
        return cancelable
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()
        // The child view model's loading events drive the activity-wide room view model: showing loading
        // there shows it on the room, any other event hides it.
        infoVm.getEventLD().observe(this) {
            if (it == com.example.common.base.mvvm.BaseVM.EVENT_SHOW_LOADING) {
                chatRoomVm.showLoading()
            } else {
                chatRoomVm.hideLoading()
            }
        }
        // Assigned even when the argument is missing, leaving `targetUserId` null and the dialog
        // in seat mode.
        arguments?.getString("key_id").apply {
            targetUserId = this
        }

        // With a target user the receiver is already fixed, so the seat row and the more menu are
        // hidden.
        if (targetUserId.isNullOrEmpty()) {
            mViewBinding.micView.visibility = View.VISIBLE
            mViewBinding.ivMore.visibility = View.VISIBLE
        } else {
            mViewBinding.micView.visibility = View.GONE
            mViewBinding.ivMore.visibility = View.GONE
        }

        // Cleared before the luck result observer is attached below, so that observer first sees
        // null and draws nothing until a new result arrives.
        chatRoomVm.luckGiftResult.value = null

        mViewBinding.tvCoin.click({ onCoinClick(it) })
        mViewBinding.ivMore.click({ onMoreClick(it) })

        micAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<MicSeatBinding, Int>() {
            override fun onItemClick(
                view: View,
                item: Int,
                position: Int,
                binding: MicSeatBinding
            ) {
                // The item is a seat id, and `micMap` is keyed by seat id. Tapping an empty seat
                // changes nothing. Tapping an occupied seat switches to manual mode 0 and toggles
                // that seat. For example, in room mode 2 with nothing selected, tapping seat 3
                // leaves mode 0 with [3] selected.
                val mic = micAdapter.micMap?.get(item)
                if (mic != null && mic.roomUser != null) {
                    micMode = 0
                    if (micAdapter.selectedIds.contains(item)) {
                        micAdapter.selectedIds.remove(item)
                    } else {
                        micAdapter.selectedIds.add(item)
                    }
                    micAdapter.notifyItemChanged(position)
                }
            }
        })
        mViewBinding.micView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.micView.adapter = micAdapter
        mViewBinding.micView.addItemDecoration(SpaceItemDecoration().setSpace(12f))


        // The page order must match the tab indices used by `selectTab` and the tab click
        // handlers: 0 gift, 1 lucky, 2 VIP.
        val fragments = listOf(
            ChatRoomGiftFm().withType(11),
            ChatRoomGiftFm().withType(12),
            ChatRoomGiftFm().withType(13)
        )
        val pagerAdapter = ChatroomPagerAdapter(this, fragments)
        mViewBinding.giftViewPager.adapter = pagerAdapter

        mViewBinding.giftViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position, currentTab)
            }
        })

        mViewBinding.tabGift.click({ onGiftTabClick(it) })
        mViewBinding.tabLucky.click({ onLuckyTabClick(it) })
        mViewBinding.tabVip.click({ onVipTabClick(it) })
        mViewBinding.root.click({ onRootClick(it) })
        // The combo button and the send view take turns. While combo is visible the send view is
        // hidden but keeps its layout space.
        mViewBinding.giftComboView.onVisibilityListener = { visibility ->
            mViewBinding.sendView.visibility = if (visibility == View.VISIBLE)
                View.INVISIBLE else View.VISIBLE
        }
        mViewBinding.giftComboView.onClick = View.OnClickListener { onComboClick(it) }



        mViewBinding.content.click({ onContentClick(it) })
        mViewBinding.sendView.setSendListener { onSendClick(it) }
        chatRoomVm.roomEntity.observe(this) { entity ->
            val seats = mutableListOf<Int>()

            // Seat ids are 1-based. `Number10` gives seats 1 to 10 and `Number12` gives 1 to 12.
            // Any other type, including a null room, gives 1 to 8.
            when (entity.room?.micType) {
                MicType.Number10.value -> {
                    // 添加 1~10 作为座位
                    for (i in 1..10) {
                        seats.add(i)
                    }
                }

                MicType.Number12.value -> {
                    for (i in 1..12) {
                        seats.add(i)
                    }
                }

                else -> {
                    for (i in 1..8) {
                        seats.add(i)
                    }
                }
            }

            micAdapter.setSeatIds(seats)
            micAdapter.notifyDataSetChanged()
        }

        infoVm.observeGiveGift(this) {
            onGiveGiftResult(it)
        }

        chatRoomVm.walletData.observe(this) {
            mViewBinding.tvCoin.text = it.wallet?.gold?.toString() ?: "null"
        }

        // The adapter gets its own copy of the queue map. The selection is pruned to seats that
        // still have a user: with [2, 5] selected and seat 5 emptied, the selection becomes [2].
        chatRoomVm.micQueue.observe(this) {
            micAdapter.micMap = HashMap(it)
            if (it.isEmpty()) {
                micAdapter.selectedIds.clear()
            } else {
                micAdapter.selectedIds = micAdapter.selectedIds.filter { id ->
                    it[id]?.roomUser != null
                }.toMutableList()
            }
            micAdapter.notifyDataSetChanged()
        }

        // 默认选中第一个有用户且未被选中的麦位
        chatRoomVm.micQueue.value?.let { queue ->
            for ((index, mic) in queue) {
                if (mic.roomUser != null && !micAdapter.selectedIds.contains(index)) {
                    micAdapter.selectedIds.add(index)
                    micAdapter.notifyDataSetChanged()
                    break
                }
            }
        }

        // 移除对应麦位的用户数据并刷新
        chatRoomVm.micUserIds.observe(this) { userIds ->
            userIds.forEach { kickedUserId ->
                val index = micAdapter.getSeatIds()?.indexOf(kickedUserId)
                if (index != null && index != -1) {
                    micAdapter.micMap?.remove(kickedUserId)
                    micAdapter.notifyItemChanged(index)
                }
            }
        }

        // The null value set above is skipped, so the animation container only ever gets real
        // results.
        chatRoomVm.luckGiftResult.observe(this) {
            it?.let { it1 -> mViewBinding.luckyGiftAnimContainer.setData(it1) }
        }

        mViewBinding.giftViewPager.setCurrentItem(0)
    }

    /**
     * The id is stored in the arguments bundle, reusing it if present, so it must be set before
     * the dialog's view is built for `initView` to read it. A null id keeps seat mode. The dialog
     * is returned for call chaining.
     */
    fun setTargetUserId(userId: String?): ChatRoomGiftDialog {
        if (arguments != null) {
            requireArguments().putString("key_id", userId)
        } else {
            val bundle = Bundle()
            bundle.putString("key_id", userId)
            this.arguments = bundle
        }
        return this
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume of the dialog, not only when it is first shown.
        chatRoomVm.acceptInvite()
    }


    /**
     * 0 means seats picked by hand, 1 means all occupied seats, and 2 means the whole room. Seat
     * taps reset it to 0.
     */
    private var micMode = 0
    /**
     * A new popup and binding are built on each open, so both checkboxes are set from `micMode`
     * rather than kept from a previous popup.
     */
    private fun showMoreMenu() {

        val popupMenuBinding = PopupMicMenuBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(
            popupMenuBinding.root,
            SizeUtils.dp2px(140f),
            SizeUtils.dp2px(70f)
        )

        popupMenuBinding.allMic.click({
            onAllMicClick(popupMenuBinding, it)
        })

        popupMenuBinding.allRoom.click({
            onAllRoomClick(popupMenuBinding, it)
        })
        when (micMode) {
            1 -> popupMenuBinding.micCheckbox.setImageResource(R.drawable.ic_check_selected)
            2 -> popupMenuBinding.roomCheckbox.setImageResource(R.drawable.ic_check_selected)
            else -> {
                // 初始化时根据 micMode 设置状态
                popupMenuBinding.micCheckbox.setImageResource(R.drawable.ic_check_normal)
                popupMenuBinding.roomCheckbox.setImageResource(R.drawable.ic_check_normal)
            }
        }

        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        // 使用 PopupHelper 显示弹窗
        PopupWindowHelper.showAsDropDown(
            popupWindow,
            mViewBinding.ivMore,  // 锚点视图
            0,        // xOff
            SizeUtils.dp2px(10f), // yOff - 增加底部间距
            Gravity.END  // 确保窗口右边与锚点右边对齐
        )
    }

    /**
     * The two menu modes are exclusive, so the room checkbox is unchecked first. Turning mode 1
     * off clears every selected seat, including ones picked by hand. Turning it on adds each
     * occupied seat and keeps seats already selected.
     */
    private fun onAllMicClick(
        popupMenuBinding: PopupMicMenuBinding,
        view: View
    ) {
        popupMenuBinding.roomCheckbox.setImageResource(R.drawable.ic_check_normal)
        if (micMode == 1) {
            micMode = 0
            popupMenuBinding.micCheckbox.setImageResource(R.drawable.ic_check_normal)
            micAdapter.selectedIds.clear()
        } else {
            // allMic mode: add all ids that have user
            val micQueue = chatRoomVm.micQueue.getValue()
            if (!micQueue.isNullOrEmpty()) {
                for ((index, mic) in micQueue) {
                    if (mic.roomUser != null && !micAdapter.selectedIds.contains(index)) {
                        micAdapter.selectedIds.add(index)
                    }
                }
            }
            micMode = 1
            popupMenuBinding.micCheckbox.setImageResource(R.drawable.ic_check_selected)
        }
        micAdapter.notifyDataSetChanged()
    }

    /**
     * Turning room mode on clears the seat selection, since the whole room is the target. Turning
     * it off leaves mode 0 with no seats selected, so sending then needs a seat pick or the
     * all-mic option.
     */
    private fun onAllRoomClick(
        popupMenuBinding: PopupMicMenuBinding,
        it: View
    ) {
        popupMenuBinding.micCheckbox.setImageResource(R.drawable.ic_check_normal)

        if (micMode == 2) {
            micMode = 0
            popupMenuBinding.roomCheckbox.setImageResource(R.drawable.ic_check_normal)
        } else {
            micAdapter.selectedIds.clear()
            micAdapter.notifyDataSetChanged()
            micMode = 2
            popupMenuBinding.roomCheckbox.setImageResource(R.drawable.ic_check_selected)
        }
    }

    private fun onCoinClick(view: View) {
        RechargeDialogHelper.show(requireContext(), childFragmentManager, "ChatRoomGiftDialog")
    }

    private fun onMoreClick(view: View) {
        showMoreMenu()
    }

    private fun onGiftTabClick(view: View) {
        if (mViewBinding.giftViewPager.currentItem != 0) {
            mViewBinding.giftViewPager.setCurrentItem(0, false)
        }
    }

    private fun onLuckyTabClick(view: View) {
        if (mViewBinding.giftViewPager.currentItem != 1) {
            mViewBinding.giftViewPager.setCurrentItem(1, false)
        }
    }

    private fun onVipTabClick(view: View) {
        if (mViewBinding.giftViewPager.currentItem != 2) {
            mViewBinding.giftViewPager.setCurrentItem(2, false)
        }
    }


    /**
     * The old tab is reset before the new one is highlighted. The lucky animation container is
     * visible only on page 1, which also decides whether a tap on the root dismisses the dialog.
     */
    private fun selectTab(tab: Int, oldTab: Int) {
        resetTabStyle(oldTab)
        when (tab) {
            0 -> {
                mViewBinding.tvGift.setTextColor(Color.parseColor("#EB6300"))
                mViewBinding.giftIndicator.visibility = View.VISIBLE
                mViewBinding.luckyGiftAnimContainer.visibility = View.INVISIBLE
            }

            1 -> {
                mViewBinding.tvLuckyGift.setTextColor(Color.parseColor("#EB6300"))
                mViewBinding.luckyGiftIndicator.visibility = View.VISIBLE
                mViewBinding.luckyGiftAnimContainer.visibility = View.VISIBLE
            }

            2 -> {
                mViewBinding.tvVipGift.setTextColor(Color.parseColor("#EB6300"))
                mViewBinding.vipGiftIndicator.visibility = View.VISIBLE
                mViewBinding.luckyGiftAnimContainer.visibility = View.INVISIBLE
            }
        }
        currentTab = tab
    }

    /**
     * Any index outside 0 to 2 leaves the styles unchanged.
     */
    private fun resetTabStyle(tab: Int) {
        when (tab) {
            0 -> {
                mViewBinding.tvGift.setTextColor(Color.WHITE)
                mViewBinding.giftIndicator.visibility = View.INVISIBLE
            }

            1 -> {
                mViewBinding.tvLuckyGift.setTextColor(Color.WHITE)
                mViewBinding.luckyGiftIndicator.visibility = View.INVISIBLE
            }

            2 -> {
                mViewBinding.tvVipGift.setTextColor(Color.WHITE)
                mViewBinding.vipGiftIndicator.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A click listener on the content consumes taps inside the panel, so they do not reach the
     * root's dismiss handler.
     */
    private fun onContentClick(view: View) {
        // do nothing
    }

    private fun onSendClick(view: View) {
        sendGift()
    }

    /**
     * On success the label shows the returned coin amount, or "0" when it is absent, and the combo
     * button appears for repeat sends. Code 4001 opens the recharge dialog instead of a toast,
     * unless that activity is already in the stack. Other failures show the server message.
     */
    private fun onGiveGiftResult(response: DataResponse<GiveGiftResponse>) {
        if (response.isSuccess) {
            mViewBinding.tvCoin.text = response.data?.userCoin?.amount?.toString() ?: "0"
            mViewBinding.giftComboView.visibility = View.VISIBLE
        } else {
            if (response.code == 4001) {
                if (!ActivityUtils.isActivityExistsInStack(RechargeDialogUI::class.java)) {
                    ActivityRouteUtils.openRechargeDialog(requireContext(), 1, "Chatroom-Gift")
                }
            } else {
                ToastUtils.showShort(response.msg)
            }
        }
    }

    /**
     * A combo tap repeats a full send with the current gift, count and receivers.
     */
    private fun onComboClick(view: View) {
        sendGift()
    }

    /**
     * Outside taps close the dialog only while the lucky animation container is invisible, which
     * `selectTab` sets on the gift and VIP pages.
     */
    private fun onRootClick(view: View) {
        if (mViewBinding.luckyGiftAnimContainer.visibility == View.INVISIBLE) {
            dismiss()
        }
    }


    /**
     * The flow is: check that a gift is selected, check for a receiver, build the order id,
     * collect target ids, then send. Each failed check shows a toast and sends nothing.
     */
    private fun sendGift() {
        val gift = chatRoomVm.selectedGift

        if (gift == null) {
            ToastUtils.showShort(getString(R.string.toast_no_gift_selected))
            return
        }
        // A receiver is required only when gifting seats: with a target user there is a fixed target,
        // and in mode 2 the whole room is the target, so an empty selection is allowed.
        if (targetUserId.isNullOrEmpty() && (micMode == 0 || micMode == 1) && micAdapter.selectedIds.size == 0) {
            ToastUtils.showShort(getString(R.string.toast_no_receiver_selected))
            return
        }
        // If the id generator throws, the current time in milliseconds is used as the order id.
        val uuid = try {
            IdGenerator(1L, 1L).nextId().toString()
        } catch (e: Exception) {
            System.currentTimeMillis().toString()
        }
        // Only room mode sends target type 2. Manual seats, all seats and a fixed target user all
        // send 0.
        val sendReceiver = if (micMode == 2) 2 else 0
        val targetIds = arrayListOf<Long>()
        // In seat mode the target ids are the user ids of selected seats that are still occupied.
        // Seats without a user are skipped.
        if (targetUserId.isNullOrEmpty()) {
            val micMap = micAdapter.micMap
            if (!micMap.isNullOrEmpty()) {
                for (idx in micAdapter.selectedIds) {
                    if (micMap[idx]?.roomUser != null) {
                        targetIds.add(micMap[idx]?.roomUser?.user?.id!!)
                    }
                }
            }
        } else {
            // With a target user set, its id is the single target id and must parse as a Long,
            // or toLong throws here.
            targetIds.add(targetUserId!!.toLong())
        }


        // The gift id reads `selectedGift` again and falls back to 0, and the count comes from the
        // send view's number picker.
        val params = GiveGiftParams(
            roomId = chatRoomVm.getRoomId(),
            giftId = chatRoomVm.selectedGift?.id ?: 0,
            giftCount = mViewBinding.sendView.getSendNumber(),
            orderId = uuid,
            targetType = sendReceiver,
            targetIds = targetIds
        )


        infoVm.giveGift(params)
    }
}
