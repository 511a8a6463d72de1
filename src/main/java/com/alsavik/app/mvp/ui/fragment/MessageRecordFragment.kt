/*
 * Shows the recent conversations from the NIM SDK in a RecyclerView, with a header that holds a
 * row of pulsing active-user avatars and a card for interactive and system messages. Loading
 * starts in reloadConversations or onLoadMore, goes through the presenter's loadRecentContacts and
 * comes back in setRecentContactList. That method keeps pinned (stick-top) sessions as one block
 * at the head of the adapter data, newest first, with the other sessions after it. Live changes
 * from the recent-contact observer are merged into the same layout by onRecentContactsChanged, and
 * bus events pin, unpin or reload sessions. Observers registered in initView are released in
 * onDestroyView, along with every pulse animator.
 */
package com.alsavik.app.mvp.ui.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.util.IntentLauncher
import image.AvatarLoader
import base.BaseFragment
import app.alsavik.binding.RecommendRefreshBinding
import event.EventBus
import com.base.common.util.event.Event
import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alsavik.app.mvp.bean.MessageActiveBean
import com.alsavik.app.mvp.bean.MessageSystemBean
import com.alsavik.app.mvp.presenter.MessagePresenter
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.InteractiveMessageActivity
import com.alsavik.app.mvp.ui.adapter.MessageAdapter
import com.alsavik.app.mvp.view.dialog.ListDialog
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import contract.InteractiveMessageView
import app.notify.SessionStore
import utils.ContactIdUtil
import utils.JsonUtils
import util.Prefs
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2

/**
 * Implements InteractiveMessageView so the presenter can hand results back through
 * onSystemMessage, onActiveListLoaded and setRecentContactList.
 */
class MessageRecordFragment : BaseFragment<MessagePresenter>(), InteractiveMessageView {

    private lateinit var mViewBinding: RecommendRefreshBinding
    private lateinit var messageAdapter: MessageAdapter
    /**
     * Created once in addHeader. Later code dereferences it with !!, so initView must have run
     * before any presenter callback or bus observer fires.
     */
    private var headerView: View? = null

    /**
     * This view sits inside the header's t0 LinearLayout, not in the adapter's footer slot, so
     * removeAllFooterView never removes it. The system_message_unread observer writes its texts.
     */
    private var footerView: View? = null

    /**
     * A value of 0 makes the next setRecentContactList call replace the list; any other value
     * makes it append. reloadConversations and onLoadMore set it before each query.
     */
    private var pageOffset = 0
    /**
     * A page that comes back with fewer than this many contacts ends load-more.
     */
    private val pageSize = 100
    /**
     * Holds only the most recently started pulse. The animators list below holds every one of
     * them.
     */
    private var animator: ObjectAnimator? = null
    private val animators = mutableListOf<ObjectAnimator>()

    override fun createPresenter(): MessagePresenter = MessagePresenter(this)

