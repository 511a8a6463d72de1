/*
 * Shows the recent NIM conversations in a rounded dialog inside the chat room, with
 * pull-to-refresh, a tap that opens a profile or a chat, and a long press that deletes a
 * conversation. The list is fed two ways: MessageVM's recentContactsData replaces the whole
 * adapter list, while the NIM recent-contact observer merges single changes into the adapter's
 * mutable list. Both view models are activity-scoped, so reloads and unread counts are shared with
 * the host screen. initView sets up the adapter before observeData registers observers, and
 * onDestroyView unregisters the ones not bound to a lifecycle.
 */
package com.alsavik.app.chatroom.dialog

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.adapter.message.ConversationAdapter
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvvm.repository.NIMRepository
import com.alsavik.app.mvvm.vm.MainVM
import com.alsavik.app.mvvm.vm.MessageVM
import com.alsavik.app.util.ActivityRouteUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import app.alsavik.alsavik.databinding.ChatroomConversationListBinding
import app.alsavik.alsavik.databinding.ItemConversationBinding
import j5.BaseBindingDialog
import h5.BaseListAdapter
import utils.AccountUtils
import utils.ContextColorUtils
import utils.GsonUtils
import utils.ToastUtils2

/**
 * 聊天室内的最近联系人列表弹框
 */
class ChatroomConversationListDialog : BaseBindingDialog<ChatroomConversationListBinding>() {

    /**
     * Pixel value of 15dp, read by the outline provider so the container's corners are clipped to
     * this radius.
     */
    val cornerRadius = SizeUtils.dp2px(15f)

    /**
     * Obtained through activityViewModels, so recent-contact data and reloads are shared with the
     * host activity rather than owned by this dialog.
     */
    private val messageViewModelLazy: MessageVM by activityViewModels()
    private val mainViewModelLazy: MainVM by activityViewModels()

    private fun getMessageViewModel() = messageViewModelLazy

    private fun getMainViewModel() = mainViewModelLazy

    /**
     * Assigned in initView before loadConversations and observeData run; the observers read it, so
     * they must not fire before initView.
     */
    lateinit var mConversationAdapter: ConversationAdapter

    /**
     * Passed as the limit to every reloadRecent call.
     */
    val pageSize = 100 // 分页大小
    override fun getDialogHeightDp(): Int {
        return 80
    }

    override fun getWidth(): Int {
        // The dialog takes 70% of the value returned by ScreenUtils.getScreenWidth(). If that value is 1080,
        // the width is 756.
        return (ScreenUtils.getScreenWidth() * 0.7).toInt()
    }

