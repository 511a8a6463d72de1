/*
 * Shows a paged list of recommended families and lets the user join one or open its details. Every
 * load goes through updateFamilyCount, which stores a start offset in familyCount and asks
 * FamilyVM for the list. The LiveData observer then ends both the refresh and load-more indicators
 * and hands the result to the adapter. The observer reads familyCount when a result arrives, so it
 * judges whether the result began at offset 0 by the most recent request.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.adapter.FamilyListAdapter
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.chatroom.vm.FamilyVM
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.FragmentRecommendFamilyBinding
import app.alsavik.alsavik.databinding.ItemFamilyBinding as ItemRecommendFamilyBinding
import j5.BaseBindingFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 家族推荐
 */
class RecommendFamilyFm : BaseBindingFragment<FragmentRecommendFamilyBinding>() {

    private val viewModel: FamilyVM by viewModels()

    /**
     * Start offset of the latest list request: 0 for a refresh or resume, otherwise the adapter's
     * current item count.
     */
    private var familyCount = 0

    private lateinit var familyListAdapter: FamilyListAdapter

    override fun onResume() {
        super.onResume()
        // Returning to the fragment reloads from offset 0.
        updateFamilyCount()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.getFamilyList().observe(this) {
            binding.srl.finishRefresh()
            binding.srl.finishLoadMore()
            if (it.isSuccess) {
                // The second argument is true only when the request began at offset 0.
                familyListAdapter.setData(it.data?.list?.toMutableList(), familyCount == 0)
            } else {
                // A failed load still reaches the adapter, as null data with the same first-page
                // flag, before its message is toasted.
                familyListAdapter.setData(null, familyCount == 0)
                ToastUtils.showShort(it.msg)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        val inflate = LayoutInflater.from(requireContext()).inflate(R.layout.empty_no_list, null)
        familyListAdapter = FamilyListAdapter().setEmptyView(inflate) as FamilyListAdapter
        binding.rvFamily.adapter = familyListAdapter
        binding.rvFamily.addItemDecoration(SpaceItemDecoration()
            .setSpace(10f))
        binding.rvFamily.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        familyListAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemRecommendFamilyBinding, FamilyListEntity> {

            override fun onItemClick(itemView: View, data: FamilyListEntity, position: Int, itemBinding: ItemRecommendFamilyBinding) {
                // Only a click on the join button applies to the family; any other click in the
                // row opens its details.
                if (itemView == itemBinding.tvJoin) {
                    viewModel.applyFamily(data.id)
                } else {
                    ActivityRouteUtils.openFamilyDetails(requireContext(), data.id)
                }
            }
        })

        binding.srl.setOnRefreshListener { refreshLayout -> onRefresh(refreshLayout) }
        binding.srl.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
        // Fires the refresh listener, which makes the first request at offset 0.
        binding.srl.autoRefresh()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        updateFamilyCount()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        updateFamilyCount(false)
    }

    /**
     * Loads the family list; a refresh starts from offset 0, otherwise from the current item count.
     */
    private fun updateFamilyCount(isRefresh: Boolean = true) {
        familyCount = if (!isRefresh) {
            // For example, with 20 items shown, loading more requests offset 20; an adapter with
            // no data starts at 0.
            familyListAdapter.data?.size ?: 0
        } else {
            0
        }
        viewModel.loadFamilyList(familyCount)
    }

}
