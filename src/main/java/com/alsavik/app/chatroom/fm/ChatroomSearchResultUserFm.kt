/*
 * Shows user search results as a paged list with pull-to-refresh and load-more, using a search
 * view model shared at activity scope. A change to the search text requests the first page with a
 * loading overlay. Swipe gestures request either the first page or the page after the items
 * already shown. Each result stops both swipe indicators and goes to the adapter together with
 * whether it was a first-page request. Tapping a user opens that user's personal info screen.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.adapter.UserAdapter
import com.alsavik.app.chatroom.vm.ChatroomSearchVM
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import databinding.FragmentSearchResultUserBinding
import databinding.ItemSearchUserBinding
import j5.BaseBindingFragment

class ChatroomSearchResultUserFm  : BaseBindingFragment<FragmentSearchResultUserBinding>() {
    /**
     * Scoped to the host activity, so fragments in the same activity see the same search text and
     * results.
     */
    private val viewModel by activityViewModels<ChatroomSearchVM>()

    private lateinit var userAdapter: UserAdapter

    // number of items already loaded; 0 means the first page
    private var offset = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initObservers(viewGroup: View) {
        super.initObservers(viewGroup)

        // Only a show-loading event shows loading; any other event hides it again.
        viewModel.getEventLD().observe(viewLifecycleOwner) {
            // Casting requires the host activity to be a VoVooBaseUI, otherwise this throws
            // ClassCastException.
            if (it == null || it != com.example.common.base.mvvm.BaseVM.EVENT_SHOW_LOADING) {
               (requireActivity() as com.alsavik.app.base.VoVooBaseUI<*>).hideLoadingView()
            } else {
                (requireActivity() as com.alsavik.app.base.VoVooBaseUI<*>).showLoadingView()
            }
        }
        viewModel.searchContent.observe(viewLifecycleOwner) {
            loadData(isRefresh = true, showLoading = true, isSearch = true)
        }
        viewModel.userResult.observe(viewLifecycleOwner) {
            // Both indicators are finished because the result does not say whether a refresh or a
            // load-more started it, and this runs on failure too.
            binding.srl.finishRefresh()
            binding.srl.finishLoadMore()
            if (it.isSuccess) {
                val list = it.data?.list?.toMutableList()
                // offset still holds the value from the latest loadData call, so 0 marks a
                // first-page result.
                userAdapter.setData(list, offset == 0)
            } else {
                userAdapter.setData(null, offset == 0)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        userAdapter = UserAdapter().setEmptyView(LayoutInflater.from(requireContext()).inflate(R.layout.empty_no_list, null)) as UserAdapter
        userAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemSearchUserBinding, UserBean> {
            override fun onItemClick(
                itemView: View,
                data: UserBean,
                position: Int,
                binding: ItemSearchUserBinding
            ) {
                ActivityRouteUtils.openPersonalInfo(requireContext(), data.id.toString())
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = userAdapter
        binding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(10f))
        binding.srl.setOnRefreshListener {
            // Uses the defaults: offset 0, no loading overlay, no toast.
            loadData()
        }
        binding.srl.setOnLoadMoreListener {
            loadData(isRefresh = false)
        }
    }

    fun loadData(isRefresh: Boolean = true, showLoading: Boolean = false, isSearch: Boolean = false) {
        // With 20 users shown, load-more asks for offset 20. If the adapter data is null, the
        // offset is 0, so the first page is requested again.
        offset = if (isRefresh) 0 else userAdapter.data?.size ?: 0
        viewModel.searchUser(offset, showLoading = showLoading, showToast = isSearch)
    }
}
