/*
 * Shows one tab of interaction notifications in a paged list that can be refreshed, and lets each
 * row's text be translated. The type argument read in readArguments picks a type code, 1 or 3, and
 * every load passes that code to the presenter along with a cursor. Pull-to-refresh clears the
 * cursor, and load-more sets it from the last row's updatedAt. The presenter answers through
 * onDataResult, and handleResponse uses the cursor to decide whether to replace the rows or append
 * to them. A translation tap stores the bean under its row position, and onTranslated takes it
 * back out to update that row.
 */
package com.alsavik.app.mvp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseFragment
import app.alsavik.binding.RecommendRefreshBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alsavik.app.mvp.bean.NotificationBean
import com.alsavik.app.mvp.bean.NotificationListBean
import com.alsavik.app.mvp.bean.TranslateBean
import com.alsavik.app.mvp.presenter.InteractiveMessagePresenter
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.adapter.IteractionIteraAdapter
import com.google.gson.Gson
import app.notify.NetworkUtils
import app.notify.NotificationType
import contract.InteractiveMessageView
import utils.JsonUtils
import utils.ResourceUtils
import utils.StringUtils

class InteractiveMessageFragment : BaseFragment<InteractiveMessagePresenter>(), InteractiveMessageView {
    lateinit var mViewBinding: RecommendRefreshBinding
    /**
     * Set once in readArguments and compared against two string resources everywhere else; a value
     * matching neither resource means no load is ever sent.
     */
    private var messageType: String = ""
    /**
     * Index of the tab that should load at once in initData; tabs whose index does not match wait
     * for setUserVisibleHint.
     */
    var selectPage = 0
    private val adapter = IteractionIteraAdapter()
    private val mPresenter get() = presenter
    /**
     * Guards against a second initial load: initData and setUserVisibleHint both set it before
     * they request data.
     */
    private var loaded = false
    /**
     * An empty cursor marks a first load or refresh; otherwise it holds the last row's updatedAt,
     * and handleResponse reads it to choose between replacing and appending.
     */
    private var cursor = ""
    /**
     * Holds the beans waiting for a translation, keyed by the adapter position at the time of the
     * tap.
     */
    private val pendingTranslations = HashMap<Int, NotificationListBean>()

