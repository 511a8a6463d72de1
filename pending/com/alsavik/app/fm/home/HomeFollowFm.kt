/*
 * Shows followed users in a two-column grid with pull-to-refresh and load-more paging. Both
 * gestures go through updateItemCount, which stores an offset in itemCount and asks the shared
 * FollowVM to load from it. The followList observer reads the same itemCount to tell a refresh
 * result from a later page, closes the matching refresh or load-more state and hands the page to
 * the adapter. A tap on an item opens a video call, a chat or the user's profile, depending on
 * which view was hit.
 */
package com.alsavik.app.fm.home

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvvm.vm.FollowVM
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.binding.VideoRecommendItemBinding as FollowItemBinding
import i4.HomeFollowBinding
import j5.BaseBindingFragment
import home.FollowUserAdapter as FollowAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 名称: HomeFollowFm
 * 包名: com.alsavik.app.fm.home
 * 简述: 主页关注界面
 */
class HomeFollowFm: BaseBindingFragment<HomeFollowBinding>() {

    // 间距
    class SpacingDecoration : RecyclerView.ItemDecoration() {
        val wideSpacing = SizeUtils.dp2px(11f)
        val narrowSpacing = SizeUtils.dp2px(3f)
        val topSpacing = SizeUtils.dp2px(8f)
        /**
         * Even positions are the left column of the 2-span grid, so they get an 11dp outer left
         * and a 3dp inner right; odd positions mirror this, giving 6dp between columns. Positions
         * 0 and 1 form the first row and get no top gap.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildLayoutPosition(view)
            if (position > 1) {
                outRect.top = topSpacing
            }
            if (position % 2 == 0) {
                outRect.left = wideSpacing
                outRect.right = narrowSpacing
            } else {
                outRect.left = narrowSpacing
                outRect.right = wideSpacing
            }
        }
    }

    /**
     * Scoped to the activity, so the same FollowVM instance is shared with it and with other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<FollowVM>()

    /**
     * Offset of the latest request, where 0 means refresh. It must be set before loadFollowList,
     * because the observer reads it to decide how to treat the result.
     */
    var itemCount = 0

    lateinit var mAdapter: FollowAdapter

    override fun initView(view: View) {
        super.initView(view)
        binding.root.setOnRefreshListener(this::onRefresh)
        binding.root.setOnLoadMoreListener(this::onLoadMore)
        val emptyView = layoutInflater.inflate(R.layout.empty_no_list, null)
        mAdapter = FollowAdapter().setEmptyView(emptyView) as FollowAdapter
        mAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<FollowItemBinding, UserBean> {
            override fun onItemClick(view1: View, data: UserBean, position: Int, itemBinding: FollowItemBinding) {
                // Compares the tapped view by identity with the binding's buttons. Any other view,
                // such as the item root, opens the profile.
                when(view1){
                    itemBinding.btnCall -> {
                        // 跳转视频通话
                        VideoCallActivity.start(activity as FragmentActivity, data.id, data, 1)
                    }
                    itemBinding.btnChat -> {
                        ActivityRouteUtils.startChat(requireContext(), data.imUsername) // 聊天
                    }
                    else -> {
                        // 跳转到对方个人信息
                        ActivityRouteUtils.openPersonalInfo(requireContext(), data.id.toString())
                    }
                }
            }
        })
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(SpacingDecoration())
    }
    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.followList.observe(viewLifecycleOwner){
            if(it.isSuccess){
                if(itemCount==0){
                    binding.root.finishRefresh()
                    // On a refresh, a false or missing hasMore turns load-more off at once.
                    if(it.data?.hasMore!=true){
                        binding.root.finishLoadMoreWithNoMoreData()
                    }
                }else{
                    if(it.data?.hasMore==true){
                        binding.root.finishLoadMore()
                    }else{
                        binding.root.finishLoadMoreWithNoMoreData()
                    }
                }
                // The second argument tells the adapter whether this page came from a refresh
                // (offset 0).
                mAdapter.setData(it.data?.list?.toMutableList(), itemCount == 0)
            }else{
                // On failure only the spinner is closed, and the list is left as it was.
                if(itemCount==0){
                    binding.root.finishRefresh()
                }else{
                    binding.root.finishLoadMore()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        updateItemCount()
    }

    fun updateItemCount(isRefresh:Boolean = true){
        itemCount = if (isRefresh){
            0
        }else{
            // With 20 items shown, the next page is requested from offset 20. A null list falls
            // back to 0, which the observer then treats as a refresh.
            mAdapter.list?.size ?: 0
        }
        viewModel.loadFollowList(itemCount)
    }

    // 下拉刷新
    private fun onRefresh(it: RefreshLayout) {
        updateItemCount()
    }

    // 上拉加载
    private fun onLoadMore(it: RefreshLayout) {
        updateItemCount(false)
    }
}
