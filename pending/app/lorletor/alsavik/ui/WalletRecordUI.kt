/*
 * Shows the wallet record list in a screen with pull-to-refresh and load-more. Refresh and
 * load-more both go through updateCount, which stores a start offset in walletCount and asks
 * WalletVM for that page. The single observer of getWalletRecordData reads walletCount again when
 * the reply arrives. An offset of 0 means a refresh, and any other offset means a load-more. It
 * then ends the matching indicator and hands the rows to the adapter.
 */
package app.lorletor.alsavik.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.alsavik.adapter.WalletRecordAdapter
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.mvvm.vm.WalletVM
import com.blankj.utilcode.util.ToastUtils
import app.alsavik.binding.RefreshListBinding2

/**
 * 钱包记录
 */
class WalletRecordUI : BaseTitle2UI<RefreshListBinding2>() {

    private lateinit var walletAdapter: WalletRecordAdapter

    private val walletViewModel by viewModels<WalletVM>()

    /**
     * Offset of the most recently requested page: 0 for a refresh, otherwise the adapter's item
     * count. The observer reads it when a reply arrives.
     */
    private var walletCount = 0

    override fun initView() {
        super.initView()
        setTitleText(getString(R.string.wallet_record_title))

        walletAdapter = WalletRecordAdapter().setEmptyView(layoutInflater.inflate(R.layout.empty_no_list, null)) as WalletRecordAdapter
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = walletAdapter

        mViewBinding.smartRefreshLayout.setOnRefreshListener { onRefresh(it) }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    override fun initData() {
        super.initData()
        updateCount()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(walletViewModel)
        walletViewModel.getWalletRecordData().observe(this) {
            if (it.isSuccess) {
                // Offset 0 marks the reply to a refresh or the first load, and any other offset
                // marks a load-more.
                if (walletCount == 0) {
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
                // The second argument is true only for offset 0, which tells the adapter whether
                // this is a first page or an appended one.
                walletAdapter.updateData(it.data?.list?.toMutableList(), walletCount == 0)
            } else {
                // On failure, only the indicator that matches the request is stopped and the
                // message is toasted; the shown list is not touched.
                if (walletCount == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        updateCount()
    }

    private fun onLoadMore(it: RefreshLayout) {
        updateCount(false)
    }

    /**
     * isFirst defaults to true, so initData and pull-to-refresh start from offset 0; load-more
     * passes false.
     */
    fun updateCount(isFirst: Boolean = true) {
        walletCount = if (isFirst) {
            0
        } else {
            // Load-more continues after the rows already shown: with 20 items the next request
            // uses offset 20. A null item list falls back to 0.
            walletAdapter.getItems()?.size ?: 0
        }
        walletViewModel.loadWalletRecord(walletCount)
    }

}
