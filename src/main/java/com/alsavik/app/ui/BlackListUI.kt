/*
 * Shows the blacklist as a paged list with pull-to-refresh and load-more, and lets the user open a
 * listed person's profile or remove them. Both gestures call updateCount, which stores the request
 * offset in listSize and asks BlackListVM for a page. The blackListData observer reads listSize
 * back to decide which loading indicator to finish and passes whether this was a first-page load
 * to the adapter. Removals go through the view model first: the clicked item is stored in
 * pendingRemovals, and the removedPosition observer deletes it from the adapter only after the
 * view model reports that position.
 */
package com.alsavik.app.ui

import n5.click
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.mvp.view.dialog.ListDialog
import com.alsavik.app.mvvm.vm.BlackListVM
import com.alsavik.app.util.ActivityRouteUtils
import app.alsavik.binding.RefreshListBinding as BlackListBinding
import adapters.BlackListAdapter

class BlackListUI : TransparentStatusBar2UI<BlackListBinding>() {
    private var dialog: ListDialog? = null
    /**
     * Offset of the latest request; 0 means a first-page load.
     */
    private var listSize = 0
    private lateinit var adapter: BlackListAdapter
    /**
     * Maps the adapter position at click time to the item clicked there; a second removal at the
     * same position replaces the earlier entry.
     */
    private val pendingRemovals = HashMap<Int, Any>()
    private val viewModel: BlackListVM by viewModels()

    // Loads from offset 0 when reset, otherwise from the number of items already shown.
    private fun updateCount(reset: Boolean = true) {
        // For example, with 20 items shown, load-more requests offset 20; if the adapter has no
        // list, the offset is 0.
        listSize = if (reset == false) adapter.items?.size ?: 0 else 0
        viewModel.getBlackList(listSize)
    }

    override fun initData() {
        super.initData()
        updateCount()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        bindViewModel(viewModel)
        viewModel.blackListData.observe(this) { result ->
            if (result.isSuccess) {
                // This is a first-page result, so the refresh indicator is finished, or the
                // no-more-data state is set when hasMore is not true.
                if (listSize == 0) {
                    if (result.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (result.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                adapter.updateItems(result.data?.list?.toMutableList(), listSize == 0)
            } else {
                // On failure, the indicator for the request kind is stopped so it does not keep
                // spinning, then the message is shown.
                if (listSize == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(result.msg)
            }
        }
        // The item captured at click time is looked up at its current position and removed once
        // the view model reports success.
        viewModel.removedPosition.observe(this) { position ->
            val item = pendingRemovals.remove(position) ?: return@observe
            // The item is matched by identity, not by the stored position, because earlier
            // removals or a refresh may have shifted positions. If the item is gone, nothing is
            // removed.
            val index = adapter.items?.indexOfFirst { it === item } ?: -1
            if (index >= 0) {
                adapter.removeItem(index)
            }
        }
    }

    override fun initView() {
        super.initView()
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.text_black_list)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.click({
            finish()
        })
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        val emptyView = layoutInflater.inflate(R.layout.empty_no_list, null)
        adapter = BlackListAdapter()
        adapter.setEmptyView(emptyView)
        val layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.layoutManager = layoutManager
        mViewBinding.recyclerView.adapter = adapter
        adapter.setItemClickListener { view, item, position, binding ->
            if (view == binding.root) {
                // The dialog and its two entries are built once. Its listener is set again on
                // every click so it captures the current item and position.
                if (dialog == null) {
                    dialog = ListDialog(this)
                    val items = ArrayList<String>()
                    items.add(getString(R.string.text_black_person_info))
                    items.add(getString(R.string.text_black_list_remove))
                    dialog!!.setItems(items)
                }
                dialog!!.setOnItemClickListener { _, _, index ->
                    when(index) {
                        0 -> {
                            ActivityRouteUtils.openPersonalInfo(this, item.id.toString())
                        }
                        1 -> {
                            // The item is recorded before the request so the removedPosition
                            // observer can find it.
                            pendingRemovals[position] = item
                            viewModel.removeBlackList(item.id.toString(), position)
                        }
                    }
                }
                dialog!!.show()
            } else {
                if (view == binding.ivDelete) {
                    pendingRemovals[position] = item
                    viewModel.removeBlackList(item.id.toString(), position)
                }
            }
        }
        // Load-more continues from the current item count, and refresh starts again at offset 0.
        mViewBinding.smartRefreshLayout.setOnLoadMoreListener {
            updateCount(false)
        }
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            updateCount(true)
        }
    }

}
