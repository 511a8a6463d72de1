/*
 * Shows a paged, pull-to-refresh list of the users from the follow list of the activity-scoped
 * FollowVM, and tapping a row opens that user's profile. The flow matches the fans screen.
 * loadData sets itemCount and then calls getFollowList. The followList observer reads itemCount
 * back to end the right gesture and to tell the adapter whether the page is the first one. Only
 * the end-of-data handling differs.
 */
package app.lorletor.alsavik.fm

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindingAdapter
import app.alsavik.adapter.UserSimpleItem
import j5.BaseBindingFragment
import databinding.UserSimpleItemBinding as ItemUserBinding
import app.alsavik.binding.RefreshRecyclerBinding as RefreshRecyclerBinding1
import app.alsavik.alsavik.R
import com.alsavik.app.mvvm.vm.FollowVM
import app.lorletor.alsavik.util.IntentLauncher
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.UserBean

class FollowFm : BaseBindingFragment<RefreshRecyclerBinding1>() {
    /**
     * Because the view model is scoped to the activity, its followList can already hold a value
     * when this observer attaches, and that value is delivered at once.
     */
    private val viewModel by activityViewModels<FollowVM>()

    private lateinit var mFollowAdapter: UserSimpleItem
    // Offset of the requested page; 0 means a refresh from the top
    private var itemCount = 0

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.followList.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // Unlike the fans list, the refresh is always finished first and finishLoadMoreWithNoMoreData is
                // called after it when there is no more data.
                if (itemCount == 0) {
                    binding.smartRefreshLayout.finishRefresh()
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
                // The list is copied into a mutable list before it is handed over. When data or
                // its list is null, null is passed, and what follows depends on updateData.
                mFollowAdapter.updateData(it.data?.list?.toMutableList(), itemCount == 0)
            } else {
                if (itemCount == 0) {
                    binding.smartRefreshLayout.finishRefresh()
                } else {
                    binding.smartRefreshLayout.finishLoadMore()
                }
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // The adapter uses the empty_no_list layout as its empty view, inflated without a parent.
        // The cast relies on setEmptyView returning a UserSimpleItem.
        mFollowAdapter = UserSimpleItem().setEmptyView(
            layoutInflater.inflate(R.layout.empty_no_list, null)
        ) as UserSimpleItem
        mFollowAdapter.setItemBinder(object : BaseBindingAdapter.ItemBinder<ItemUserBinding, UserBean>() {
            override fun onItemClick(view: View, data: UserBean, position: Int, itemBinding: ItemUserBinding) {
                IntentLauncher.openPersonalInfo(requireContext(), data.id.toString())
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = mFollowAdapter
        // Both gestures share loadData. Refresh resets the offset to 0, while load-more bases the
        // offset on the rows the adapter already holds.
        binding.smartRefreshLayout.setOnRefreshListener {
            loadData()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            loadData(false)
        }
    }

    private fun loadData(isRefresh: Boolean = true) {
        // The offset is the number of rows already loaded. A refresh always sends 0, and a
        // load-more after three pages of 10 rows sends 30.
        itemCount = if (isRefresh) 0 else (mFollowAdapter.getItems()?.size ?: 0)
        viewModel.getFollowList(itemCount)
    }
}
