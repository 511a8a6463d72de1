/*
 * Shows a paged list of visit records from VisitListVM in a RecyclerView with pull-to-refresh and
 * load-more. initData asks for the first page, and the swipe listeners call updateCount to choose
 * the offset. The observer then closes the matching gesture and passes the items to the adapter.
 * visitCount is the shared offset: zero marks a first-page request, and any other value marks a
 * load-more. A VIP offer banner shows only for users whose vipLevel is not above zero, and it
 * hides when a purchase-success bus event arrives.
 */
package com.alsavik.app.ui

import n5.click
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvvm.vm.VisitListVM
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.RechargeDialogHelper
import app.alsavik.binding.WornLookBinding as VisitListBinding
import app.alsavik.adapter.ViewedLogAdapter as VisitListAdapter

/**
 * Describe:浏览我的列表
 */
class VisitListUI : TransparentStatusBar2UI<VisitListBinding>() {

    private val viewModel by viewModels<VisitListVM>()

    private lateinit var mVisitListAdapter: VisitListAdapter

    /**
     * The offset sent to loadVisitList, which the observer also reads to tell a refresh from a
     * load-more.
     */
    private var visitCount = 0//浏览数量

    override fun initData() {
        super.initData()
        updateCount()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        observeViewModels(viewModel)

        viewModel.visitListLiveData.observe(this, Observer {
            if (it.isSuccess) {
                // A first page without more data ends with the no-more-data state rather than
                // finishRefresh, which blocks later load-more swipes.
                if (visitCount == 0) {
                    if (it.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (it.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }

                // The second argument is true only when the response answers a request at offset
                // zero.
                mVisitListAdapter.setData(it.data?.list?.toMutableList(), visitCount == 0)
            } else {
                if (visitCount == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                //失败
                ToastUtils.showShort(it.msg)
            }
        })
    }

    /**
     * 更新查看更多的数量
     * param reset 是否重置数量
     */
    private fun updateCount(reset: Boolean = true) {
        if (reset) {
            visitCount = 0
        } else {
            // The offset equals the number of items already held, so with 20 items shown the next
            // request asks from 20.
            visitCount = mVisitListAdapter.items?.size ?: 0
        }

        // visitCount must be set before this call, because the observer reads it when the response
        // arrives.
        viewModel.loadVisitList(visitCount)
    }

    override fun initView() {
        super.initView()

        val titleParams = mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the title bar below the status bar, which the transparent status bar base leaves
        // uncovered.
        titleParams.topMargin = BarUtils.getStatusBarHeight()

        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.a_y)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE

        mViewBinding.viewTitleBar.btnTitleBack.click{
            finish()
        }

        //已开通会员不显示提示
        if (MyApplication.getCurrentUser().vipLevel > 0) {
            mViewBinding.clSbLookWorn.visibility = View.GONE
        } else
            mViewBinding.clSbLookWorn.visibility = View.VISIBLE

        // updateCount(false) reads this adapter, so it must be assigned before any load-more
        // swipe.
        mVisitListAdapter = VisitListAdapter().setEmptyView(layoutInflater.inflate(R.layout.a41, null)) as VisitListAdapter
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = mVisitListAdapter

        // If the item has no user, the id becomes the string "null".
        mVisitListAdapter.setOnItemClickListener { view, data, position, vB ->
            ActivityRouteUtils.openPersonalInfo(this, data?.user?.id.toString())
        }

        mViewBinding.smartRefreshLayout.setOnRefreshListener { refreshLayout ->
            updateCount()
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            updateCount(false)
        }

        mViewBinding.btnConfirm.click{
            RechargeDialogHelper.show(this, supportFragmentManager, "from=visitor")
        }

        //会员购买成功后隐藏提示
        LiveDataBus.with("ws/vip/purchase/success").observe(this, Observer {
            // Hides the banner after a purchase so that it does not wait for vipLevel to be
            // checked again.
            if (mViewBinding.clSbLookWorn.visibility == View.VISIBLE) {
                mViewBinding.clSbLookWorn.visibility = View.GONE
            }
        })
    }

}
