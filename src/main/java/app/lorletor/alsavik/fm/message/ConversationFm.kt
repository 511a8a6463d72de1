/*
 * Builds the message tab as one vertical list stitched from five adapters: an "active" header, a
 * system-message row, a fixed visitor entry, an AI-chat header and the NIM recent conversations.
 * Rows are filled from activity-scoped MessageVM/MainVM LiveData, from LiveDataBus keys and from a
 * NIM recent-contact observer that merges incremental changes into the conversation list in place.
 * The adapters are lateinit, so initView must have assigned them before any of these callbacks
 * runs. Bus keys registered with observeForever, and the NIM observer, outlive the view and are
 * unregistered by hand in onDestroyView.
 */
package app.lorletor.alsavik.fm.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.binding.AiListBinding
import app.alsavik.binding.MessageItemBinding
import app.alsavik.binding.RefreshRecyclerBinding
import databinding.VisitorItemBinding
import app.alsavik.alsavik.R
import app.lorletor.alsavik.adapter.message.AiListAdapter
import app.lorletor.alsavik.adapter.message.ConversationAdapter
import app.lorletor.alsavik.adapter.message.ConversationHeaderAdapter
import app.lorletor.alsavik.adapter.message.SystemMessageAdapter
import app.lorletor.alsavik.adapter.message.VisitorListAdapter
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.ai.AiListEntity
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import com.alsavik.app.mvvm.repository.NIMRepository
import com.alsavik.app.mvvm.vm.MainVM
import com.alsavik.app.mvvm.vm.MessageVM
import app.lorletor.alsavik.util.IntentLauncher
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.bean.MessageSystemBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.InteractiveMessageActivity
import com.alsavik.app.mvp.view.dialog.ListDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import message.AiMessage
import utils.ContactIdUtil
import utils.ResourceUtils
import base.BaseBindingAdapter.ItemBinder
import base.BaseBindingAdapter.ItemLongClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import j5.BaseBindingFragment

class ConversationFm : BaseBindingFragment<RefreshRecyclerBinding>() {

    private val messageVM: MessageVM by activityViewModels()
    private val mainVM: MainVM by activityViewModels()

    private lateinit var mConversationHeader1Adapter: ConversationHeaderAdapter
    private lateinit var mConversationHeader2Adapter: SystemMessageAdapter
    private lateinit var mConversationHeader3Adapter: AiListAdapter
    private lateinit var mVisitorListAdapter: VisitorListAdapter
    private lateinit var mConversationAdapter: ConversationAdapter

    /**
     * Page size passed to every reloadRecent call, whether from a refresh, a pin change or the
     * "refresh_conversation" bus event.
     */
    private val pageSize = 100

