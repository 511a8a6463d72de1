/*
 * Shows a bottom-anchored menu sheet for a chat room, made of a PK button and a grid of entries
 * built once in initView from the activity-scoped ChatRoomVM. The PK button asks the dialog-scoped
 * pkVm for the room's config, and the result posted to its LiveData decides whether the start or
 * the stop dialog opens as a child dialog. Grid clicks are dispatched by each entry's id, so the
 * ids 1 to 3 used when building the list must match those in the click handler.
 */
package com.alsavik.app.chatroom.dialog

import n5.click
import android.Manifest
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.chatroom.adapter.MenuAdapter
import com.alsavik.app.chatroom.entity.ChatRoomMenuEntity
import com.alsavik.app.chatroom.vm.ChatRoomPkVM
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.canManageRoom
import com.alsavik.app.chatroom.vm.extend.getRoomId
import com.alsavik.app.chatroom.vm.extend.isPkRunning
import com.alsavik.app.chatroom.vm.extend.leaveRoom
import com.alsavik.app.chatroom.vm.extend.setJoinRequestOpen
import com.alsavik.app.chatroom.vm.extend.setPkConfig
import com.alsavik.app.util.ActivityRouteUtils
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.DialogChatRoomMenuBinding
import app.alsavik.alsavik.databinding.ItemChatRoomMenuBinding
import j5.BaseBindingDialog
import permission.PermissionUtils2

//更多菜单
class ChatRoomMenuDialog : BaseBindingDialog<DialogChatRoomMenuBinding>() {

    lateinit var menuAdapter: MenuAdapter

    /**
     * Returned through isDialogCancelable and true unless a caller changes it.
     */
    var dialogCancelable = true

    /**
     * activityViewModels shares this instance with the host activity, while pkVm below is scoped
     * to this dialog and is discarded with it.
     */
    val chatRoomVm by activityViewModels<ChatRoomVM>()

    val pkVm by viewModels<ChatRoomPkVM>()

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isDialogCancelable(): Boolean {
        return dialogCancelable
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()

        binding.btnPK.click {

            // Nothing is returned here; the config arrives later through pkConfigLiveData,
            // observed below.
            pkVm.getPKConfig(chatRoomVm.getRoomId().toString())

        }

        // Using the dialog as lifecycle owner ends the subscription when the dialog is destroyed.
        pkVm.pkConfigLiveData.observe(this) {

            when {

                it.isSuccess -> {

                    // The !! throws if a success result carries null data.
                    chatRoomVm.setPkConfig(it.data!!)

                    // A null or empty pkStatus userId opens the start dialog; any non-empty userId
                    // opens the stop dialog instead.
                    if (it.data?.pkStatus?.userId.isNullOrEmpty()) {

                        ChatRoomPkStartDialog().show(childFragmentManager)

                    } else {

                        ChatRoomPkStopDialog().show(childFragmentManager)

                    }
                }

                else -> {
                    // On failure, only the result's message is shown and no dialog opens.
                    ToastUtils.showShort(it.msg)
                }
            }

        }

        // Read once, so the button visibility and the entry list do not update if the role changes
        // while the dialog is open.
        val canManage = chatRoomVm.canManageRoom()

        binding.btnPK.visibility = if (canManage) View.VISIBLE else View.GONE

        binding.tvGameTitle.visibility = if (canManage) View.VISIBLE else View.GONE

        // A manager gets entries with ids [1, 2, 3]; anyone else gets [2, 3].
        val datas = mutableListOf<ChatRoomMenuEntity>().apply {

            if (canManage) {
                add(
                    ChatRoomMenuEntity(
                        1,
                        R.mipmap.eu,
                        getString(R.string.acz)
                    )
                )
            }

            // The starting icon and label of entry 2 follow isPkRunning at build time, using the
            // same pairs that the click handler swaps between.
            if (chatRoomVm.isPkRunning()) {
                add(
                    ChatRoomMenuEntity(
                        2,
                        R.mipmap.ey,
                        getString(R.string.b5)
                    )
                )
            } else {
                add(
                    ChatRoomMenuEntity(
                        2,
                        R.mipmap.ex,
                        getString(R.string.ac)
                    )
                )
            }

            add(
                ChatRoomMenuEntity(
                    3,
                    R.mipmap.ew,
                    getString(R.string.ab)
                )
            )

        }

        menuAdapter = MenuAdapter().apply {

            setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemChatRoomMenuBinding, ChatRoomMenuEntity> {
                override fun onItemClick(
                    view: View,
                    data: ChatRoomMenuEntity,
                    position: Int,
                    binding: ItemChatRoomMenuBinding
                ) {

                    // The position comes from the adapter, not from the id, because entry 2 sits
                    // at position 1 for a manager and at 0 otherwise.
                    when (data.id) {
                        1 -> {
                            chatRoomVm.leaveRoom()
                            ToastUtils.showShort(getString(R.string.aew))
                        }
                        2 -> {
                            // The entity is changed in place and then notifyItemChanged rebinds
                            // only that cell to show the new icon and name.
                            if (chatRoomVm.isPkRunning()) {
                                data.icon = R.mipmap.ex
                                data.name = getString(R.string.ac)
                                chatRoomVm.setJoinRequestOpen(false)
                                ToastUtils.showShort(getString(R.string.aez))
                            } else {
                                data.icon = R.mipmap.ey
                                data.name = getString(R.string.b5)
                                chatRoomVm.setJoinRequestOpen(true)
                                ToastUtils.showShort(getString(R.string.aex))
                            }
                            notifyItemChanged(position)
                        }
                        3 -> {

                            val permission: MutableList<String> = ArrayList()

                            // From API 33 (TIRAMISU) reading audio needs READ_MEDIA_AUDIO; older
                            // versions check READ_EXTERNAL_STORAGE.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                permission.add(Manifest.permission.READ_MEDIA_AUDIO)

                            } else {

                                permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)

                            }

                            // When granted, the player opens directly; otherwise the user is
                            // routed to the permission request screen.
                            if (PermissionUtils2.isGranted(requireContext(), permission)) {

                                ActivityRouteUtils.openPlayMusic(requireActivity())

                            } else {

                                ActivityRouteUtils.openMusicRequestPermission(requireActivity())

                            }

                        }
                    }

                }
            })

            setData(datas)

        }

        // Four columns fit all three entries in one row.
        binding.menuRecyclerView.layoutManager = GridLayoutManager(requireContext(), 4)

        binding.menuRecyclerView.adapter = menuAdapter

    }


}
