/*
 * Shows the call records in a pull-to-refresh list fed by the activity-scoped MessageVM. load
 * stores the requested offset before asking the view model, and the single observer later reads it
 * to choose between replacing the list and appending to it. The observer handles both gestures the
 * same way, so it ends both spinners each time.
 */
package com.alsavik.app.fm.message

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.binding.CallRecordBinding
import app.alsavik.binding.RefreshRecyclerBinding
import app.lorletor.alsavik.adapter.message.VideoCallRecordAdapter
import app.lorletor.alsavik.util.IntentLauncher
import base.BaseBindingAdapter.ItemBinder
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import com.alsavik.app.mvvm.vm.MessageVM
import j5.BaseBindingFragment

/**
 * The message tab's call records, newest first, paged by offset: a refresh reloads from 0, a load
 * more asks from the number already shown. A tap opens the other user's profile.
 */
class MessageCallRecordFm : BaseBindingFragment<RefreshRecyclerBinding>() {

    private val messageVM: MessageVM by activityViewModels()
    private val adapter = VideoCallRecordAdapter()
    /**
     * 0 marks a refresh, so the next answer replaces the list instead of being appended to it.
     */
    private var offset = 0

    override fun initView(view: View) {
        super.initView(view)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setItemBinder(object : ItemBinder<CallRecordBinding, VideoCallRecordBean.Data.VideoCallRecordList>() {
            override fun onItemClick(view: View, data: VideoCallRecordBean.Data.VideoCallRecordList, position: Int, binding: CallRecordBinding) {
                data.user?.let { IntentLauncher.openPersonalInfo(requireContext(), it.id.toString()) }
            }
        })
        binding.smartRefreshLayout.setOnRefreshListener { load(0) }
        // Asks from the number already shown, e.g. 20 items shown asks from 20.
        binding.smartRefreshLayout.setOnLoadMoreListener { load(adapter.items.size) }
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        messageVM.callRecordLiveData.observe(viewLifecycleOwner) {
            binding.smartRefreshLayout.finishRefresh()
            binding.smartRefreshLayout.finishLoadMore()
            if (it.isSuccess) {
                adapter.updateData(it.data?.list, offset == 0)
                // Load more stays on only while the answer reports more pages; a failed answer
                // leaves the list and this switch as they were.
                binding.smartRefreshLayout.setEnableLoadMore(it.data?.hasMore == true)
            }
        }
    }

    override fun initData() {
        super.initData()
        load(0)
    }

    private fun load(from: Int) {
        offset = from
        messageVM.getCallRecord(from)
    }
}