    override fun createContentView(): View {
        mViewBinding = RecommendRefreshBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(rootView: View) {

        messageAdapter = MessageAdapter()
        mViewBinding.rvCommRecom.layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvCommRecom.adapter = messageAdapter
        // Keeps the header visible when the empty view is shown, so the activity row and message
        // card stay on screen with no conversations.
        messageAdapter.headerWithEmptyEnable = true
        addHeader()

        messageAdapter.setOnItemClickListener { adapter, view, position ->
            openChat(
                adapter, view, position
            )
        }
        messageAdapter.setOnItemChildClickListener { adapter, view, position ->
            onAvatarClick(
                adapter, view, position
            )
        }
        messageAdapter.setOnItemLongClickListener { adapter, view, position ->
            showItemMenu(
                adapter, view, position
            )
        }
        // Paging continues in onLoadMore, which anchors the next query on the last loaded contact.
        messageAdapter.loadMoreModule.setOnLoadMoreListener({
            onLoadMore()
        })
        // A pull-to-refresh runs the same reset-and-reload sequence as onVisible.
        mViewBinding.srlCommRecom.setOnRefreshListener { onRefresh(it) }

        // Both registrations are undone with false in onDestroyView, so the SDK stops calling into
        // a destroyed view.
        observeRecentContacts(true)
        registerObserver(true)
    }

    /**
     * Builds the header once: an empty t0 container that gets the message card. Avatar rows are
     * added later by onActiveListLoaded into sj.
     */
    private fun addHeader() {
        headerView = View.inflate(context, R.layout.a2u, null)
        val llActiveMessage = headerView!!.findViewById<LinearLayout>(R.id.t0)
        // Clears whatever the inflated layout already placed in the container, so the message card
        // is its only child.
        llActiveMessage.removeAllViews()
        footerView = View.inflate(context, R.layout.a2v, null)
        footerView!!.findViewById<CircleImageView>(R.id.g9).setImageResource(R.mipmap.eb)
        footerView!!.findViewById<CircleImageView>(R.id.gh).visibility = View.GONE
        footerView!!.findViewById<ImageView>(R.id.pr).visibility = View.GONE
        footerView!!.findViewById<TextView>(R.id.a7_).setText(R.string.a_m)
        footerView!!.setOnClickListener { openInteractiveMessages(it) }
        // Fixes the card height at 80dp. The cast requires the host to be a FragmentActivity.
        footerView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(context as FragmentActivity, 80f)
        )
        llActiveMessage.addView(footerView)
        // From here the header is part of the adapter, so its views persist across setNewData
        // calls.
        messageAdapter.setHeaderView(headerView!!)
    }

    override fun readArguments(view: View) {}

    override fun onSystemMessage(b: Boolean, s: String) {
        showSystemMessage(b, s);
    }


    fun showSystemMessage(isSuccess: Boolean, response: String) {}


    /**
     * Shows the system info cached in Prefs under the SessionStore key right away, before any
     * fresh load comes back. Nothing is shown when the cached string is empty.
     */
    override fun initData() {
        val messageSystemInfo = Prefs.getString(SessionStore.getInstance().systemInfoKey)
        if (StringUtils.isNotEmpty(messageSystemInfo)) {
            showSystemMessage(true, messageSystemInfo);
        }
    }

    /**
     * On success, rebuilds the avatar row from the JSON response. On failure, or when the parsed
     * list is empty, hides both the scroll view and the az9 view.
     */
    override fun onActiveListLoaded(isSuccess: Boolean, response: String) {
        if (isSuccess) {
            val listActivities = headerView!!.findViewById<LinearLayout>(R.id.sj);
            // Stops the previous infinite pulses before their views are removed. Otherwise they
            // would keep running on detached views.
            animators.forEach { it.cancel() }
            animators.clear()
            listActivities?.removeAllViews();

            val scviews = headerView!!.findViewById<HorizontalScrollView>(R.id.mn);
            scviews?.visibility = View.VISIBLE;
            headerView!!.findViewById<View>(R.id.az9)?.visibility = View.VISIBLE

            val props = JsonUtils.fromJson(response, MessageActiveBean::class.java)
            // Becomes 0 when parsing fails or the data or list is null, which takes the hide
            // branch.
            var actCount = props?.data?.list?.size ?: 0;
            if (actCount > 0) {
                props?.data?.list?.forEach { activeBean: MessageActiveBean.DataBean.ListBean ->
                    val avatarView = View.inflate(context, R.layout.a3p, null)
                    val vRing = avatarView.findViewById<View>(R.id.az8)
                    val noAvatar = avatarView.findViewById<CircleImageView>(R.id.gc)
                    val badge = avatarView.findViewById<CircleImageView>(R.id.gd)
                    val name = avatarView.findViewById<TextView>(R.id.a68)

                    AvatarLoader.load(context, noAvatar, activeBean.user?.avatar)
                    name.text = activeBean.user?.nickname
                    // The region badge is set only when a user object is present. Otherwise the
                    // badge keeps its layout default.
                    activeBean.user?.let { it ->
                        badge.setImageResource(
                            it.getRegionIv(context as FragmentActivity)
                        )
                    }

                    avatarView.setOnClickListener {
                        openUserProfile(activeBean, it)
                    }

                    // Each avatar starts its own endless pulse; every animator is kept so all of
                    // them are cancelled on reload and in onDestroyView.
                    animator = ObjectAnimator.ofFloat(vRing, "alpha", 1f, 0f, 1f).apply {
                        duration = 2000
                        repeatCount = ObjectAnimator.INFINITE
                        start()
                    }
                    animator?.let { animators.add(it) }
                    // Avatars are appended in response order.
                    listActivities?.addView(avatarView);

                }
            } else {
                scviews?.visibility = View.GONE;
                headerView!!.findViewById<View>(R.id.az9)?.visibility = View.GONE;
            }
        } else {
            val scviews = headerView!!.findViewById<HorizontalScrollView>(R.id.mn);
            scviews?.visibility = View.GONE;
            headerView!!.findViewById<View>(R.id.az9)?.visibility = View.GONE;
        }
    }