    override fun initView() {
        super.initView()

        // 设置圆角
        getBinding().containerFm.clipToOutline = true
        // The rectangle is rebuilt from the view's current width and height each time the outline
        // is asked for, so the rounding follows size changes; a null view gives no outline.
        getBinding().containerFm.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view != null) {
                    outline?.setRoundRect(0, 0, view.width, view.height, cornerRadius * 1f)
                }
            }
        }
        // 下拉刷新和上提加载
        getBinding().smartRefreshLayout.setOnRefreshListener {
            // The spinner is dismissed at once; the reloaded list arrives later through the
            // observers, not in this callback.
            it.finishRefresh()
            getMainViewModel().getUnreadMessage()
            loadConversations()
        }
        // With load-more off, loadConversations is only reached with its default isRefresh of
        // true.
        getBinding().smartRefreshLayout.setEnableLoadMore(false)

        // 会话列表相关
        mConversationAdapter = ConversationAdapter()
        mConversationAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemConversationBinding, RecentContact> {
            override fun onItemClick(
                view: View,
                data: RecentContact,
                position: Int,
                binding: ItemConversationBinding
            ) {
                // A tap on the avatar opens the profile; a tap anywhere else in the row fetches
                // user info to start a chat.
                if(view == binding.civAvatar){
                    // 跳转到个人主页
                    ActivityRouteUtils.openPersonalInfo(requireContext(), AccountUtils.toOnlyNumber(data.contactId))
                } else {
                    //跳转到聊天界面
                    NimUserInfoExtend.getUserInfo(
                        userId = data.contactId,
                        success = {
                            val nimUserInfoExtend =
                                GsonUtils.fromJson(it.extension, NimUserInfoExtend::class.java)
                            if (nimUserInfoExtend != null) {
                                // The contact's extension JSON must parse into NimUserInfoExtend,
                                // whose currencyTrader() is passed to the chat screen; if parsing
                                // yields null, the same toast as a fetch error is shown.
                                ActivityRouteUtils.startChat(requireActivity(), data.contactId, nimUserInfoExtend.currencyTrader())
                            } else {
                                ToastUtils2.showToast(requireContext(), R.string.ab_)
                            }
                        },
                        error = { code, msg ->
                            ToastUtils2.showToast(requireContext(), R.string.ab_)
                        })
                }
            }

        })
        mConversationAdapter.setOnItemLongClickListener(object: BaseListAdapter.ItemLongClickListener<ItemConversationBinding, RecentContact>() {
            override fun onItemLongClick(
                view: View,
                data: RecentContact,
                position: Int,
                binding: ItemConversationBinding
            ): Boolean {
                // The menu holds a single entry, so position 0 is the delete action.
                val dialog = com.alsavik.app.mvp.view.dialog.MenuListDialog(requireContext())
                dialog.setItems(java.util.ArrayList<String?>().also {
                    it.add(ContextColorUtils.getString(requireContext(), R.string.a63))
                })
                dialog.show()
                dialog.setOnItemClickListener { adapter, view, pos ->
                    val current = mConversationAdapter.getItems()?.indexOfFirst { it.contactId == data.contactId } ?: -1
                    if (pos == 0 && current >= 0) {
                        // deleteConversation reads the item at this index, so it has to run before
                        // the local removeAt below.
                        deleteConversation(current)
                        try {
                            val mutableConversations = mConversationAdapter.getItems()!!
                            mutableConversations.removeAt(current)
                            mConversationAdapter.notifyDataSetChanged()
                        } catch (_: Exception) {
                        }

                        // 延迟刷新未读消息数
                        getBinding().root.postDelayed({
                            getMainViewModel().refreshConversationUnreadCount()
                        }, 200)
                    }
                }
                return true
            }
        })
        // The conversation adapter is the only adapter inside the ConcatAdapter.
        val concatAdapter = ConcatAdapter(mConversationAdapter)
        getBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        getBinding().recyclerView.adapter = concatAdapter

        // 加载数据
        loadConversations()

        // 监听数据变化
        observeData()
    }

    /**
     * 删除会话
     */
    private fun deleteConversation(position: Int) {
        // Drops an index past the end of the list.
        if (position >= mConversationAdapter.getItems()!!.size) {
            return
        }
        val msgService = NIMClient.getService(MsgService::class.java)
        val recentContact = mConversationAdapter.getItems()!![position]
        // 删除会话
        msgService.deleteRecentContact(
            recentContact.contactId,
            recentContact.sessionType,
            DeleteTypeEnum.LOCAL_AND_REMOTE,
            true
        )
        // 删除消息
        msgService.clearChattingHistory(recentContact.contactId, recentContact.sessionType)
        // 取消置顶
        if (msgService.isStickTopSession(recentContact.contactId, recentContact.sessionType)) {
            // A null callback means the result of the unpin is not observed.
            msgService.removeStickTopSession(recentContact.contactId, recentContact.sessionType, null)
        }

    }

    /**
     * 加载最近联系人列表
     * @param isRefresh 用于判断是否为刷新数据
     */
    private fun loadConversations(isRefresh: Boolean = true) {
        // refreshActive runs before the reload only on a refresh.
        if (isRefresh) {
            // 刷新需要重新获取一边活跃会话列表
            getMessageViewModel().refreshActive()
        }
        // 非下拉刷新，去取最后一条数据
        val openId = if (isRefresh || mConversationAdapter.getItems().isNullOrEmpty()) {
            null
        } else {
            mConversationAdapter.getItems()!!.last()
        }
        getMessageViewModel().reloadRecent(openId, pageSize)
    }

    /**
     * Kept as a field so the same instance passed with true in observeData can be passed with
     * false in onDestroyView.
     */
    private val conversationsObserver = Observer<List<RecentContact>> { recentContactList ->
        onRecentContactsChanged(recentContactList)
    }

    /**
     * 最近联系人列表变化
     *
     */
    private fun onRecentContactsChanged(recentContactList: List<RecentContact>?) {
        // With nothing shown yet, the incoming list is copied in whole instead of merged.
        if (mConversationAdapter.getItems().isNullOrEmpty()) {
            mConversationAdapter.setItems(recentContactList?.toMutableList())
        } else {
            try {
                // Incoming contacts are merged one by one, e.g. current [B, A, D] with incoming
                // [A(unread 2), C]: A at index 1 with unread moves to the top giving [A, B, D],
                // then C is absent and is inserted at the top giving [C, A, B, D].
                for (index in recentContactList!!.indices) {
                    // 这里的index是最新的联系人列表的index
                    val newRecentContact = recentContactList[index]
                    // 当前列表中这个联系人的index
                    val oldConversationIndex =
                        mConversationAdapter.getItems()!!.indexOfFirst { it.contactId == newRecentContact.contactId }
                    // A contact not yet shown is inserted at the top, so later new contacts in the
                    // incoming list end up above earlier ones.
                    if (oldConversationIndex == -1) {
                        // 不存在 直接添加到第一条
                        mConversationAdapter.getItems()!!.add(0, newRecentContact)
                        mConversationAdapter.notifyDataSetChanged()
                    } else if (oldConversationIndex == 0) {
                        // 列表中的第一个，刷新即可
                        mConversationAdapter.getItems()!![0] = newRecentContact
                        // Index 0 is already at the top, so only that row is replaced and redrawn.
                        mConversationAdapter.notifyItemChanged(oldConversationIndex)
                    } else {
                        // 更新列表中这个联系人的数据
                        if (newRecentContact.unreadCount > 0) {
                            // 未读数大于0，需要移动到第一个
                            mConversationAdapter.getItems()!!.removeAt(oldConversationIndex)
                            // 将这个联系人移动到第一个
                            mConversationAdapter.getItems()!!.add(0, newRecentContact)
                            // Moving a row shifts every index, so the whole list is redrawn
                            // instead of one item.
                            mConversationAdapter.notifyDataSetChanged()
                        } else {
                            // 直接刷新这个位置即可
                            mConversationAdapter.getItems()!![oldConversationIndex] = newRecentContact
                            // A contact with no unread messages keeps its position and only its
                            // row is redrawn.
                            mConversationAdapter.notifyItemChanged(oldConversationIndex)
                        }
                    }
                }
            } catch (_: Exception) {
            }

        }
        // 更新会话列表未读消息数
        getMainViewModel().refreshConversationUnreadCount()
    }

    /**
     * 设置置顶的监听
     */
    private val topObserver = androidx.lifecycle.Observer<String> {
        onTopChanged(it)
    }

    /**
     * 置顶列表变化
     */
    private fun onTopChanged(topContact: String) {
    }

    /**
     * 取消置顶的监听
     */
    private val topCancelObserver = androidx.lifecycle.Observer<String> {
        onTopCancelChanged(it)
    }

    /**
     * 取消置顶列表变化
     */
    private fun onTopCancelChanged(untopContact: String) {
    }

    /**
     * 注册最近联系人消息的监听类
     */
    private fun observeData() {
        // Registers the NIM recent-contact observer; onDestroyView calls the same method with
        // false to remove it.
        NIMRepository.getInstance().observeRecentContact(conversationsObserver, true)
        // 将收到的最新消息列表返回给前端
        val dataLiveData = getMessageViewModel().recentContactsData
        // Observed with the dialog's lifecycle and replaces the adapter list wholesale, discarding
        // any rows merged in by onRecentContactsChanged.
        dataLiveData.observe(this) {
            mConversationAdapter.setItems(it?.toMutableList())
        }
        // 监听置顶
        LiveDataBus.with("recent_top", String::class.java).observeForever(topObserver)
        LiveDataBus.with("recent_top_cancel", String::class.java).observeForever(topCancelObserver)

        // 消息变化后进行消息刷新
        val refreshLiveData = LiveDataBus.with("refresh_conversation")
        // Each refresh_conversation event reloads the first page without calling refreshActive.
        refreshLiveData.observe(this) {
            getMessageViewModel().reloadRecent(null, pageSize)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observeForever observers registered in observeData.
        LiveDataBus.with("recent_top", String::class.java).removeObserver(topObserver)
        LiveDataBus.with("recent_top_cancel", String::class.java).removeObserver(topCancelObserver)
        // Passing false unregisters the same observer instance that observeData registered with
        // true.
        NIMRepository.getInstance()
            .observeRecentContact(conversationsObserver, false)
    }
}
