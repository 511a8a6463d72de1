/*
 * Shows online users in a two-column grid with pull-to-refresh and load-more paging.
 * updateUserCount stores an offset in userCount (0 for a refresh or resume, otherwise the number
 * of loaded items) and asks the view model for the online list from there. The list observer then
 * hands the result to the adapter, flagging the load as fresh when that offset is 0. A second
 * observer scrolls to the item whose id equals the emitted value. Tapping an item's call button
 * starts a video call; tapping elsewhere opens details with a copy of the whole list.
 */
package com.alsavik.app.ui

import n5.SpaceItemDecoration
import n5.click
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvvm.vm.LiveStreamVM
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ActivityLiveStreamBinding
import app.alsavik.alsavik.databinding.LiveStreamItemBinding
import y3.LiveStreamAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout

class LiveStreamUI : TransparentStatusBar2UI<ActivityLiveStreamBinding>() {

    /**
     * Created in initView; updateUserCount and both observers dereference it, so it must be
     * assigned before any of them run or access throws.
     */
    private lateinit var mLiveStreamAdapter: LiveStreamAdapter

    private val viewModel: LiveStreamVM by viewModels()

    /**
     * Offset of the latest request, read later by the list observer to tell a first page from a
     * following one.
     */
    private var userCount = 0

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Ends the spinner at once, before the request returns, so it never waits for data.
        refreshLayout.finishRefresh()
        updateUserCount()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Likewise ends the load-more indicator before the next page arrives.
        refreshLayout.finishLoadMore()
        updateUserCount(false)
    }

    fun updateUserCount(refresh: Boolean = true) {
        // With 20 items loaded, load-more sends offset 20, while a refresh sends 0; null adapter
        // data also gives 0.
        userCount =
            if (refresh) 0 else mLiveStreamAdapter.data?.size ?: 0

        viewModel.getOnlineList(userCount)
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.onlineList.observe(this) {
            // A null emission passes a null list; the flag is true only for offset-0 requests.
            mLiveStreamAdapter.setData(it?.toMutableList(), userCount == 0)
        }
        viewModel.duration.observe(this) {
            // Matches the emitted value against item ids; only the first match scrolls, and no
            // match or an empty list does nothing.
            if (!mLiveStreamAdapter.data.isNullOrEmpty()) {
                var selectIndex = -1
                for (i in mLiveStreamAdapter.data!!.indices) {
                    if (it == mLiveStreamAdapter.data!![i].id) {
                        selectIndex = i
                        break
                    }
                }
                if (selectIndex != -1) {
                    mLiveStreamAdapter.scrollTo(selectIndex)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        BarUtils.setStatusBarLightMode(this, false)
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()

        androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.mipmap.m4, null).apply {
            mViewBinding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
                this,
                null, null,
                null
            )
        }

        mViewBinding.viewTitleBar.btnTitleBack.click {
            onBackClick(it)
        }

        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.ah_)
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.parseColor("#EB6300"))
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE

        mLiveStreamAdapter = LiveStreamAdapter()
            .setEmptyView(layoutInflater.inflate(R.layout.a41, null)) as LiveStreamAdapter
        mLiveStreamAdapter.setOnItemClickListener(object :
            BaseListAdapter.ItemClickListener<LiveStreamItemBinding, LiveStreamUserEntity> {
            override fun onItemClick(
                view: View,
                data: LiveStreamUserEntity,
                position: Int,
                binding: LiveStreamItemBinding,
            ) {
                // The listener gets the clicked view, so comparing it with btnCall separates the
                // call button from a tap on the rest of the item.
                if (view == binding.btnCall) {
                    VideoCallActivity.start(
                        this@LiveStreamUI,
                        data.id,
                        data,
                        1
                    )
                } else {
                    ActivityRouteUtils.openVideoStreamDetails(
                        this@LiveStreamUI,
                        ArrayList<LiveStreamUserEntity>().apply {
                            addAll(mLiveStreamAdapter.data!!)
                        },
                        position
                    )
                }
            }
        })

        mViewBinding.rechargeView.apply {
            layoutManager = GridLayoutManager(this@LiveStreamUI, 2)
            adapter = mLiveStreamAdapter
            addItemDecoration(SpaceItemDecoration().setSpace(8f, 15f))
        }

        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            onLoadMore(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests from offset 0 again, so pages loaded earlier are asked for afresh.
        updateUserCount()
    }
}
