/*
 * Shows a chat room user's gift wall as a three-column grid with pull-to-refresh and load-more.
 * initView reads the user container from the intent extra "key_data", fills the header and wires
 * up the list and the refresh callbacks. initData requests the first page. Each request sends an
 * offset to the view model, and the observer passes the returned list to the adapter along with a
 * flag that is true only when that offset was 0. loadedCount is the state shared between the
 * request side and the observer.
 */
package com.alsavik.app.chatroom

import n5.click
import android.graphics.Color
import android.os.Build
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.ChatRoomGiftWallAdapter
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.vm.ChatRoomUserVM
import databinding.ActivityChatRoomGiftWallBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import image.ImageLoaderObject
import util.DrawableUtils

class ChatRoomGiftWallUI : TransparentStatusBar2UI<ActivityChatRoomGiftWallBinding>() {

    private val viewModel by viewModels<ChatRoomUserVM>()
    private lateinit var mAdapter: ChatRoomGiftWallAdapter

    private var userContainer: ChatRoomUserContainerEntity? = null

    /**
     * Offset sent with the most recent request; the giftWall observer reads it to decide whether
     * the response starts a new list.
     */
    private var loadedCount = 0

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The spinner is closed at once, before any data comes back, so it never waits on the
        // request.
        refreshLayout.finishRefresh()
        loadGiftWall()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
        loadGiftWall(false)
    }

    // A refresh starts at offset 0; loading more continues from the items already shown
    private fun loadGiftWall(refresh: Boolean = true) {
        // Example: with 12 items shown, loading more sends offset 12, while a refresh always sends
        // 0; a null adapter list counts as 0.
        loadedCount = if (!refresh) mAdapter.data?.size ?: 0 else 0
        // Needs initView to have set userContainer, and the container's user must be non-null, or
        // the !! throws.
        viewModel.loadGiftWall(loadedCount, userContainer!!.user!!.id.toString())
    }

    override fun initData() {
        super.initData()
        loadGiftWall()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        viewModel.giftWall.observe(this) {
            if (it.isSuccess) {
                // The count label falls back to 0 when the response carries no data.
                mViewBinding.tvNum.text = getString(R.string.acy, (it.data?.total ?: 0).toString())
                mAdapter.setData(
                    it.data?.list?.toMutableList(),
                    loadedCount == 0
                )
            }
        }
    }

    override fun initView() {
        super.initView()
        userContainer =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "key_data", ChatRoomUserContainerEntity::class.java
            ) else intent.getParcelableExtra<Parcelable>("key_data") as? ChatRoomUserContainerEntity
        // Without a container the screen closes and returns early, so the header and list are
        // never set up.
        if (userContainer == null) {
            finish()
            return
        }
        ImageLoaderObject.load(
            this@ChatRoomGiftWallUI, userContainer!!.user?.icon, mViewBinding.ivAvatar
        )
        mViewBinding.tvNickName.text = userContainer!!.user?.nickname
        BarUtils.setStatusBarLightMode(this@ChatRoomGiftWallUI, false)
        val params2 = mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Setting the top margin to the status bar height keeps the title bar below the
        // transparent status bar.
        params2.topMargin = BarUtils.getStatusBarHeight()
        mViewBinding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
            DrawableUtils.getDrawable(this, R.mipmap.m4), null, null, null
        )
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.acx)
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.WHITE)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.click({ finish() })
        mAdapter = ChatRoomGiftWallAdapter()
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.recyclerView.adapter = mAdapter
        mViewBinding.smartRefreshLayout.setOnRefreshListener { onRefresh(it) }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }
}
