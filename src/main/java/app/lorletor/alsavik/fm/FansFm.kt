/*
 * Shows a paged, pull-to-refresh list of users taken from the fans list of the activity-scoped
 * FollowVM, and opens a user's profile when a row is tapped. initData asks for the first page, and
 * the refresh and load-more gestures both go through loadData. loadData stores the requested
 * offset in itemCount before it calls the view model. The fansList observer reads the same
 * itemCount to choose which spinner to stop and how the adapter takes the rows, so itemCount must
 * stay unchanged until that request's result arrives.
 */
package app.lorletor.alsavik.fm

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseBindingAdapter
import app.alsavik.adapter.UserSimpleItem
import j5.BaseBindingFragment
import databinding.UserSimpleItemBinding as ItemUserBinding
import app.alsavik.binding.RefreshRecyclerBinding2
import app.alsavik.alsavik.R
import com.alsavik.app.mvvm.vm.FollowVM
import app.lorletor.alsavik.util.IntentLauncher
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.UserBean

class FansFm : BaseBindingFragment<RefreshRecyclerBinding2>() {
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for FollowVM gets
     * this same instance and its LiveData.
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
        viewModel.fansList.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                if (itemCount == 0) {
                    // On a first page with no more data, finishLoadMoreWithNoMoreData is called in place of
                    // finishRefresh, so the refresh spinner is ended only through that call.
                    if (it.data?.hasMore == true) {
                        binding.smartRefreshLayout.finishRefresh()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                } else {
                    if (it.data?.hasMore == true) {
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
                // The flag is true only for offset 0, which lets the adapter tell a fresh first
                // page from a page that follows rows already shown.
                mFollowAdapter.updateData(it.data?.list?.toMutableList(), itemCount == 0)
            } else {
                // On failure only the spinner of the gesture that made the request is stopped, and
                // the adapter's rows are left as they were.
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
        binding.smartRefreshLayout.setOnRefreshListener {
            loadData()
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            loadData(false)
        }
    }

    private fun loadData(isRefresh: Boolean = true) {
        // For example, with 20 rows shown, a load-more asks for offset 20. If getItems returns
        // null, the offset is 0, and the observer then handles the result as a refresh.
        itemCount = if (isRefresh) 0 else (mFollowAdapter.getItems()?.size ?: 0)
        viewModel.getFansList(itemCount)
    }
}
