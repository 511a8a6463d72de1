/*
 * Shows the message tab as one scrolling list built from four stacked adapters: an active-user
 * header, a live-stream header, a single visitor row and the recent conversations. Data comes from
 * MessageVM LiveData, loaded in initData and on pull-to-refresh. It also comes in real time from a
 * NIM recent-contact observer that merges changed contacts into the conversation adapter's own
 * list. Observers registered in initObservers through observeForever or the NIM repository are
 * removed in onDestroyView, so those calls must stay paired. Deleting or merging conversations
 * asks MainVM to recount unread messages.
 */
package com.alsavik.app.fm.message

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.adapter.message.ConversationAdapter
import com.alsavik.app.adapter.message.ConversationHeader1Adapter
import com.alsavik.app.adapter.message.ConversationHeader2Adapter
import com.alsavik.app.adapter.message.VisitorListAdapter
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvp.view.dialog.BottomListDialog
import com.alsavik.app.mvvm.repository.NIMRepository
import com.alsavik.app.mvvm.vm.MainVM
import com.alsavik.app.mvvm.vm.MessageVM
import com.alsavik.app.util.ActivityRouteUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import h5.BaseListAdapter.ItemClickListener
import h5.BaseListAdapter.ItemLongClickListener
import app.alsavik.binding.RefreshRecyclerBinding2 as FmConversationBinding
import app.alsavik.alsavik.databinding.ItemConversationBinding
import app.alsavik.alsavik.databinding.ItemConversationHeader2Binding
import app.alsavik.alsavik.databinding.ItemVisitorBinding
import j5.BaseBindingFragment
import utils.AccountUtils
import utils.ContextColorUtils
import com.blankj.utilcode.util.GsonUtils
import utils.ToastUtils2
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ConversationFm : BaseBindingFragment<FmConversationBinding>() {

    private val messageVM by activityViewModels<MessageVM>()
    private val mainVM by activityViewModels<MainVM>()

    private lateinit var mConversationHeader1Adapter: ConversationHeader1Adapter
    private lateinit var mConversationHeader2Adapter: ConversationHeader2Adapter
    private lateinit var mVisitorListAdapter: VisitorListAdapter
    private lateinit var mConversationAdapter: ConversationAdapter

    /**
     * Page size passed to every loadRecentContacts call here, from loadConversations and from the
     * refresh_conversation bus event.
     */
    private val maxCount = 100

    override fun initData() {
        super.initData()
        // Runs with refresh true by default, so the active list is loaded along with the first
        // page of conversations.
        loadConversations()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)

        // Registers with true; onDestroyView passes this same observer field with false to
        // unregister it.
        NIMRepository.getInstance().observeRecentContact2(recentContactObserver, true)

        messageVM.liveStreamingLiveData.observe(viewLifecycleOwner) {
            val data = it.data
            // The live-stream header gets a row only when the call succeeded and its list has
            // entries; in every other case setData(null) clears it.
            if (it.isSuccess && data != null && !data.list.isNullOrEmpty()) {
                mConversationHeader2Adapter.setData(mutableListOf(data))
            } else {
                mConversationHeader2Adapter.setData(null)
            }
        }

        messageVM.activeListLiveData.observe(viewLifecycleOwner) {
            // The whole response is wrapped as one element, so this header holds a single row once
            // loaded.
            mConversationHeader1Adapter.setData(arrayListOf(it))
        }

        messageVM.recentContactsLiveData.observe(viewLifecycleOwner) {
            // Copied into a mutable list because onRecentContactsChanged and the long-press delete
            // edit the adapter's data in place.
            mConversationAdapter.setData(it?.toMutableList())
        }

        // observeForever is not tied to the view lifecycle; onDestroyView removes this observer
        // and the next one.
        LiveDataBus.with("recent_top", String::class.java).observeForever(recentTopObserver)

        LiveDataBus.with("recent_top_cancel", String::class.java).observeForever(recentTopCancelObserver)

        LiveDataBus.with("refresh_conversation").observe(viewLifecycleOwner) {
            // A null anchor reloads conversations from the start.
            messageVM.loadRecentContacts(null, maxCount)
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        binding.smartRefreshLayout.setOnRefreshListener(::onSmartRefresh)
        // Only pull-down refresh is enabled, and it calls loadConversations with refresh true, so
        // anchor-based paging is not reached from this view.
        binding.smartRefreshLayout.setEnableLoadMore(false)

        mConversationHeader1Adapter = ConversationHeader1Adapter()
        mConversationHeader2Adapter = ConversationHeader2Adapter()

        mVisitorListAdapter = VisitorListAdapter()
        // One element gives the visitor adapter a single row; the click handler ignores the item
        // and only opens the visit list.
        mVisitorListAdapter.data = mutableListOf(1)
        mVisitorListAdapter.setOnItemClickListener(object :
            ItemClickListener<ItemVisitorBinding, Any> {
            override fun onItemClick(
                view: View, data: Any,
                position: Int, binding: ItemVisitorBinding,
            ) {
                ActivityRouteUtils.openVisitList(requireContext())
            }
        })

        mConversationAdapter = ConversationAdapter()

        mConversationAdapter.setOnItemClickListener(object :
            ItemClickListener<ItemConversationBinding, RecentContact> {
            override fun onItemClick(
                view: View, data: RecentContact,
                position: Int, binding: ItemConversationBinding,
            ) {
                // A tap on the avatar opens the profile by the numeric form of contactId; a tap
                // anywhere else in the row tries to open the chat.
                if (view === binding.civAvatar) {
                    ActivityRouteUtils.openPersonalInfo(
                        requireContext(),
                        AccountUtils.toOnlyNumber(data.contactId)
                    )
                } else {
                    // Starting a chat needs the currencyTrader flag parsed from the user's
                    // extension JSON; if parsing gives null or the lookup fails, a toast is shown
                    // instead.
                    NimUserInfoExtend.getUserInfo(data.contactId, {
                        val userInfoExtend = GsonUtils.fromJson(
                            it.extension,
                            NimUserInfoExtend::class.java
                        )
                        if (userInfoExtend != null) {
                            ActivityRouteUtils.startChat(
                                requireActivity(),
                                data.contactId,
                                userInfoExtend.currencyTrader()
                            )
                        } else {
                            ToastUtils2.showToast(requireContext(), R.string.ab_)
                        }
                    }, { _, _ ->
                        ToastUtils2.showToast(requireContext(), R.string.ab_)
                    })
                }
            }
        })

        mConversationAdapter.setOnItemLongClickListener(object :
            ItemLongClickListener<ItemConversationBinding, RecentContact> {
            override fun onItemLongClick(
                view: View,
                data: RecentContact,
                position: Int,
                binding: ItemConversationBinding
            ): Boolean {
                val bottomListDialog = BottomListDialog(requireContext())
                bottomListDialog.setItems(arrayListOf(ContextColorUtils.getString(context, R.string.a63)))
                bottomListDialog.show()
                bottomListDialog.setOnItemClickListener { adapter, view, p ->
                    val current = mConversationAdapter.data?.indexOfFirst { it.contactId == data.contactId } ?: -1
                    if (p == 0 && current >= 0) {
                        // deleteConversation reads the contact at current, so it must run before
                        // removeAt shifts the list.
                        deleteConversation(current)
                        try {
                            val items = mConversationAdapter.data!!
                            items.removeAt(current)
                            mConversationAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                        // The unread count is recomputed 200 ms after the delete calls are issued.
                        this@ConversationFm.binding.root.postDelayed({
                            mainVM.refreshConversationUnreadCount()
                        }, 200)
                    }
                }
                // Returning true consumes the long press.
                return true
            }

        })

        mConversationHeader2Adapter.setOnItemClickListener(object :
            ItemClickListener<ItemConversationHeader2Binding, ListResponse<LiveStreamUserEntity>> {
            override fun onItemClick(
                view: View,
                data: ListResponse<LiveStreamUserEntity>,
                position: Int,
                binding: ItemConversationHeader2Binding,
            ) {
                ActivityRouteUtils.openLiveStream(requireContext())
            }
        })

        // Adapter order fixes row order from top to bottom: active header, live header, visitor
        // row, conversations.
        val concatAdapter = ConcatAdapter(
            mConversationHeader1Adapter, mConversationHeader2Adapter,
            mVisitorListAdapter, mConversationAdapter
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = concatAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

        LiveDataBus.with("recent_top", String::class.java).removeObserver(recentTopObserver)

        LiveDataBus.with("recent_top_cancel", String::class.java).removeObserver(recentTopCancelObserver)

        NIMRepository.getInstance().observeRecentContact2(recentContactObserver, false)
    }

    private val recentContactObserver = Observer<List<RecentContact>> {
        onRecentContactsChanged(it)
    }

    private val recentTopObserver = androidx.lifecycle.Observer<String> {
        onRecentTop(it)
    }

    private val recentTopCancelObserver = androidx.lifecycle.Observer<String> {
        onRecentTopCancel(it)
    }

    override fun onResume() {
        super.onResume()
        messageVM.refreshOnResume()
        // Rebinds the single visitor row each time the fragment resumes.
        mVisitorListAdapter.notifyDataSetChanged()
    }

    private fun onRecentTopCancel(it: String) {

    }

    private fun onRecentTop(it: String) {

    }


    /**
     * 收到会话消息
     */
    private fun onRecentContactsChanged(list: List<RecentContact>?) {
        // When the adapter has no list yet, the incoming list replaces it as a whole; otherwise
        // each changed contact is merged one by one.
        if (mConversationAdapter.data.isNullOrEmpty()) {
            mConversationAdapter.setData(list?.toMutableList())
        } else {
            try {
                list!!.forEach { newRecent ->
                    val currentIndex = mConversationAdapter.data!!.indexOfFirst {
                        newRecent.contactId == it.contactId
                    }
                    // Example with list [A,B,C]: an event with new contact D inserts it at the
                    // top, giving [D,A,B,C]. C arriving with unreadCount 2 is moved from index 2
                    // to the top, giving [C,A,B]. A, or a read B, is replaced in place and only
                    // that row is redrawn.
                    if (currentIndex == -1) {
                        mConversationAdapter.data!!.add(0, newRecent)
                        mConversationAdapter.notifyDataSetChanged()
                    } else {
                        if (currentIndex != 0 && newRecent.unreadCount > 0) {
                            mConversationAdapter.data!!.removeAt(currentIndex)
                            mConversationAdapter.data!!.add(0, newRecent)
                            mConversationAdapter.notifyDataSetChanged()
                        } else {
                            mConversationAdapter.data!![currentIndex] = newRecent
                            mConversationAdapter.notifyItemChanged(currentIndex)
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }
        // Runs after every merge, including a replaced or empty list.
        mainVM.refreshConversationUnreadCount()
    }


    fun deleteConversation(position: Int) {
        // Positions at or past the end of the list return without deleting anything.
        if (position >= mConversationAdapter.data!!.size) {
            return
        }
        val service = NIMClient.getService(MsgService::class.java)
        val recentContact = mConversationAdapter.data!![position]
        // Deletes the session both locally and remotely, clears its chat history, and unpins it if
        // it is stuck to the top, all keyed by contactId and sessionType.
        service.deleteRecentContact(
            recentContact.contactId,
            recentContact.sessionType, DeleteTypeEnum.LOCAL_AND_REMOTE, true
        )
        service.clearChattingHistory(recentContact.contactId, recentContact.sessionType)
        if (service.isStickTopSession(recentContact.contactId, recentContact.sessionType)) service.removeStickTopSession(
            recentContact.contactId,
            recentContact.sessionType,
            null
        )
    }

    private fun onSmartRefresh(it: RefreshLayout) {
        // Ends the refresh animation at once instead of waiting for the loads to finish.
        it.finishRefresh()
        mainVM.getUnreadMessage()
        loadConversations()
    }

    /**
     * 获取会话
     */
    private fun loadConversations(refresh: Boolean = true) {
        if (refresh) {
            messageVM.loadActiveList()
        }
        var anchor: RecentContact? = null
        // When paging, the last loaded contact becomes the anchor for the next page; a refresh
        // keeps it null and starts from the top.
        if (!refresh && !mConversationAdapter.data.isNullOrEmpty()) {
            anchor = mConversationAdapter.data!![mConversationAdapter.data!!.size - 1]
        }
        messageVM.loadRecentContacts(anchor, maxCount)
    }

}