    override fun createContentView(): View {
        mViewBinding = RecommendRefreshBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(view: View) {
        // The background colour depends only on which of the two message types this tab shows.
        if (messageType == ResourceUtils.getString(context, R.string.a7f)) {
            mViewBinding.srlCommRecom.setBackgroundColor(ResourceUtils.getColor(context, R.color.c7))
        } else {
            mViewBinding.srlCommRecom.setBackgroundColor(ResourceUtils.getColor(context, R.color.wx))
        }
        val layoutManager = LinearLayoutManager(activity)
        mViewBinding.rvCommRecom.layoutManager = layoutManager
        mViewBinding.rvCommRecom.adapter = adapter
        // Item clicks currently trigger no action for any notification type
        adapter.setOnItemClickListener { adapter, view, position ->
            when ((adapter.data[position] as NotificationListBean).itemType) {
                NotificationType.START_LIVE -> {

                }

                NotificationType.RELATIVE_POST_LIKE, NotificationType.NEW_POST -> {
                }

                NotificationType.MENTION -> {

                }
            }
        }
        // Child taps are told apart by view id: g9 opens the first user's profile, yz opens a chat
        // with that user, and a8y toggles translation of the row text.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.g9) {
                if ((adapter.data[position] as NotificationListBean).users?.size == 0)
                    return@setOnItemChildClickListener
                IntentLauncher.openPersonalInfo(
                    requireContext(),
                    (adapter.data[position] as NotificationListBean).users?.get(0)?.id.toString()
                )
            } else if (view.id == R.id.yz) {
                if ((adapter.data[position] as NotificationListBean).users?.size == 0)
                    return@setOnItemChildClickListener
                val bundle = Bundle()


                if (StringUtils.isNotEmpty((adapter.data[position] as NotificationListBean).users?.get(0)?.imUsername)) {
                    bundle.putString(
                        "imUsername",
                        (adapter.data[position] as NotificationListBean).users?.get(0)?.imUsername
                    )
                } else {
                    // Without an IM username, one is derived from the user id
                    bundle.putString(
                        "imUsername",
                        "eve" + (adapter.data[position] as NotificationListBean).users?.get(0)?.id.toString()
                    )
                }

                openActivity(IMActivity::class.java, bundle)
            } else if (view.id == R.id.a8y) {
                val postBean = adapter.data[position] as NotificationListBean
                val bt_translation =
                    adapter.getViewByPosition(position, R.id.a8y) as TextView
                val tv_content =
                    adapter.getViewByPosition(position, R.id.a79) as TextView
                // The translation button cycles through three states. A translation being shown
                // switches back to the original content. A cached translation in postContent is
                // shown without a new request. Otherwise a request is sent, unless translateStatus
                // says one is already in flight.
                if (postBean.isShowTranslate) {
                    bt_translation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        requireContext().getDrawable(R.mipmap.d6),
                        null,
                        null,
                        null
                    )
                    bt_translation.setTextColor(Color.parseColor("#D29BFC"))
                    bt_translation.text = getString(R.string.wd)
                    postBean.isShowTranslate = false
                    tv_content.text = postBean.content
                } else {
                    if (!postBean.postContent.isNullOrEmpty()) {
                        bt_translation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            requireContext().getDrawable(R.mipmap.d6),
                            null,
                            null,
                            null
                        )
                        bt_translation.setTextColor(Color.parseColor("#D29BFC"))
                        bt_translation.text = getString(R.string.we)
                        postBean.isShowTranslate = true
                        tv_content.text = postBean.postContent
                    } else {
                        // translateStatus stays true until onTranslated clears it, so repeated
                        // taps while a request is in flight send nothing.
                        if (!postBean.translateStatus) {
                            bt_translation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                requireContext().getDrawable(R.mipmap.d7),
                                null,
                                null,
                                null
                            )
                            bt_translation.text = getString(R.string.wf)
                            bt_translation.setTextColor(Color.parseColor("#999999"))
                            postBean.translateStatus = true
                            pendingTranslations[position] = postBean
                            // The row position is passed through and the bean kept under it, so
                            // onTranslated can find the same bean and its current row.
                            mPresenter.translate(
                                postBean.content,
                                position
                            )
                        }
                    }
                }
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener({
            // The cursor comes from the last row, so with an empty list there is nothing to page
            // from and load-more is ended instead. For example, a last row with updatedAt 42 sends
            // cursor "42".
            if (adapter.data.size != 0) {
                cursor =
                    (adapter.data[adapter.data.size - 1] as NotificationListBean).updatedAt.toString()
                if (messageType == ResourceUtils.getString(context, R.string.a7e)) {
                    mPresenter.loadMessages(
                        1,
                        cursor
                    )
                } else if (messageType == ResourceUtils.getString(context, R.string.a7f)) {
                    mPresenter.loadMessages(
                        3,
                        cursor
                    )
                }
            } else {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        })
        mViewBinding.srlCommRecom.setOnRefreshListener {
            // Clearing the cursor makes handleResponse replace the list and finish the refresh
            // animation instead of appending.
            cursor = ""
            if (messageType == ResourceUtils.getString(context, R.string.a7e)) {
                mPresenter.loadMessages(
                    1,
                    cursor
                )
            } else if (messageType == ResourceUtils.getString(context, R.string.a7f)) {
                mPresenter.loadMessages(
                    3,
                    cursor
                )
            }
        }
    }

    override fun readArguments(view: View) {
        // Both arguments must be present: the !! throws when arguments or the type string is
        // missing.
        messageType = arguments?.getString("type_interactive_message")!!
        selectPage = arguments?.getInt("selectPage", 0)!!
    }

    override fun initData() {
        // Set before loading so an empty list shows this layout until handleResponse may swap it.
        adapter.setEmptyView(R.layout.a1t)
        // Only the tab whose index matches selectPage, and whose type fits that index, loads here.
        // For example, selectPage 1 with the a7f type loads with code 3, while an a7e tab stays
        // unloaded until it becomes visible.
        when (selectPage) {
            0 -> {
                if (messageType == ResourceUtils.getString(context, R.string.a7e)) {
                    loaded = true
                    mPresenter.loadMessages(
                        1,
                        cursor
                    )
                }
            }

            1 -> {
                if (messageType == ResourceUtils.getString(context, R.string.a7f)) {
                    loaded = true
                    mPresenter.loadMessages(
                        3,
                        cursor
                    )
                }
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view checks keep a load from starting before the binding exists, since
        // handleResponse writes to mViewBinding.
        if (isVisibleToUser && view != null && isAdded) {
            if (!loaded) {
                loaded = true
                if (messageType == ResourceUtils.getString(context, R.string.a7e)) {
                    mPresenter.loadMessages(
                        1,
                        cursor
                    )
                } else if (messageType == ResourceUtils.getString(context, R.string.a7f)) {
                    mPresenter.loadMessages(
                        3,
                        cursor
                    )
                }


            }
        }
    }

    override fun showError(msg: String) {
    }

    fun handleResponse(it: Boolean, data: String) {
        if (it) {
            val bean =
                JsonUtils.fromJson(
                    data,
                    NotificationBean::class.java
                )
            // An empty cursor means this response answers a first load or refresh, so the rows are
            // replaced rather than appended.
            if (cursor == "") {
                mViewBinding.srlCommRecom.finishRefresh(true)
                adapter.setList(bean.data?.list)
                if (adapter.data.size == 0) {
                    adapter.setEmptyView(R.layout.a1r)
                }
            } else {
                bean.data?.list?.let { adapter.addData(it) }
            }
            // hasMore decides whether the footer stays ready for another page or shows that the
            // end has been reached.
            if (bean.data?.hasMore == true) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        } else {
            // On failure, only the refresh or the load-more that was running is reported, chosen
            // by the same cursor test.
            if (cursor == "") {
                mViewBinding.srlCommRecom.finishRefresh(false)
            } else {
                adapter.loadMoreModule.loadMoreFail()
            }
            // The empty layout is chosen only when no rows exist: a1s when the device is not
            // connected and a1r otherwise.
            if (adapter.data.size == 0) {
                if (!NetworkUtils.isConnected(context)) {
                    adapter.setEmptyView(R.layout.a1s)
                } else {
                    adapter.setEmptyView(R.layout.a1r)
                }
            }
        }
    }

    override fun onStatusResult(status: Boolean, code: Int, msg: String) {

    }

    override fun createPresenter(): InteractiveMessagePresenter {
        return InteractiveMessagePresenter(this)
    }

    /**
     * Every data result from the presenter goes through handleResponse.
     */
    override fun onDataResult(isTrue: Boolean, data: String) {
        handleResponse(isTrue, data)
    }

    override fun onTranslated(isTranslated: Boolean, content: String, position: Int) {
        // Looks up the bean that made the request, since the list may have changed since then.
        val postBean = pendingTranslations.remove(position) ?: return
        // The in-flight flag is cleared before the row checks below, so a later tap can send the
        // request again even if this row's view can no longer be updated.
        postBean.translateStatus = false
        // The bean is found by its current index, not by the stored position, because refreshes or
        // appends may have moved it.
        val index = adapter.data.indexOf(postBean)
        if (index < 0) return
        val viewHolder: RecyclerView.ViewHolder? =
            mViewBinding.rvCommRecom.findViewHolderForLayoutPosition(index)
        // A row that is off screen has no holder, so nothing is shown and postContent is left
        // unset.
        if (viewHolder !is BaseViewHolder) return
        val btTranslation = viewHolder.getView<TextView>(R.id.a8y)
        val tvContent = viewHolder.getView<TextView>(R.id.a79)
        btTranslation.setCompoundDrawablesRelativeWithIntrinsicBounds(
            requireContext().getDrawable(R.mipmap.d6),
            null,
            null,
            null
        )
        btTranslation.setTextColor(Color.parseColor("#D29BFC"))
        if (isTranslated) {
            // Only a successful result is parsed; the translated text is cached in postContent, so
            // a later toggle shows it without a new request.
            val bean = Gson().fromJson(content, TranslateBean::class.java)
            postBean.postContent = bean?.data?.text
            postBean.isShowTranslate = true
            btTranslation.text = getString(R.string.we)
            tvContent.text = postBean.postContent
        } else {
            // On failure the button goes back to its initial label and the original content is
            // left in place.
            btTranslation.text = getString(R.string.wd)
        }
    }

}
