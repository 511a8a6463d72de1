/*
 * Shows a two-column pull-to-refresh list that puts AI characters ahead of recommended users,
 * loading pages through the activity-scoped HomeVM. Refresh and load-more gestures both call
 * loadData, which stores the requested offset in listSize. The recommend observer later reads that
 * same field to tell a refresh response from a next-page response. Only refresh responses fill the
 * AI adapter and are kept in refreshData, so the AI-switch observer can redo the AI list without a
 * network call. A scroll listener given through setScrollListener is attached in initView and
 * removed in onDestroyView.
 */
package app.lorletor.alsavik.fm.home

import com.scwang.smart.refresh.layout.api.RefreshLayout
import n5.SpaceItemDecoration
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import databinding.AdapterItemHomeAiBinding
import app.alsavik.binding.PlainRefreshRecyclerBinding
import app.alsavik.binding.VideoRecommendItemBinding as RecommendItemBinding
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvvm.vm.HomeVM
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import home.HomeAiAdapter
import home.RecommendUserAdapter
import base.BaseBindingAdapter
import j5.BaseBindingFragment

/** 主页推荐：Ai + 推荐用户合并列表 */
class HomeRecommendFm : BaseBindingFragment<PlainRefreshRecyclerBinding>() {

    /**
     * Scoped to the host activity, so the view model and its LiveData outlive this fragment's
     * view.
     */
    private val viewModel: HomeVM by activityViewModels()
    private lateinit var recommendAdapter: RecommendUserAdapter
    private lateinit var aiAdapter: HomeAiAdapter
    private lateinit var concatAdapter: ConcatAdapter
    /**
     * Must be set before initView runs to be attached, and onDestroyView clears it, so a recreated
     * view gets no listener unless it is set again.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Stays null until the first successful refresh, so switch changes before then leave the AI
     * list untouched.
     */
    private var refreshData: RecommendBean.DataBean? = null

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        val aiChatEnabledLiveData = LiveDataBus.with("ai_chat_enable", Boolean::class.java)
        aiChatEnabledLiveData.observeSticky(viewLifecycleOwner) {
            // Toggling the switch re-filters the AI list from the last refresh without a new request.
            refreshData?.let {
                // Reads the bus value at call time instead of the value passed to the lambda.
                if (aiChatEnabledLiveData.value == true) {
                    aiAdapter.setItems(it.aiList)
                } else {
                    aiAdapter.setItems(ArrayList())
                }
            }
        }

        viewModel.getRecommendLiveData().observe(viewLifecycleOwner) { response: DataResponse<RecommendBean.DataBean> ->
            if (response.isSuccess) {
                val data = response.data

                // listSize still holds the offset loadData set for this request, so 0 marks a
                // refresh response.
                if (listSize == 0) {
                    refreshData = data
                    getBinding().root.finishRefresh()
                    // A null payload on refresh also ends paging, so load-more is blocked until
                    // the next pull-down.
                    if (data == null || !data.hasMore) {
                        getBinding().root.finishLoadMoreWithNoMoreData()
                    }
                    // 开关打开才传数据；关闭时传空列表
                    val aiEnabled = aiChatEnabledLiveData.value == true
                    if (aiEnabled) {
                        aiAdapter.setItems(data?.aiList)
                    } else {
                        aiAdapter.setItems(ArrayList())
                    }
                } else {
                    // For load-more, hasMore true keeps paging open, while false or null data
                    // shows the no-more-data state.
                    if (data != null && data.hasMore) {
                        getBinding().root.finishLoadMore()
                    } else {
                        getBinding().root.finishLoadMoreWithNoMoreData()
                    }
                }
                // The second argument is true only for refresh responses, for example when
                // listSize is 0 after a pull-down.
                recommendAdapter.updateData(data?.list, listSize == 0)
            } else {
                // On failure only the running indicator is stopped, and the items already shown
                // are kept.
                if (listSize == 0) {
                    getBinding().root.finishRefresh()
                } else {
                    getBinding().root.finishLoadMore()
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        getBinding().root.setOnRefreshListener { onRefresh(it) }
        getBinding().root.setOnLoadMoreListener { onLoadMore(it) }
        val emptyHeader = layoutInflater.inflate(R.layout.view_recommend_empty, null)
        // The cast relies on setEmptyView returning an object that is a RecommendUserAdapter.
        recommendAdapter = RecommendUserAdapter().setEmptyView(emptyHeader) as RecommendUserAdapter
        aiAdapter = HomeAiAdapter().apply {
            setItemBinder(object : BaseBindingAdapter.ItemBinder<AdapterItemHomeAiBinding, AiDetailEntity>() {
                override fun onItemClick(view: View, data: AiDetailEntity, position: Int, binding: AdapterItemHomeAiBinding) {
                    if (view === binding.btnChat) {
                        // A missing character falls back to id 0.
                        IntentLauncher.openAIChat(requireContext(), data.character?.id ?: 0L)
                    } else {
                        IntentLauncher.openAIDetail(requireContext(), data.character?.id ?: 0L)
                    }
                }
            })
        }
        // AI items come first, so recommended users start after the last AI card, and the
        // two-column grid lays out items from both adapters.
        concatAdapter = ConcatAdapter(aiAdapter, recommendAdapter)

        recommendAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<RecommendItemBinding, RecommendBean.DataBean.ListBean>() {
            override fun onItemClick(view: View, data: RecommendBean.DataBean.ListBean, position: Int, binding: RecommendItemBinding) {
                // Throws if an item arrives without a user.
                val user: UserBean = data.user!!
                // Compares the clicked view with each button, and any other view opens the
                // profile.
                when (view) {
                    binding.btnCall -> VideoCallActivity.start(activity as FragmentActivity, user.id, user, 1)
                    binding.btnChat -> IMActivity.start(requireContext(), user.imUsername)
                    else -> IntentLauncher.openPersonalInfo(requireContext(), user.id.toString())
                }
            }
        })

        getBinding().recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        getBinding().recyclerView.adapter = concatAdapter
        getBinding().recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(6f, 8f))

        scrollListener?.let {
            getBinding().recyclerView.addOnScrollListener(it)
        }


    }

    private fun onRefresh(it: RefreshLayout) {
        loadData()
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadData(false)
    }

    private var listSize = 0
    fun loadData(refresh: Boolean = true) {
        // 下拉刷新时传 0；加载更多时传当前适配器内推荐用户条数（不含 Ai）
        listSize = if (refresh) {
            0
        } else {
            // Example: with 20 users shown, the next request asks from offset 20. A null list
            // gives 0, which the observer then treats as a refresh.
            recommendAdapter.getData()?.size ?: 0
        }
        val aiChatEnabledLiveData = LiveDataBus.with("ai_chat_enable", Boolean::class.java)
        val include = aiChatEnabledLiveData.value ?: false
        viewModel.loadRecommend(listSize, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the listener from the old RecyclerView and forgets it, so a recreated view
        // starts without one.
        scrollListener?.let {
            getBinding().recyclerView.removeOnScrollListener(it)
        }
        scrollListener = null
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setScrollListener(scrollListener: RecyclerView.OnScrollListener): HomeRecommendFm {
        this.scrollListener = scrollListener
        return this
    }
}
