/*
 * Shows a horizontal strip of areas above a two-column grid of users, and pages that grid through
 * the activity-scoped HomeVM inside a pull-to-refresh layout. initView builds both adapters and
 * wires refresh, load-more and item clicks, and each of these paths ends in requestData.
 * requestData picks the follow list when the selected area id is -9999 and that area's recommend
 * list otherwise. The observers registered in initObservers turn each response into grid items and
 * close the refresh or load-more indicator. They read the shared page field to tell a first page
 * from a later one.
 */
package com.alsavik.app.fm.home

import n5.SpaceItemDecoration
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.alsavik.app.entity.AreaListEntity
import com.alsavik.app.mvp.bean.RecommendBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvvm.vm.HomeVM
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.AreaItemBinding
import i4.HomeRecommendBinding
import app.alsavik.binding.VideoRecommendItemBinding as RecommendItemBinding
import j5.BaseBindingFragment
import y3.AreaListAdapter
import home.RecommendUserAdapter as RecommendAdapter
import androidx.fragment.app.FragmentActivity

class HomeRecommendFm : BaseBindingFragment<HomeRecommendBinding>() {

    /**
     * Scoped to the host activity, so every fragment of that activity shares this HomeVM instance
     * and its LiveData.
     */
    private val viewModel by activityViewModels<HomeVM>()
    private lateinit var mAreaListAdapter: AreaListAdapter
    private lateinit var mRecommendAdapter: RecommendAdapter
    private lateinit var mConcatAdapter: ConcatAdapter
    /**
     * Not a page number but an item offset: 0 on refresh, otherwise the number of items already
     * shown, e.g. 20 after one page of 20.
     */
    private var page = 0
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.apply {
            areaList.observe(viewLifecycleOwner) {
                if (it.isSuccess) {
                    val list = mutableListOf<AreaListEntity>()
                    // -9999 is the id of the "follow" tab
                    list.add(AreaListEntity(-9999, getString(R.string.x5), ""))
                    it.data?.list?.let { data ->
                        if (data.isNotEmpty()) {
                            list.addAll(data)
                        }
                    }
                    mAreaListAdapter.setData(list)
                    // The strip only becomes visible after a successful load; a failure leaves it
                    // as it was.
                    binding.areaRecyclerView.visibility = View.VISIBLE
                }
            }


            followList.observe(viewLifecycleOwner) {
                if (it.isSuccess) {
                    if (page == 0) {
                        binding.smartRefreshLayout.finishRefresh()
                        // A hasMore that is false or missing both count as the end of the list.
                        if (it.data?.hasMore != true) {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        if (it.data?.hasMore == true) {
                            binding.smartRefreshLayout.finishLoadMore()
                        } else {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                    // Follow responses carry bare users, so each is wrapped in a list item with
                    // runningLiveExisted false, which keeps the live-stream click branch from
                    // firing for them.
                    val list = mutableListOf<RecommendBean.DataBean.ListBean>()
                    it.data?.list?.let { users ->
                        for (userBean in users) {
                            val listBean = RecommendBean.DataBean.ListBean().apply {
                                user = userBean
                                runningLiveExisted = false
                            }
                            list.add(listBean)
                        }
                    }
                    // The second argument is true only for a response to a page-0 request.
                    mRecommendAdapter.updateData(list, page == 0)
                } else {
                    // On failure only the active indicator is closed, so it stops spinning; the
                    // shown items stay as they were.
                    if (page == 0) {
                        binding.smartRefreshLayout.finishRefresh()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore()
                    }
                }
            }
            recommendList.observe(viewLifecycleOwner) {
                if (it.isSuccess) {
                    val items = it.data?.list?.toMutableList()
                    if (page == 0) {
                        binding.smartRefreshLayout.finishRefresh()

                        if (it.data?.hasMore != true) {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }

                        // insert the live-stream entry as the fourth item
                        if (it.data?.runningLiveExisted == true && it.data?.list?.size ?: 0 > 3) {
                            // Only runningLiveExisted is set here; no user is assigned, which is
                            // why the click handler returns before it reaches data.user.
                            val listBean = RecommendBean.DataBean.ListBean().apply {
                                runningLiveExisted = it.data?.runningLiveExisted ?: false
                            }
                            // The entry is inserted into a copy of the response list, before it
                            // is handed to the adapter.
                            items?.add(3, listBean)
                        }
                    } else {
                        if (it.data?.hasMore == true) {
                            binding.smartRefreshLayout.finishLoadMore()
                        } else {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                    mRecommendAdapter.updateData(items, page == 0)
                } else {
                    if (page == 0) {
                        binding.smartRefreshLayout.finishRefresh()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore()
                    }
                }
            }
        }
    }

    /**
     * Each return to the foreground reloads from offset 0.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    override fun initView(view: View) {
        super.initView(view)
        binding.apply {
            smartRefreshLayout.setOnRefreshListener {
                requestData()
            }
            smartRefreshLayout.setOnLoadMoreListener {
                requestData(false)
            }
            val headerView =
                layoutInflater.inflate(R.layout.a41, null)
            mRecommendAdapter = RecommendAdapter().setEmptyView(headerView) as RecommendAdapter
            mAreaListAdapter = AreaListAdapter()
            mAreaListAdapter.setOnItemClickListener(object :
                BaseListAdapter.ItemClickListener<AreaItemBinding, AreaListEntity> {
                override fun onItemClick(
                    view: View,
                    data: AreaListEntity,
                    position: Int,
                    binding: AreaItemBinding
                ) {
                    val areaId = data.areaId
                    // Tapping the already selected area does nothing, which avoids a redundant
                    // reload.
                    if (areaId == mAreaListAdapter.getSelectedAreaId()) {
                        return
                    }
                    mAreaListAdapter.setSelectedAreaId(data.areaId)
                    // Rebinds every area item so the change of selection is drawn.
                    mAreaListAdapter.notifyDataSetChanged()
                    // Clears the grid first, so the previous area's users are not shown while the
                    // new area loads.
                    mRecommendAdapter.setItems(null)
                    requestData()
                }
            })

            areaRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            areaRecyclerView.adapter = mAreaListAdapter
            areaRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(30f))

            mConcatAdapter = ConcatAdapter(mRecommendAdapter)
            mRecommendAdapter.setItemBinder(object :
                base.BaseBindingAdapter.ItemBinder<RecommendItemBinding, RecommendBean.DataBean.ListBean>() {
                override fun onItemClick(
                    view: View,
                    data: RecommendBean.DataBean.ListBean,
                    position: Int,
                    binding: RecommendItemBinding
                ) {
                    // Matches the live entry inserted at index 3 by the recommend observer; it
                    // returns before the non-null assertion on user below.
                    if (data.runningLiveExisted && position == 3) {
                        ActivityRouteUtils.openLiveStream(requireContext())
                        return
                    }
                    val user: UserBean = data.user!!
                    // Compares the clicked view with the row's buttons; any other view in the row
                    // opens the user's profile.
                    when (view) {
                        binding.btnCall ->
                            VideoCallActivity.start(
                                activity as FragmentActivity,
                                user.id,
                                user,
                                1
                            )

                        binding.btnChat ->
                            ActivityRouteUtils.startChat(requireContext(), user.imUsername)

                        else -> {
                            ActivityRouteUtils.openPersonalInfo(
                                requireContext(),
                                user.id.toString()
                            )
                        }
                    }
                }
            })
            // Two columns; the ConcatAdapter currently wraps only the recommend adapter.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerView.adapter = mConcatAdapter

            recyclerView.addItemDecoration(spaceDecoration)
            scrollListener?.let { recyclerView.addOnScrollListener(it) }
        }
    }

    /**
     * Initialised during construction despite its position in the class, so it already exists when
     * initView adds it.
     */
    private val spaceDecoration = SpaceItemDecoration().setSpace(6f, 8f)

    /**
     * showLoading true means a fresh load: page is reset and the area list is fetched only while
     * none has loaded. false means load-more, continuing from the current item count.
     */
    fun requestData(showLoading: Boolean = true) {
        if (showLoading) {
            if (mAreaListAdapter.data.isNullOrEmpty()) {
                viewModel.loadAreaList()
            }
            page = 0
        } else {
            // A null item list gives offset 0.
            page = mRecommendAdapter.items?.size ?: 0
        }
        // The selected area alone decides which list is requested; the response arrives in the
        // matching observer.
        if (mAreaListAdapter.getSelectedAreaId() == -9999) {
            viewModel.loadFollowList(page)
        } else {
            viewModel.loadRecommendList(page, false, mAreaListAdapter.getSelectedAreaId())
        }
    }

    /** The home page's scroll listener, added to the grid in initView (call before it). */
    fun setScrollListener(onScrollListener: RecyclerView.OnScrollListener) = apply {
        scrollListener = onScrollListener
    }
}
