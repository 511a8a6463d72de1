/*
 * Shows the wallet's records as a paged list with pull-to-refresh and load-more. loadPage asks
 * WalletVM for records starting at an offset. It also stores that offset in itemCount, which the
 * recordListResult observer reads to tell a first-page reply from an appended one. initView must
 * run before any load-more, because a load-more reads the adapter's current size.
 */
package com.alsavik.app.ui

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.mvvm.vm.WalletVM
import app.alsavik.binding.RefreshRecyclerBinding2 as ActivityWalletRecordBinding
import app.alsavik.adapter.WalletRecordAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

class WalletRecordUI : BaseTitle2UI<ActivityWalletRecordBinding>() {

    private val viewModel: WalletVM by viewModels()

    private lateinit var adapter: WalletRecordAdapter

    private var itemCount = 0

    // The offset passed on is the number of records already shown; 0 reloads from the start.
    private fun loadPage(isRefresh: Boolean = true) {
        // With 20 records shown, a load-more passes 20. Null adapter data gives 0, so that reply
        // is handled like a refresh.
        itemCount = if (isRefresh) 0 else adapter.getData()?.size ?: 0
        viewModel.loadRecordList(itemCount)
    }

    private fun refreshList(refreshLayout: RefreshLayout) {
        loadPage()
    }

    private fun loadMoreList(refreshLayout: RefreshLayout) {
        loadPage(false)
    }

    override fun initData() {
        super.initData()
        loadPage()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        viewModel.recordListResult.observe(this) {
            if (it.isSuccess) {
                // The offset of the latest request picks the branch: 0 ends the refresh, anything
                // larger ends the load-more.
                if (itemCount == 0) {
                    if (it.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        // A first page with no more data still marks load-more as finished, so the
                        // footer stops offering further pages.
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (it.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The flag is true only for a reply to offset 0.
                adapter.updateData(it.data?.list?.toMutableList(), itemCount == 0)
            } else {
                // On failure the spinner that is running is still stopped, so the layout is not
                // left busy before the toast.
                if (itemCount == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.wallet_record))
        adapter = WalletRecordAdapter().setEmptyView(layoutInflater.inflate(R.layout.empty_no_list, null)) as WalletRecordAdapter
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = adapter
        // Both listeners ignore their RefreshLayout argument and route through loadPage.
        mViewBinding.smartRefreshLayout.setOnRefreshListener(::refreshList)
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener(::loadMoreList)
    }

}
