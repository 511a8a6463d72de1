/*
 * Shows a pull-to-refresh vertical list of coin sellers, with a one-row header adapter placed
 * before the seller list adapter. Loading starts in initData and on each refresh, and the observer
 * on the view model's coinSellerList fills the list and ends the refresh. Tapping an item's chat
 * area opens a chat with that seller's IM username, and tapping the row opens their profile. The
 * application-wide chat list flags are cleared in initView and set back in onDestroy.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.chatroom.adapter.CoinSellerHeaderAdapter
import com.alsavik.app.chatroom.adapter.CoinSellerListAdapter
import com.alsavik.app.chatroom.entity.CoinSellerListEntity
import com.alsavik.app.chatroom.vm.CoinSellerVM
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import databinding.ActivityCoinSellerListBinding
import databinding.ItemCoinSellerBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CoinSellerListUI : BaseTitle2UI<ActivityCoinSellerListBinding>(){
    lateinit var coinSellerHeaderAdapter: CoinSellerHeaderAdapter
    lateinit var coinSellerListAdapter: CoinSellerListAdapter
    private val viewModel: CoinSellerVM by viewModels<CoinSellerVM>()
    fun loadCoinSellerList(){
        viewModel.loadCoinSellerList()
    }
    private fun onRefresh(it: RefreshLayout){
        loadCoinSellerList()
    }

    override fun initData() {
        super.initData()
        loadCoinSellerList()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.coinSellerList.observe(this){
            if (it.isSuccess) {
                coinSellerListAdapter.setData(it.data?.list?.toMutableList(),true)
            } else {
                coinSellerListAdapter.setData(null,true)
            }
            // The spinner is stopped in both branches, so a failed load does not leave it running.
            mViewBinding.srf.finishRefresh()
        }
    }

    override fun initView() {
        super.initView()
        MyApplication.getInstance().isChatListClosed = false
        MyApplication.getInstance().isChatListPaused = false
        setTitle(getString(R.string.aht))
        // A single placeholder item so the header row is shown
        coinSellerHeaderAdapter = CoinSellerHeaderAdapter().apply {
            attach(arrayListOf<Any>(1))
        }
        // The return of setEmptyView is cast back so the field keeps its concrete type; the empty
        // view is inflated with no parent, so its root layout params are not applied.
        coinSellerListAdapter = CoinSellerListAdapter().setEmptyView(layoutInflater.inflate(R.layout.a41, null)) as CoinSellerListAdapter
        // ConcatAdapter shows the adapters in the order given, so the header row comes before the
        // sellers.
        mViewBinding.rvCoinSellerList.adapter = ConcatAdapter(coinSellerHeaderAdapter,coinSellerListAdapter)
        mViewBinding.rvCoinSellerList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)

        mViewBinding.rvCoinSellerList.addItemDecoration(SpaceItemDecoration().setSpace(10f));
        // One listener serves both click targets: the clicked view is compared with the binding's
        // views, and a click on any other view does nothing.
        coinSellerListAdapter.onItemClickListener = object: BaseListAdapter.ItemClickListener<ItemCoinSellerBinding,CoinSellerListEntity> {
            override fun onItemClick(
                view: View,
                data: CoinSellerListEntity,
                position: Int,
                binding: ItemCoinSellerBinding
            ) {
                if (view == binding.flChat) {
                    ActivityRouteUtils.startChat(this@CoinSellerListUI,data.miniUser?.imUsername,true)
                } else if (view == binding.root) {
                    // If miniUser or its id is null, toString on the nullable value yields the
                    // text "null".
                    ActivityRouteUtils.openPersonalInfo(this@CoinSellerListUI,data.miniUser?.id.toString())
                }
            }
        }
        mViewBinding.srf.setOnRefreshListener {
            onRefresh(it)
        }
        // loadCoinSellerList takes no page argument, so load more is turned off and refresh is the
        // only gesture.
        mViewBinding.srf.setEnableLoadMore(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().isChatListClosed = true
        MyApplication.getInstance().isChatListPaused = true
    }
}
