/*
 * Shows visitor records in a paged list that can be refreshed, and shows or hides a panel based on
 * VIP status. Paging works by offset: updateCount stores 0 or the adapter's current item count in
 * visitCount and asks VisitListVM for that page. The visitListLiveData observer reads visitCount
 * again to decide whether to end the refresh or the load-more, and whether the adapter gets a
 * first page. The clSbLookWorn panel is hidden at start for users with a positive vipLevel, and
 * again when a true vip_buy_success event arrives on LiveDataBus. Its confirm button opens either
 * a VIP dialog or the VIP screen.
 */
package app.lorletor.alsavik.ui

import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.alsavik.adapter.ViewedLogAdapter
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.dialog.VipDialog
import com.alsavik.app.mvvm.vm.VisitListVM
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseBindingAdapter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.ViewedLogBean
import app.alsavik.binding.ViewedLogItemBinding
import app.alsavik.binding.WornLookBinding
import n5.click

/**
 * 访客记录
 */
class VisitListUI : TransparentStatusBar2UI<WornLookBinding>() {

    private lateinit var visitAdapter: ViewedLogAdapter

    private val visitViewModel by viewModels<VisitListVM>()

    private var visitCount = 0

    override fun initView() {
        super.initView()

        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Pushes the title bar down by the status bar height so that it starts below the
            // status bar.
            it.topMargin = BarUtils.getStatusBarHeight()
        }

        mViewBinding.viewTitleBar.tvTitle.let {
            it.text = getString(R.string.visit_list_title)
            it.visibility = View.VISIBLE
        }
        mViewBinding.viewTitleBar.btnTitleBack.click {
            onBackClick(it)
        }

        // A vipLevel of 0 or below shows the panel, and any positive level hides it. This check
        // runs once here; after that, only the bus event below changes the panel.
        if (MyApplication.getCurrentUser().vipLevel > 0) {
            mViewBinding.clSbLookWorn.visibility = View.GONE
        } else {
            mViewBinding.clSbLookWorn.visibility = View.VISIBLE
        }

        visitAdapter = ViewedLogAdapter().setEmptyView(layoutInflater.inflate(R.layout.empty_no_list, null)) as ViewedLogAdapter
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = visitAdapter

        visitAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<ViewedLogItemBinding, ViewedLogBean.DataBean.ListBean>() {
            override fun onItemClick(itemView: View, data: ViewedLogBean.DataBean.ListBean, position: Int, binding: ViewedLogItemBinding) {
                // If the record has no user, the safe call yields null and toString turns it into
                // the text "null", which is then passed on as the id.
                val contactId = data.user?.id.toString()
                IntentLauncher.openPersonalInfo(this@VisitListUI, contactId)
            }
        })

        mViewBinding.smartRefreshLayout.setOnRefreshListener { onRefresh(it) }
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }

        mViewBinding.btnConfirm.click {
            onConfirmClick(it)
        }
    }

    override fun initData() {
        super.initData()
        updateCount()
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(visitViewModel)
        bindViewModel(visitViewModel)
        visitViewModel.visitListLiveData.observe(this) {
            if (it.isSuccess) {
                // Offset 0 marks the reply to a refresh or the first load, and any other offset
                // marks a load-more.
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
                // Passes whether this reply was for offset 0, so the adapter can tell a first page
                // from an appended one.
                visitAdapter.updateData(it.data?.list?.toMutableList(), visitCount == 0)
            } else {
                // On failure, only the indicator that matches the request is stopped and the
                // message is toasted; the list stays as it was.
                if (visitCount == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }

        // Only a true value hides the panel; false leaves it as initView set it.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) {
            if (it) {
                mViewBinding.clSbLookWorn.visibility = View.GONE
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
        visitCount = if (isFirst) {
            0
        } else {
            // Load-more resumes after the rows already shown: 15 visible items give offset 15. A
            // null item list gives 0.
            visitAdapter.getItems()?.size ?: 0
        }
        visitViewModel.getVisitList(visitCount)
    }

    private fun onBackClick(it: View) {
        finish()
    }

    private fun onConfirmClick(it: View) {
        // Users whose config has level1 set to true get the VIP dialog on this screen. All others
        // are sent to the VIP screen, including when the config or its data is null. Both paths
        // pass the same "from=visitor" tag.
        if (MyApplication.getInstance().userConfig?.data?.level1 == true) {
            VipDialog("from=visitor").show(supportFragmentManager)
        } else {
            IntentLauncher.openVip(this, "from=visitor")
        }
    }

}
