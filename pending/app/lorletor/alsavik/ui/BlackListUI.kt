/*
 * Shows the black list in a list that can be refreshed and paged, and lets each row be opened or
 * removed. Pull-to-refresh and load-more both go through updateOffset. It stores the request
 * offset in itemCount and asks BlackListVM for a page. The blackListResult observer reads that
 * same itemCount to pick which indicator to close and whether the page starts the list. Removals
 * send the adapter position to the view model, and each value from removeResult is removed from
 * the adapter.
 */
package app.lorletor.alsavik.ui

import app.alsavik.adapter.UserListItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.mvvm.vm.BlackListVM
import app.lorletor.alsavik.util.IntentLauncher
import app.alsavik.binding.BlackListItemBinding
import app.alsavik.binding.RefreshListBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.view.dialog.BottomMenuDialog
import base.BaseBindingAdapter

class BlackListUI : TransparentStatusBar2UI<RefreshListBinding>() {

    /**
     * Built in initView with an empty-state view. Its data size gives the offset for load-more.
     */
    private lateinit var mBlackListAdapter: UserListItem
    /**
     * Created on the first row click and then reused, so its two menu strings are added only once.
     */
    private var menuDialog: BottomMenuDialog? = null
    /**
     * Offset of the last request sent. The result observer compares it with 0 to tell a refresh or
     * initial load from a load-more.
     */
    private var itemCount = 0
    private val viewModel: BlackListVM by viewModels()

    // A refresh starts again at offset 0, loading more continues after the items already shown
    private fun updateOffset(isRefresh: Boolean = true) {
        // With 20 rows shown, load-more sends offset 20. A null data list counts as 0.
        itemCount = if (!isRefresh) (mBlackListAdapter.data?.size ?: 0) else 0
        viewModel.fetchBlackList(itemCount)
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    override fun initData() {
        super.initData()
        // The first page is requested at offset 0 as soon as the screen starts.
        updateOffset()
    }

    override fun initObservers() {
        super.initObservers()
        observeLoading(viewModel)
        observeError(viewModel)
        viewModel.blackListResult.observe(this) { response ->
            if (response.isSuccess) {
                // Offset 0 means this response answers a refresh or the initial load, not a
                // load-more.
                if (itemCount == 0) {
                    if (response.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishRefresh()
                    } else {
                        // When the server reports no more pages, finishLoadMoreWithNoMoreData is called instead of the
                        // plain finish call, on both the refresh and the load-more path.
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (response.data?.hasMore == true) {
                        mViewBinding.smartRefreshLayout.finishLoadMore()
                    } else {
                        mViewBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The second argument is true only for offset 0, marking this page as the start of
                // the list. A null list is passed on as null.
                mBlackListAdapter.updateData(response.data?.list?.toMutableList(), itemCount == 0)
            } else {
                // On failure the matching indicator is still closed, so the layout does not stay
                // in its loading state. Then the server message is shown.
                if (itemCount == 0) {
                    mViewBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mViewBinding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(response.msg)
            }
        }
        viewModel.removeResult.observe(this) {
            // Each emitted value goes straight to the adapter's removeItem.
            mBlackListAdapter.removeItem(it)
        }
    }


    override fun initView() {
        super.initView()
        mViewBinding.viewTitleBar.tvTitle.apply {
            text = getString(R.string.text_black_list)
            visibility = View.VISIBLE
        }
        mViewBinding.viewTitleBar.btnTitleBack.click(1000) { onBackClicked(it) }
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()

        // The return value of setEmptyView is cast back to UserListItem so the field keeps the
        // adapter's own type.
        mBlackListAdapter =
            UserListItem().setEmptyView(layoutInflater.inflate(R.layout.empty_no_list, null)) as UserListItem
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = mBlackListAdapter
        mBlackListAdapter.setItemBinder(object :
            BaseBindingAdapter.ItemBinder<BlackListItemBinding, UserBean>() {
            override fun onItemClick(
                v: View,
                itemData: UserBean,
                pos: Int,
                binding: BlackListItemBinding
            ) {
                // Clicks are routed by the view that was tapped. The row root opens the menu, and
                // the delete icon removes the row at once.
                when (v) {
                    binding.root -> {
                        if (menuDialog == null) {
                            menuDialog = BottomMenuDialog(this@BlackListUI)
                            val menus: ArrayList<String> = arrayListOf()
                            menus.add(getString(R.string.text_black_person_info))
                            menus.add(getString(R.string.text_black_list_remove))
                            menuDialog!!.setItems(menus)
                        }
                        // The listener is set again on every row click. The dialog is shared
                        // across rows, so it must capture this row's itemData and pos.
                        menuDialog!!.setOnItemClickListener { _, _, position ->
                            when (position) {
                                // Positions 0 and 1 match the order in which the two menu strings
                                // were added above.
                                0 -> IntentLauncher.openPersonalInfo(
                                    this@BlackListUI,
                                    itemData.id.toString()
                                )

                                1 -> viewModel.removeFromBlackList(itemData.id.toString(), pos)
                            }
                        }
                        menuDialog!!.show()
                    }

                    binding.ivDelete -> {
                        viewModel.removeFromBlackList(itemData.id.toString(), pos)
                    }
                }
            }
        })
        mViewBinding.smartRefreshLayout.run {
            // Load-more keeps the current row count as the offset, and refresh resets it to 0.
            setOnLoadMoreListener { updateOffset(false) }
            setOnRefreshListener { updateOffset() }
        }
    }
}
