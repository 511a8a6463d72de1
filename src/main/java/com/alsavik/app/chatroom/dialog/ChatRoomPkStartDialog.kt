/*
 * Bottom-anchored dialog where the user picks a PK duration from a three-column grid and starts a
 * PK. The minute choices come from the first option of the activity-shared room view model's
 * pkConfig. Start sends the chosen minute, that option's type and the room id to the dialog-scoped
 * PK view model. Its result is written back to the room view model or shown as a toast.
 */
package com.alsavik.app.chatroom.dialog

import n5.SpaceItemDecoration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.AdapterView.INVALID_POSITION
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.adapter.TimeOptionsAdapter
import com.alsavik.app.chatroom.vm.ChatRoomPkVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.chatroom.vm.extend.setPkInfo
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.DialogPkStartBinding
import app.alsavik.alsavik.databinding.ItemTimeOptionBinding
import j5.BaseBindingDialog
import n5.click

class ChatRoomPkStartDialog : BaseBindingDialog<DialogPkStartBinding>() {

    private lateinit var timeOptionsAdapter: TimeOptionsAdapter

    private var cancelable: Boolean = true

    private val chatRoomViewModel by activityViewModels<ChatRoomVM>()
    /**
     * Scoped to this dialog, so the PK request state is discarded along with the dialog, while
     * chatRoomViewModel is shared with the host activity.
     */
    private val pkViewModel by viewModels<ChatRoomPkVM>()

    override fun isDialogCancelable(): Boolean {
        return cancelable
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()

        mViewBinding.btnAllMic.isSelected = true

        mViewBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)

        timeOptionsAdapter = TimeOptionsAdapter().apply {
            setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemTimeOptionBinding, Int> {
                override fun onItemClick(
                    itemView: View,
                    item: Int,
                    position: Int,
                    mViewBinding: ItemTimeOptionBinding,
                ) {
                    // Only a change of position triggers a full rebind; tapping the already
                    // selected item keeps it selected.
                    if (this@apply.selectedPosition != position) {
                        this@apply.selectedPosition = position
                        this@apply.notifyDataSetChanged()
                    }
                }
            })
        }
        mViewBinding.recyclerView.adapter = timeOptionsAdapter
        mViewBinding.recyclerView.addItemDecoration(SpaceItemDecoration().setSpace(18F, 18F))
        // Only the first entry of options is used; a null config or empty options list leaves the
        // grid's previous data unchanged.
        chatRoomViewModel.pkConfig.observe(this) { pkConfigEntity ->
            val chooseOptions = pkConfigEntity?.options?.firstOrNull()
            chooseOptions?.let {
                timeOptionsAdapter.setData(chooseOptions!!.minutes?.toMutableList())
            }
        }

        mViewBinding.btnStart.click {
            onStartClick(it)
        }

        // On success the returned data goes into the room view model via setPkInfo; otherwise the
        // response message is toasted.
        pkViewModel.pkLiveData.observe(this) { response ->
            if (response.isSuccess) {
                chatRoomViewModel.setPkInfo(response.data)
            } else {
                ToastUtils.showShort(response.msg)
            }
        }

    }


    private fun onStartClick(view: View) {
        val chooseOptions =
            chatRoomViewModel.pkConfig.value?.options?.firstOrNull()
        // Start does nothing until an item is selected and the config has at least one option.
        if (timeOptionsAdapter.selectedPosition != INVALID_POSITION && chooseOptions != null) {
            // The selected position indexes the list set from pkConfig, so getData() is expected
            // to be non-null here.
            val minute = timeOptionsAdapter.getData()!![timeOptionsAdapter.selectedPosition]

            pkViewModel.startPK(minute, chooseOptions.type, chatRoomViewModel.getRoomId().toString())

        }
    }

}
