/*
 * Shows a two-column, pull-to-refresh and load-more list of recommended nearby users, paged by
 * item offset through the activity-scoped HomeVM. loadList records the offset and requests that
 * page. The nearbyList observer uses the same offset to close the right spinner and to tell the
 * adapter whether the page is a first page. Each list entry wraps a user object, and taps act on
 * that inner user. A scroll listener set before initView is attached there and removed in
 * onDestroyView.
 */
package app.lorletor.alsavik.fm.home

import n5.SpaceItemDecoration
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.alsavik.app.mvvm.vm.HomeVM
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseBindingAdapter
import j5.BaseBindingFragment
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import app.alsavik.binding.PlainRefreshRecyclerBinding
import app.alsavik.binding.VideoRecommendItemBinding
import home.HomeFollowAdapter

/**
 * 附近 tab：推荐用户列表（两列）。
 *
 * scrollListener 是可选的；若传入会被加到 recyclerView 上，
 * Fragment view 销毁时自动移除。
 */
class HomeNearbyFm : BaseBindingFragment<PlainRefreshRecyclerBinding>() {

    /** 可选的滚动监听，initView 时挂到 recyclerView 上 */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Offset of the latest request: 0 on refresh, otherwise the number of entries already in the
     * adapter. loadList writes it and the nearbyList observer reads it.
     */
    private var loadOffset = 0
    /**
     * Scoped to the host activity, so the instance is shared with anything else in that activity
     * that gets HomeVM the same way.
     */
    private val viewModel: HomeVM by activityViewModels()
    private lateinit var mAdapter: HomeFollowAdapter

    fun loadList(refresh: Boolean = true) {
        // For example, with 14 entries shown, load-more asks for offset 14. A null item list falls
        // back to 0, and the result is then handled like a refresh.
        loadOffset = if (refresh) 0 else mAdapter.items?.size ?: 0
        viewModel.getNearbyList(loadOffset)
    }

    override fun initData() {
        super.initData()
        loadList()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // loadOffset is read when the result arrives, so the result is matched to the latest
        // request. The fragment's view, not the fragment, owns this observer.
        viewModel.nearbyList.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // First page: stop the refresh spinner, and also mark load-more as exhausted
                // unless hasMore is true.
                if (loadOffset == 0) {
                    binding.root.finishRefresh()
                    if (it.data?.hasMore != true) binding.root.finishLoadMoreWithNoMoreData()
                } else {
                    // Null data is treated as hasMore false.
                    if (it.data?.hasMore == true) binding.root.finishLoadMore()
                    else binding.root.finishLoadMoreWithNoMoreData()
                }
                // Unlike a copied list, the response list is passed straight through, or null when
                // data is missing. The flag is true only for offset 0.
                mAdapter.updateData(it.data?.list, loadOffset == 0)
            } else {
                // A failed request only closes the spinner for its own kind of load, and the shown
                // entries are kept.
                if (loadOffset == 0) binding.root.finishRefresh()
                else binding.root.finishLoadMore()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.root.setOnRefreshListener { loadList() }
        binding.root.setOnLoadMoreListener { loadList(false) }

        // The empty-list layout is inflated without a parent and given to the adapter.
        mAdapter = HomeFollowAdapter().setEmptyView(layoutInflater.inflate(R.layout.empty_no_list, null)) as HomeFollowAdapter
        mAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<VideoRecommendItemBinding, RecommendBean.DataBean.ListBean>() {
            override fun onItemClick(view: View, data: RecommendBean.DataBean.ListBean, pos: Int, binding: VideoRecommendItemBinding) {
                // Every clicked entry must carry a user. Otherwise the !! throws a
                // NullPointerException before any action runs.
                val user = data.user!!
                when {
                    // The call button starts a video call with the inner user's id and object. The
                    // chat button opens IM by imUsername. Any other view opens the profile, with
                    // the id as a string.
                    view == binding.btnCall -> VideoCallActivity.start(activity as FragmentActivity, user.id, user, 1)
                    view == binding.btnChat -> IMActivity.start(requireContext(), user.imUsername)
                    else -> IntentLauncher.openPersonalInfo(requireContext(), user.id.toString())
                }
            }
        })

        // Two columns, with item spacing set by the decoration.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(6F, 8F))

        // onDestroyView 中配对移除
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        // After this, a new view gets no listener unless setScrollListener is called again before
        // initView.
        scrollListener = null
    }

    /** 设置可选的滚动监听，返回自身以便链式调用；需在 initView 之前调用才会挂上。 */
    fun setScrollListener(onScrollListener: RecyclerView.OnScrollListener) = apply {
        scrollListener = onScrollListener
    }
}
