/*
 * Shows a two-column, pull-to-refresh and load-more list of followed users, paged by item offset
 * through the activity-scoped FollowVM. loadList stores the offset and asks the view model for
 * that page. The followList observer reads the same offset to pick which finish call the refresh
 * layout gets and whether the adapter gets a first page or a follow-on page. Loading more reads
 * mAdapter, so it only works after initView has built the adapter. A scroll listener set
 * beforehand is attached in initView and detached in onDestroyView.
 */
package app.lorletor.alsavik.fm.home

import n5.SpaceItemDecoration
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.alsavik.app.mvvm.vm.FollowVM
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseBindingAdapter
import j5.BaseBindingFragment
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import app.alsavik.binding.PlainRefreshRecyclerBinding
import app.alsavik.binding.VideoRecommendItemBinding
import home.FollowUserAdapter

/**
 * 关注 tab：关注的人列表（两列）。
 *
 * 另附可选 RecyclerView.OnScrollListener；若传入会被加到 recyclerView 上，
 * Fragment view 销毁时自动移除。
 */
class HomeFollowFm : BaseBindingFragment<PlainRefreshRecyclerBinding>() {

    /** 可选的滚动监听，initView 时挂到 recyclerView 上 */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Offset of the latest request: 0 for a refresh, otherwise the number of items already shown.
     * loadList and the followList observer both use it.
     */
    private var loadOffset = 0
    /**
     * Scoped to the host activity, so the instance is shared with anything else in that activity
     * that gets FollowVM the same way.
     */
    private val viewModel: FollowVM by activityViewModels()
    private lateinit var mAdapter: FollowUserAdapter

    fun loadList(refresh: Boolean = true) {
        // For example, with 20 users shown, load-more requests offset 20. If the adapter has no
        // items yet, the offset falls back to 0 and the result is then handled as a refresh.
        loadOffset = if (refresh) 0 else mAdapter.items?.size ?: 0
        viewModel.getFollowList(loadOffset)
    }

    override fun initData() {
        super.initData()
        loadList()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // The observer reads loadOffset at delivery time, so it assumes the latest request started
        // this result. It is observed with the view lifecycle as owner, not the fragment.
        viewModel.followList.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // Offset 0 is a first page. When hasMore is false, or data is missing, load-more
                // is also marked as exhausted.
                if (loadOffset == 0) {
                    binding.root.finishRefresh()
                    if (it.data?.hasMore != true) binding.root.finishLoadMoreWithNoMoreData()
                } else {
                    // A missing data object counts the same as hasMore false.
                    if (it.data?.hasMore == true) binding.root.finishLoadMore()
                    else binding.root.finishLoadMoreWithNoMoreData()
                }
                // The flag is true only for an offset-0 request. The list is copied into a new
                // mutable list, or passed as null when data or list is absent.
                mAdapter.updateData(it.data?.list?.toMutableList(), loadOffset == 0)
            } else {
                // On failure only the matching spinner is closed, and the adapter contents stay as
                // they were.
                if (loadOffset == 0) binding.root.finishRefresh()
                else binding.root.finishLoadMore()
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.root.setOnRefreshListener { loadList() }
        binding.root.setOnLoadMoreListener { loadList(false) }

        // The empty-list layout is inflated with no parent and handed to the adapter.
        mAdapter = FollowUserAdapter().setEmptyView(layoutInflater.inflate(R.layout.empty_no_list, null)) as FollowUserAdapter
        mAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<VideoRecommendItemBinding, UserBean>() {
            override fun onItemClick(view: View, data: UserBean, pos: Int, binding: VideoRecommendItemBinding) {
                // A tap on the call button starts a video call with the user's id and bean. A tap
                // on the chat button opens IM by imUsername. Any other view in the item opens the
                // profile, with the id passed as a string.
                when {
                    view == binding.btnCall -> VideoCallActivity.start(activity as FragmentActivity, data.id, data, 1)
                    view == binding.btnChat -> IMActivity.start(requireContext(), data.imUsername)
                    else -> IntentLauncher.openPersonalInfo(requireContext(), data.id.toString())
                }
            }
        })

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(6F, 8F))

        // onDestroyView 中配对移除
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        // Clearing the field means a new view only gets a listener if setScrollListener is called
        // again before initView.
        scrollListener = null
    }

    /** 设置可选的滚动监听，返回自身以便链式调用；需在 initView 之前调用才会挂上。 */
    fun setScrollListener(onScrollListener: RecyclerView.OnScrollListener) = apply {
        scrollListener = onScrollListener
    }
}