    override fun initObservers(view: View) {
        super.initObservers(view)
        // Passing true registers the NIM observer; the matching call with false in onDestroyView
        // unregisters it.
        NIMRepository.getInstance().observeRecentContact(conversationObserver, true)

        messageVM.activeData.observe(viewLifecycleOwner) {
            // The active header always holds exactly one item, replaced by the newest value.
            mConversationHeader1Adapter.setItems(mutableListOf(it))
        }
        mainVM.systemData.observe(viewLifecycleOwner) {
            // A null systemMessage leaves the previous row in place rather than clearing it.
            it.systemMessage ?.let {
                mConversationHeader2Adapter.setItems(listOf(it))
            }
        }
        mainVM.aiListData.observe(viewLifecycleOwner) {
            // Reads the current flag from the bus; if nothing was ever posted the value is null
            // and the AI header stays hidden.
            val value = LiveDataBus.with("ai_chat_enable", Boolean::class.java).value ?: false

            // The whole AiListEntity becomes a single header row, shown only when AI chat is
            // enabled and it has at least one character; otherwise the header is emptied.
            if (value && !it.list.isNullOrEmpty()) {
                mConversationHeader3Adapter.setItems(listOf(it))
            } else {
                mConversationHeader3Adapter.setItems(arrayListOf())
            }
        }
        messageVM.recentContactsData.observe(viewLifecycleOwner) {
            // toMutableList makes a fresh copy, which the NIM observer and the delete path later
            // edit in place with set, add and removeAt.
            mConversationAdapter.setItems(it?.toMutableList())
        }

        // bus
        LiveDataBus.with("ai_chat_enable", Boolean::class.java).observe(viewLifecycleOwner) {
            // Enabling only asks for a reload, and the rows arrive later through aiListData;
            // disabling hides the header at once.
            if (it) {
                mainVM.refreshAiList()
            } else {
                mConversationHeader3Adapter.setItems(arrayListOf())
            }
        }
        // These keys are observed without a lifecycle owner, so they keep firing after the view is
        // gone until onDestroyView removes them.
        LiveDataBus.with("recent_top", String::class.java).observeForever(recentTopObserver)
        LiveDataBus.with("recent_top_cancel", String::class.java).observeForever(recentTopCancelObserver)
        LiveDataBus.with("ws/ai/msg/insert", AiMessage::class.java).observeForever(aiMessageInsertObserver)
        LiveDataBus.with("send_ai_message", AiMessage::class.java).observeForever(sendAiMessageObserver)
        LiveDataBus.with("clear_ai_unread", Long::class.java).observeForever(clearAiUnreadObserver)
        LiveDataBus.with("refresh_conversation").observe(viewLifecycleOwner) {
            // A null anchor reloads the conversation list from the newest contact.
            messageVM.reloadRecent(null, pageSize)
        }
        LiveDataBus.with("reset_ai_chat", Long::class.java).observe(viewLifecycleOwner) {
            // Only a header that shows a single character has its preview cleared; a
            // multi-character header is left as is.
            if (!mConversationHeader3Adapter.getItems().isNullOrEmpty() && !mConversationHeader3Adapter.getItems()!![0].list.isNullOrEmpty() && mConversationHeader3Adapter.getItems()!![0].list!!.size == 1) {
                mConversationHeader3Adapter.getItems()!![0].lastMessage = null
                mConversationHeader3Adapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        binding.smartRefreshLayout.apply {
            setOnRefreshListener {
                onRefresh(it)
            }
            setEnableLoadMore(false)
        }

        mConversationHeader1Adapter = ConversationHeaderAdapter()
        mConversationHeader2Adapter = SystemMessageAdapter()
        mConversationHeader3Adapter = AiListAdapter()
        mVisitorListAdapter = VisitorListAdapter()
        // One dummy element makes the visitor adapter render its single entry row; the click
        // handler never reads the value.
        mVisitorListAdapter.updateData(listOf(1), false)
        mVisitorListAdapter.setItemBinder(object : ItemBinder<VisitorItemBinding, Any>() {
            override fun onItemClick(view: View, data: Any, pos: Int, binding: VisitorItemBinding) {
                IntentLauncher.openVisitList(requireContext())
            }
        })
        mConversationAdapter = ConversationAdapter()
        mConversationAdapter.setItemBinder(object : ItemBinder<MessageItemBinding, RecentContact>() {
            override fun onItemClick(view: View, data: RecentContact, pos: Int, binding: MessageItemBinding) {
                // A tap on the avatar opens the profile by the numeric part of contactId; a tap
                // anywhere else opens the chat, passing contactId as "imUsername".
                if (view == binding.civAvatar) {
                    IntentLauncher.openPersonalInfo(requireContext(), ContactIdUtil.toOnlyNumber(data.contactId))
                } else {
                    val bundle = Bundle().apply {
                        putString("imUsername", data.contactId)
                    }
                    startActivity(Intent(requireContext(), IMActivity::class.java).apply {
                        putExtras(bundle)
                    })
                }
            }
        })
        mConversationAdapter.setItemLongClickListener(object : ItemLongClickListener<MessageItemBinding, RecentContact>() {
            override fun onItemLongClick(
                view: View,
                data: RecentContact,
                position: Int,
                binding: MessageItemBinding,
            ): Boolean {
                // The dialog has a single option, so index 0 in onDeleteItemClick means delete.
                val dialog = ListDialog(requireContext())
                val items = arrayListOf(ResourceUtils.getString(this@ConversationFm.context, R.string.a5a))
                dialog.setItems(items)
                dialog.show()
                dialog.setOnItemClickListener { adapter, view, p ->
                    val current = mConversationAdapter.getItems()?.indexOfFirst { it.contactId == data.contactId } ?: -1
                    if (current >= 0) {
                        onDeleteItemClick(current, adapter, view, p)
                    }
                }
                return true
            }
        })
        mConversationHeader3Adapter.setItemBinder(object : ItemBinder<AiListBinding, AiListEntity>() {
            override fun onItemClick(view: View, data: AiListEntity, pos: Int, binding: AiListBinding) {
                // With one character, an avatar tap opens its detail and any other tap opens its
                // chat; with several, the tap opens the AI conversation list.
                if (data.list!!.size == 1) {
                    val entity = data.list!![0]
                    if (view == binding.view1.civAvatar) {
                        IntentLauncher.openAIDetail(requireContext(), entity.character!!.id)
                    } else {
                        IntentLauncher.openAIChat(requireContext(), entity.character!!.id)
                    }
                } else {
                    IntentLauncher.openAIConversation(requireContext())
                }
            }
        })
        mConversationHeader2Adapter.setItemBinder(object : ItemBinder<MessageItemBinding, MessageSystemBean.DataBean.SystemMessageBean>() {
            override fun onItemClick(view: View, data: MessageSystemBean.DataBean.SystemMessageBean, pos: Int, binding: MessageItemBinding) {
                val bundle = Bundle().apply {
                    // Opens the interactive-message screen on page index 1.
                    putInt("selectPage", 1)
                }
                startActivity(Intent(requireContext(), InteractiveMessageActivity::class.java).apply {
                    putExtras(bundle)
                })
            }
        })

        // 设置初始数据
        mainVM.systemData.value?.systemMessage?.let {
            // Seeds the system row from the value already held by MainVM, so it appears without
            // waiting for the observer.
            mConversationHeader2Adapter.updateData(listOf(it), false)
        }

        // The constructor order is the on-screen order: active, system, visitor, AI, then
        // conversations.
        val adapter = ConcatAdapter(
            mConversationHeader1Adapter,
            mConversationHeader2Adapter,
            mVisitorListAdapter,
            mConversationHeader3Adapter,
            mConversationAdapter,
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        super.initData()
        loadConversations()
    }

    /**
     * A refresh also reloads the active header and passes a null anchor to start from the top;
     * otherwise the last loaded contact is the anchor, e.g. with 100 rows loaded items[99] is
     * passed so paging continues after it.
     */
    private fun loadConversations(refresh: Boolean = true) {
        if (refresh) {
            messageVM.refreshActive()
        }
        val contact = if (refresh || mConversationAdapter.getItems().isNullOrEmpty()) null else mConversationAdapter.getItems()!![mConversationAdapter.getItems()!!.size - 1]
        messageVM.reloadRecent(contact, pageSize)
    }

    private fun onDeleteItemClick(position: Int, adapter: BaseQuickAdapter<*, *>, view: View, p: Int) {
        // Only option 0 of the dialog deletes; other indexes do nothing.
        if (p == 0) {
            // Deletion must run before the local removal because deleteConversation reads the
            // contact at this position.
            deleteConversation(position)
            // An index that no longer fits the list makes removeAt throw, and the exception is
            // swallowed so the screen stays up.
            try {
                mConversationAdapter.getItems()!!.removeAt(position)
                mConversationAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
            }
            val delayMillis = 200L
            // The AI header update is posted 200 ms later on the root view, after the deletion
            // calls have been issued.
            binding.root.postDelayed({
                // refresh ai header
                mainVM.updateAiHeader()
            }, delayMillis)
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        // The spinner is dismissed at once; the reloads finish in the background and show up
        // through the LiveData observers.
        it.finishRefresh()
        mainVM.refreshAiList()
        this.loadConversations()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the visitor row on every resume so it shows current state after returning from
        // other screens.
        mVisitorListAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the forever observers stops them from touching adapters of a destroyed view and
        // from stacking duplicates when the view is recreated.
        LiveDataBus.with("recent_top", String::class.java).removeObserver(recentTopObserver)
        LiveDataBus.with("recent_top_cancel", String::class.java).removeObserver(recentTopCancelObserver)
        LiveDataBus.with("ws/ai/msg/insert", AiMessage::class.java).removeObserver(aiMessageInsertObserver)
        LiveDataBus.with("send_ai_message", AiMessage::class.java).removeObserver(sendAiMessageObserver)
        LiveDataBus.with("clear_ai_unread", Long::class.java).removeObserver(clearAiUnreadObserver)
        NIMRepository.getInstance().observeRecentContact(conversationObserver, false)
    }

    /**
     * Applies an incoming AI message only when the header shows a single character whose id
     * matches the message's characterId.
     */
    private val aiMessageInsertObserver: Observer<AiMessage> = Observer {
        val entities = mConversationHeader3Adapter.getItems()
        if (entities.isNullOrEmpty()) {
            return@Observer
        }
        val entity = entities[0]
        if (entity.list!!.size == 1 && entity.list!![0].character!!.id == it.characterId) {
            entity.lastMessage = it
            // Unread counts rise only when that character's chat is not the one open now, e.g. a
            // null total in aiUnreadCount is read as 0 and becomes 1.
            if (entity.list!![0].character!!.id != AiChatRepository.instance.currentCharacterId()) {
                entity.unreadCount++
                val aiUnreadCount = mainVM.aiUnreadCount.value ?: 0
                mainVM.aiUnreadCount.value = aiUnreadCount.plus(1)
            }
            mConversationHeader3Adapter.notifyDataSetChanged()
        }
    }
    /**
     * Mirrors the insert path for messages the user sent: the preview changes but unread counts
     * stay the same.
     */
    private val sendAiMessageObserver: Observer<AiMessage> = Observer {
        val entities = mConversationHeader3Adapter.getItems()
        if (entities.isNullOrEmpty()) return@Observer
        val entity = entities[0]
        if (entity.list!!.size == 1 && entity.list!![0].character!!.id == it.characterId) {
            entity.lastMessage = it
            mConversationHeader3Adapter.notifyDataSetChanged()
        }
    }
    private val clearAiUnreadObserver: Observer<Long> = Observer {
        // When the AI header is hidden there is nothing to reset, so the reload is skipped.
        if (mConversationHeader3Adapter.getItems().isNullOrEmpty()) {
            return@Observer
        }
        mainVM.loadAiList()
    }

    // conversation
    private val conversationObserver = com.netease.nimlib.sdk.Observer<List<RecentContact>> {
        // The first batch, or any batch while the list is empty, replaces the whole list.
        if (mConversationAdapter.getItems().isNullOrEmpty()) {
            mConversationAdapter.setItems(it?.toMutableList())
        } else {
            try {
                // Each changed contact is merged: a match at index 0 or with no unread messages is
                // replaced in place, a match with unread messages is moved to the top, and an
                // unknown contact is inserted at the top. For example, a contact at index 3 with
                // unread 2 moves to 0, while the same contact with unread 0 stays at 3.
                for (recent in it!!) {
                    var find = false
                    for (item in mConversationAdapter.getItems()!!.withIndex()) {
                        if (recent.contactId == item.value.contactId) {
                            find = true
                            val index = item.index
                            if (index == 0 || recent.unreadCount <= 0) {
                                mConversationAdapter.getItems()!!.set(index, recent)
                                mConversationAdapter.notifyItemChanged(index)
                            } else {
                                mConversationAdapter.getItems()!!.removeAt(index)
                                mConversationAdapter.getItems()!!.add(0, recent)
                                mConversationAdapter.notifyDataSetChanged()
                            }
                            // Contact ids are treated as unique, so the search stops at the first
                            // match.
                            break
                        }
                    }
                    if (!find) {
                        mConversationAdapter.getItems()!!.add(0, recent)
                        mConversationAdapter.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
            }
            // Hands the edited list back to the adapter so it treats the merged result as current.
            mConversationAdapter.setItems(mConversationAdapter.getItems())
        }
        // Runs after every NIM change, including the first full load.
        mainVM.updateAiHeader()
    }
    private val recentTopObserver: Observer<String> = Observer {
        // Pins the P2P session, then reloads from the top so the new ordering appears; the cancel
        // observer below does the same for unpinning.
        NIMClient.getService(MsgService::class.java).addStickTopSession(it, SessionTypeEnum.P2P, null)
        messageVM.reloadRecent(null, pageSize)
    }
    private val recentTopCancelObserver: Observer<String> = Observer {
        NIMClient.getService(MsgService::class.java).removeStickTopSession(it, SessionTypeEnum.P2P, null)
        messageVM.reloadRecent(null, pageSize)
    }

    private fun deleteConversation(position: Int) {
        // A position past the end returns before any SDK call.
        if (position >= mConversationAdapter.getItems()!!.size) {
            return
        }
        val service = NIMClient.getService(MsgService::class.java);
        val item = mConversationAdapter.getItems()!![position]

        // Removes the contact on the device and on the server, then clears its local history, and
        // unpins it only if it was pinned.
        service.deleteRecentContact(item.contactId, item.sessionType, DeleteTypeEnum.LOCAL_AND_REMOTE, true)
        service.clearChattingHistory(item.contactId, item.sessionType)
        if (service.isStickTopSession(item.contactId, item.sessionType)) {
            service.removeStickTopSession(item.contactId, item.sessionType, null)
        }
    }
}
