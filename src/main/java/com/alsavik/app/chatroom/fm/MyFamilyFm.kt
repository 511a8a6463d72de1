/*
 * Shows the list returned by loadMyFamilyList in a swipe-to-refresh list. A refresh or the initial
 * data load asks FamilyVM for the list, and the observer set up in initObservers passes the result
 * to FamilyListAdapter. itemCount is set just before each request so the observer can tell whether
 * the response is a first page. Tapping a row's join view sends an apply request, and tapping
 * elsewhere opens that family's details.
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
import app.alsavik.alsavik.databinding.FragmentMyFamilyBinding
import app.alsavik.alsavik.databinding.ItemFamilyBinding
import j5.BaseBindingFragment

class MyFamilyFm : BaseBindingFragment<FragmentMyFamilyBinding>() {
    private val viewModel by viewModels<FamilyVM>()
    private lateinit var familyListAdapter: FamilyListAdapter
    override fun initView(view: View) {
        super.initView(view)
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.empty_no_list, null)
        // The cast assumes setEmptyView returns this same FamilyListAdapter instance.
        familyListAdapter = FamilyListAdapter().setEmptyView(emptyView) as FamilyListAdapter
        familyListAdapter.useEmpty = false
        binding.rvFamily.adapter = familyListAdapter
        binding.rvFamily.addItemDecoration(SpaceItemDecoration().setSpace(10f))
        binding.rvFamily.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        familyListAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemFamilyBinding, FamilyListEntity> {
            override fun onItemClick(view: View, data: FamilyListEntity, position: Int, binding: ItemFamilyBinding) {
                // Only the row's tvJoin counts as join; any other clicked view opens details.
                if (view == binding.tvJoin) {
                    viewModel.applyFamily(data.id)
                } else {
                    ActivityRouteUtils.openFamilyDetails(requireContext(), data.id)
                }
            }
        })
        binding.srl.setOnRefreshListener {
            loadFamilies()
        }
        // With load-more off, loadFamilies is only called with the default isRefresh = true here.
        binding.srl.setEnableLoadMore(false)
        binding.srl.autoRefresh()
    }

    /**
     * Read by the observer to decide the second setData argument.
     */
    var itemCount = 0

    // A refresh resets the offset; otherwise the current item count is kept
    fun loadFamilies(isRefresh: Boolean = true) {
        // For example, with 25 rows loaded and isRefresh false, itemCount becomes 25, so setData
        // then gets false.
        itemCount = if (isRefresh) 0 else familyListAdapter.data?.size ?: 0
        viewModel.loadMyFamilyList()
    }

    override fun initData() {
        super.initData()
        loadFamilies()
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        viewModel.getMyFamilyList().observe(this) {
            // Both indicators are stopped whether the request succeeded or failed.
            binding.srl.finishRefresh()
            binding.srl.finishLoadMore()
            if (it.isSuccess) {
                familyListAdapter.setData(it.data?.list?.toMutableList(), itemCount == 0)
            } else {
                // On failure, null is passed with the same first-page flag before the message is
                // shown.
                familyListAdapter.setData(null, itemCount == 0)
                ToastUtils.showShort(it.msg)
            }
        }
    }


}