    /**
     * Takes one page of contacts from the presenter. pageOffset decides between building the first
     * page, with the pinned block on top, and appending an older page.
     */
    override fun setRecentContactList(
        isSuccess: Boolean, recentContactList: MutableList<RecentContact>
    ) {
        // Measured on the raw result before pinned entries are removed. For example, 100 results
        // with 3 pinned still count as a full page and keep load-more open.
        val noMoreData = recentContactList.size < pageSize
        if (!isSuccess) {
            // On failure, stops the refresh spinner for a first-page load or marks load-more as
            // failed for a later page. The list is left unchanged.
            if (pageOffset == 0) {
                mViewBinding.srlCommRecom.finishRefresh()
            } else {
                messageAdapter.loadMoreModule.loadMoreFail()
            }
            return
        }

        if (pageOffset == 0) {

            // First page: pinned sessions go first, the rest follow
            val list =
                NIMClient.getService(MsgService::class.java).queryStickTopSessionBlock()
            // The pinned set comes from the SDK, not from this page. Pinned sessions older than
            // the first page therefore still appear at the top.
            if (list.size > 0) {
                val topContactList: MutableList<RecentContact> = mutableListOf();
                for (info in list) {
                    val recentContact: RecentContact? =
                        NIMClient.getService(MsgService::class.java)
                            .queryRecentContact(info.sessionId, info.sessionType)
                    // A pinned session with no stored recent contact gets an empty placeholder
                    // stamped with the current time, so it still has a row and sorts as newest.
                    if (recentContact != null) {
                        topContactList.add(recentContact);
                    } else {
                        val emptyRecentContact =
                            NIMClient.getService(MsgService::class.java).createEmptyRecentContact(
                                info.sessionId,
                                info.sessionType,
                                0,
                                System.currentTimeMillis(),
                                false
                            )
                        topContactList.add(emptyRecentContact)
                    }
                }
                // Sorts by time, descending. For example, times 5 and 9 become 9 then 5, and equal
                // times compare as 0.
                topContactList.sortWith { o1, o2 ->
                    when {
                        o1.time == o2.time -> 0
                        o2.time < o1.time -> -1
                        else -> 1
                    }
                }
                messageAdapter.setNewData(topContactList)

                // Drops the pinned entries from the page because they were already added at the
                // head. Without this, they would appear twice.
                val it: MutableIterator<RecentContact> = recentContactList.iterator()
                while (it.hasNext()) {
                    val recentContact: RecentContact = it.next()
                    if (NIMClient.getService(MsgService::class.java)
                            .isStickTopSession(recentContact.contactId, recentContact.sessionType)
                    ) {
                        it.remove()
                    }
                }

                messageAdapter.addData(recentContactList)

            } else {
                messageAdapter.setNewData(recentContactList)
            }

            // Only adapter footers are removed. The message card in the header is unaffected.
            if (messageAdapter.footerLayoutCount > 0) {
                messageAdapter.removeAllFooterView();
            }

            // Checks the page after pinned entries were removed from it, not the total adapter
            // size.
            if (recentContactList.size == 0) messageAdapter.setEmptyView(R.layout.a1r)
            mViewBinding.srlCommRecom.finishRefresh()
        } else {
            // Pinned sessions are already on top, skip them on later pages
            var it: MutableIterator<RecentContact> = recentContactList.iterator()
            while (it.hasNext()) {
                val recentContact: RecentContact = it.next()
                if (NIMClient.getService(MsgService::class.java)
                        .isStickTopSession(recentContact.contactId, recentContact.sessionType)
                ) {
                    it.remove()
                }
            }


            messageAdapter.addData(recentContactList)
        }
        // Passing true to loadMoreEnd hides the load-more end view. Otherwise the module is reset
        // so another scroll can trigger onLoadMore.
        if (noMoreData) {
            messageAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            messageAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun onLoadMore() {
        // The current item count, including the pinned block, becomes the non-zero offset that
        // makes the result an append. For example, 3 pinned plus 97 others gives 100 and allows
        // another query. A shorter list means the first page was already short.
        pageOffset = messageAdapter.data.size
        if (pageOffset >= pageSize) {
            // Anchors on the last item and asks for older contacts.
            presenter.loadRecentContacts(getLastContact(), QueryDirectionEnum.QUERY_OLD, pageSize)
        } else {
            messageAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        presenter.resetCache()
        presenter.loadSystemInfo()
        reloadConversations()
    }

    /**
     * Each time the fragment becomes visible, the presenter cache is reset, system info is
     * reloaded and the list is rebuilt from the first page.
     */
    override fun onVisible() {
        super.onVisible()
        presenter.resetCache()
        presenter.loadSystemInfo()
        reloadConversations()
    }

    /**
     * Handles bus events by key. For the two pin keys, event.data must be a String user id, or the
     * cast throws.
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.key) {
            "recent_top" -> {
                val userId = event.data as String
                val msgService = NIMClient.getService(MsgService::class.java)
                val stickTopSession = msgService.isStickTopSession(
                    userId, SessionTypeEnum.P2P
                )
                // An already pinned P2P session is left alone.
                if (stickTopSession) return

                var recentContact: RecentContact? = null
                // The loop has no break, so the last matching contactId wins.
                for (cache in messageAdapter.data) {
                    if (cache.contactId == userId) {
                        recentContact = cache
                    }
                }
                // If the user has no row in the list, an empty P2P contact is made so the pin
                // request still has an id and type.
                if (recentContact == null) {
                    recentContact = msgService.createEmptyRecentContact(
                        userId,
                        SessionTypeEnum.P2P,
                        0,
                        System.currentTimeMillis(),
                        false
                    )
                }

                val future = msgService.addStickTopSession(
                    recentContact?.contactId, recentContact?.sessionType, null
                )
                future.setCallback(object : RequestCallback<StickTopSessionInfo?> {
                    override fun onSuccess(stickTopSessionInfo: StickTopSessionInfo?) {
                        ToastUtils2.showToast(context, R.string.a_y)

                        // Removes the contact's old unpinned row, if the adapter holds an equal
                        // element. The pinned block is rebuilt below anyway.
                        val findIndex = messageAdapter.data.indexOf(recentContact)
                        if (findIndex >= 0) messageAdapter.remove(findIndex)

                        // Drop the pinned block at the head, it is rebuilt below
                        val data = messageAdapter.data
                        // Strips entries from the head while they are pinned and stops at the
                        // first unpinned one. This relies on pinned rows always forming a prefix.
                        val it = data.iterator()
                        while (it.hasNext()) {

                            val next = it.next()
                            val stickTopSession = msgService.isStickTopSession(
                                next.contactId, next.sessionType
                            )
                            if (stickTopSession) {
                                it.remove()
                            } else {
                                break
                            }
                        }
                        // Sets the same list instance back so the adapter redraws after the
                        // in-place removals.
                        messageAdapter.setNewData(data)


                        // Rebuilds the pinned block from the SDK, which now includes the newly
                        // pinned session, using placeholders where no recent contact exists.
                        val topList = msgService.queryStickTopSessionBlock()
                        val topContactList: MutableList<RecentContact> = mutableListOf();
                        for (info in topList) {
                            var item: RecentContact? =
                                msgService.queryRecentContact(info.sessionId, info.sessionType)
                            if (item == null) {
                                item = msgService.createEmptyRecentContact(
                                    info.sessionId, info.sessionType, 0, System.currentTimeMillis(), false
                                )
                            }
                            topContactList.add(item)
                        }

                        // Newest first, matching the first-page sort; equal times keep their
                        // relative order.
                        topContactList.sortWith { o1, o2 -> o2.time.compareTo(o1.time) }
                        // Inserts the whole block at position 0, ahead of the unpinned rows that
                        // were kept.
                        messageAdapter.addData(0, topContactList)


                    }

                    override fun onFailed(code: Int) {
                        ToastUtils2.showToast(context, R.string.a_x)
                    }

                    override fun onException(exception: Throwable?) {
                        ToastUtils2.showToast(context, R.string.a_w)
                        Log.e("TAG", "\u7f6e\u9876\u62a5\u9519", exception)
                    }
                })
            }

            "recent_top_cancel" -> {
                // Mirrors the pin branch. Nothing happens unless the session is currently pinned
                // as P2P.
                var recentUserId = event.data as String
                val msgService = NIMClient.getService(MsgService::class.java)
                val stickTopSession = msgService.isStickTopSession(
                    recentUserId, SessionTypeEnum.P2P
                )
                if (!stickTopSession) return

                var recentContact: RecentContact? = null
                for (cache in messageAdapter.data) {
                    if (cache.contactId == recentUserId) {
                        recentContact = cache
                    }
                }
                // Falls back to the raw id and P2P when the user has no row in the list.
                val future = msgService.removeStickTopSession(
                    recentContact?.contactId ?: recentUserId,
                    recentContact?.sessionType ?: SessionTypeEnum.P2P,
                    null
                )

                future.setCallback(object : RequestCallback<Void?> {
                    override fun onSuccess(param: Void?) {
                        ToastUtils2.showToast(context, R.string.a94)
                        // If the user has no row, the toast is the only visible effect.
                        val findIndex = messageAdapter.data.indexOf(recentContact)

                        if (findIndex >= 0) {
                            // Split into pinned and unpinned, then re-sort the unpinned part
                            val topList: MutableList<RecentContact> = mutableListOf();
                            val unTopList: MutableList<RecentContact> = mutableListOf();
                            // The item is taken out first so the partition below covers only the
                            // other rows.
                            val item = messageAdapter.data[findIndex];
                            messageAdapter.data.removeAt(findIndex);
                            val topCount = messageAdapter.data.size;
                            // Splits the remaining rows by current pinned state. After a
                            // successful unpin, the removed item would no longer count as pinned
                            // in any case.
                            for (index in 0 until topCount) {
                                val cancelTop = messageAdapter.data[index];
                                val stickTopSession = msgService.isStickTopSession(
                                    cancelTop.contactId, cancelTop.sessionType
                                )
                                if (stickTopSession) {
                                    topList.add(cancelTop);
                                } else {
                                    unTopList.add(cancelTop);
                                }
                            }
                            // The unpinned item rejoins the ordinary rows and the descending time
                            // sort places it by its time. For example, with others at 9 and 3 and
                            // the item at 5, the order becomes 9, 5, 3.
                            unTopList.add(item);
                            unTopList.sortWith { o1, o2 ->
                                if (o2.time > o1.time) {
                                    1
                                } else if (o2.time < o1.time) {
                                    -1
                                } else {
                                    0
                                }
                            }
                            // The pinned rows keep their previous relative order and are not
                            // re-sorted here.
                            messageAdapter.setNewData(topList)
                            messageAdapter.addData(unTopList)
                        }
                    }

                    override fun onFailed(code: Int) {
                        ToastUtils2.showToast(context, R.string.a93)
                    }

                    override fun onException(exception: Throwable?) {
                        ToastUtils2.showToast(context, R.string.a92)
                        Log.e("TAG", "\u53d6\u6d88\u7f6e\u9876\u62a5\u9519", exception)
                    }
                })
            }

            "delete_im_conversation" -> {
                // Deletions trigger a full first-page reload rather than an in-place removal.
                reloadConversations()
            }
        }
    }

    /**
     * Merges changed contacts one by one. Pinned ones go into the head block of length size, and
     * the others go to the position right after it.
     */
    private fun onRecentContactsChanged(list: MutableList<RecentContact>) {
        for (recentContact in list) {
            val msgService = NIMClient.getService(MsgService::class.java)
            // The first `size` items of the adapter are the pinned sessions
            val size = msgService.queryStickTopSessionBlock().size
            val cacheSize = messageAdapter.data.size

            val stickTopSession = msgService.isStickTopSession(
                recentContact.contactId, recentContact.sessionType
            )
            if (stickTopSession) {
                var index = -1
                // Looks only within the pinned prefix, capped at the adapter size.
                for (i in 0 until size) {
                    if (i < cacheSize) {
                        val stickTopContact = messageAdapter.data[i]
                        if (stickTopContact.contactId == recentContact.contactId) {
                            index = i
                            break
                        }
                    }
                }

                if (index > -1) {
                    // An update to the first pinned row is written in place, since it is already
                    // on top.
                    if (index == 0) {
                        messageAdapter.setData(index, recentContact)
                    } else {
                        // Newer than the first pinned item: move it to the top
                        if (recentContact.time > messageAdapter.data[0].time) {
                            messageAdapter.remove(index)
                            messageAdapter.addData(0, recentContact)
                        } else {
                            messageAdapter.setData(index, recentContact)
                        }
                    }
                } else {

                    // A pinned contact that is not yet shown is inserted at the very top, whatever
                    // its time.
                    messageAdapter.addData(0, recentContact)
                }
            } else {
                var index = -1
                // Searches only past the pinned prefix, so an unpinned row is never matched
                // against a pinned one.
                for (i in size until cacheSize) {
                    if (i < cacheSize) {
                        val userConversation = messageAdapter.data[i]
                        if (userConversation.contactId == recentContact.contactId) {
                            index = i
                            break
                        }
                    }
                }

                if (index > -1) {

                    // Already the first unpinned row: its data is replaced and it stays in place.
                    if (index == size) {
                        if (cacheSize > size) {
                            messageAdapter.setData(size, recentContact)
                        } else {
                            messageAdapter.addData(recentContact)
                        }
                    } else {
                        // Newer than its current entry: move it right below the pinned block
                        if (recentContact.time > messageAdapter.data[index].time) {
                            messageAdapter.remove(index)
                            if (cacheSize > size) {
                                messageAdapter.addData(size, recentContact)
                            } else {
                                messageAdapter.addData(recentContact)
                            }
                        } else {
                            messageAdapter.setData(index, recentContact)
                        }
                    }
                } else {
                    // A new unpinned contact goes to index size, the top of the ordinary rows, or
                    // is appended when nothing follows the pinned block. For example, with size 2
                    // and cacheSize 5, it lands at index 2.
                    if (cacheSize > size) {
                        messageAdapter.addData(size, recentContact)
                    } else {
                        messageAdapter.addData(recentContact)
                    }
                }
            }
        }

        // Clears adapter footers as soon as there is any row. The empty view is handled by the
        // adapter itself.
        if (messageAdapter.data.size > 0) {
            messageAdapter.removeAllFooterView();
        }
    }

    private fun openUserProfile(activeBean: MessageActiveBean.DataBean.ListBean, view: View) {
        IntentLauncher.openPersonalInfo(requireContext(), activeBean.user?.id.toString())
    }

    /**
     * Opens the interactive message screen, passing 1 under selectPage in the bundle.
     */
    private fun openInteractiveMessages(view: View) {
        val bundle = Bundle()
        bundle.putInt("selectPage", 1)
        openActivity(InteractiveMessageActivity::class.java, bundle)
    }

    private fun openChat(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Ignores positions past the data, so a click cannot index out of range.
        if (position >= messageAdapter.data.size) {
            return
        }
        val bundle = Bundle()

        // The contact id is passed on as the IM user name for the chat screen.
        bundle.putString("imUsername", messageAdapter.data[position].contactId)
        openActivity(IMActivity::class.java, bundle)
    }

    private fun onAvatarClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the g9 child opens a profile. Its id is converted by ContactIdUtil.toOnlyNumber
        // first.
        if (view.id == R.id.g9) {
            IntentLauncher.openPersonalInfo(
                requireContext(),
                ContactIdUtil.toOnlyNumber(messageAdapter.data[position].contactId)
            )
        }
    }

    /**
     * Shows a one-entry menu. Returning true consumes the long click so no normal item click
     * follows.
     */
    private fun showItemMenu(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val dialog = ListDialog(context as FragmentActivity)
        val list = ArrayList<String>()

        list.add(ResourceUtils.getString(context, R.string.a5a))
        dialog.setItems(list)
        dialog.show()
        // The contact id is captured when the menu opens and looked up again on tap, since live
        // updates may move or remove rows while the dialog is shown.
        val contactId = messageAdapter.data.getOrNull(position)?.contactId
        dialog.setOnItemClickListener { mAdapter, mView, mPosition ->
            val current = messageAdapter.data.indexOfFirst { it.contactId == contactId }
            // If the contact has left the list, the tap does nothing.
            if (current >= 0) {
                onDeleteConfirmed(
                    current, mAdapter, mView, mPosition
                )
            }
        }
        return true
    }

    private fun onDeleteConfirmed(
        position: Int, adapter: BaseQuickAdapter<*, *>, view: View, which: Int
    ) {
        // which is the tapped menu row. Only the single entry, 0, is handled.
        when (which) {
            0 -> {
                // deleteContact reads data[position], so it must run before the row is removed
                // from the adapter.
                deleteContact(position)
                messageAdapter.remove(position)
                if (messageAdapter.data.size == 0) messageAdapter.setEmptyView(R.layout.a1r)
                EventBus.post(Event("update_message_conversation", null))
            }
        }
    }

    /**
     * Deletes the recent contact locally and remotely, clears its chat history and unpins it if
     * pinned. The caller updates the adapter.
     */
    private fun deleteContact(position: Int) {
        if (position >= messageAdapter.data.size) {
            return
        }
        val service = NIMClient.getService(MsgService::class.java)
        val recentContact = messageAdapter.data[position]
        service.deleteRecentContact(
            recentContact.contactId, recentContact.sessionType, DeleteTypeEnum.LOCAL_AND_REMOTE, true
        )
        service.clearChattingHistory(recentContact.contactId, recentContact.sessionType)
        if (service.isStickTopSession(recentContact.contactId, recentContact.sessionType)) {
            service.removeStickTopSession(
                recentContact.contactId,
                recentContact.sessionType,
                null
            );
        }
        EventBus.post(Event("update_message_conversation", null))
    }

    /**
     * Returns null on an empty list. Otherwise it returns the last row, which is the oldest loaded
     * one and serves as the anchor for older pages.
     */
    private fun getLastContact(): RecentContact? {
        var result: RecentContact? = null
        if (messageAdapter.data.size != 0) {
            result = messageAdapter.data[messageAdapter.data.size - 1]
        }
        return result;
    }

    private fun reloadConversations() {
        // Resetting to 0 makes the coming result replace the list and rebuild the pinned block.
        pageOffset = 0
        // The anchor is stamped 100 ms in the future so that a QUERY_OLD search also returns
        // contacts updated in the current instant.
        val anchor = NIMClient.getService(MsgService::class.java)
            .createEmptyRecentContact(null, SessionTypeEnum.P2P, 0, System.currentTimeMillis() + 100, false)
        presenter.loadRecentContacts(anchor, QueryDirectionEnum.QUERY_OLD, pageSize)
    }

    /**
     * Held in a field so that the same instance is passed when registering and unregistering.
     */
    private val recentContactObserver = Observer<List<RecentContact>> { list ->
        onRecentContactsChanged(list.toMutableList())
    }

    private fun observeRecentContacts(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeRecentContact(recentContactObserver, register)
    }

    /**
     * The register flag drives the SDK deletion observer. The LiveDataBus observer is bound to the
     * fragment's lifecycle instead.
     */
    private fun registerObserver(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContactDeleted({ user ->
            onRecentContactDeleted(
                user
            )
        }, register)
        LiveDataBus.with("system_message_unread", MessageSystemBean::class.java)
            .observe(this, {
                // A system-info update also ends an active pull-to-refresh.
                mViewBinding.srlCommRecom.finishRefresh()

                val tvFooterMsg = footerView!!.findViewById<TextView>(R.id.a5f)
                val tvFooterTime = footerView!!.findViewById<TextView>(R.id.a8j)
                val tvFooterMsgCount = footerView!!.findViewById<TextView>(R.id.a90)

                val contentMsg = it.data?.systemMessage?.content
                if (StringUtils.isNotEmpty(contentMsg)) {
                    tvFooterMsg.text = contentMsg
                } else {
                    tvFooterMsg.setText(R.string.a8d)
                }

                val updateTime = it.data?.systemMessage?.updatedAt
                // Visibility depends on updatedAt, while the displayed text comes from updateTime.
                if (StringUtils.isNotEmpty(updateTime)) {
                    tvFooterTime.visibility = View.VISIBLE

                    val updateTimeText = it.data?.systemMessage?.updateTime
                    tvFooterTime.text = updateTimeText
                } else {
                    tvFooterTime.visibility = View.GONE
                }

                // A missing count is treated as 0 and hides the badge. Counts above 99 show as
                // 99+, so 120 displays as 99+.
                val unreadCount = it.data?.systemMessage?.unreadCount ?: 0
                if (unreadCount <= 0) {
                    tvFooterMsgCount.visibility = View.GONE
                } else {
                    tvFooterMsgCount.visibility = View.VISIBLE
                    if (unreadCount > 99) {
                        tvFooterMsgCount.text = "99+".toString()
                    } else {
                        tvFooterMsgCount.text = unreadCount.toString()
                    }
                }
            })
    }


    override fun onDestroyView() {
        registerObserver(false)
        observeRecentContacts(false)
        // This one is also in animators. The separate cancel covers the field itself.
        animator?.cancel()
        animators.forEach { it.cancel() }
        animators.clear()
        super.onDestroyView()
    }

    companion object {
        // Tells other screens that the conversation list changed
        private fun onRecentContactDeleted(recentContact: RecentContact) {
            EventBus.post(Event("update_message_conversation", null))
        }
    }

}
