/*
 * Builds the chat room settings screen, where the owner edits the cover, name, type, intro, mic
 * layout, mic permission and background, and can copy the room ID. Each edit is sent through a
 * ChatRoomVM extension call. The view model is shared at activity scope, and the fragment learns
 * of changes only when roomEntity or roomInfo emits again, which redraws the screen through
 * bindRoomInfo. initView builds the adapter and pickers that bindRoomInfo and the click handlers
 * use, switches the status bar to light mode, and onDestroyView switches it back.
 */
package com.alsavik.app.chatroom.fm

import n5.SpaceItemDecoration
import n5.click
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.alsavik.app.chatroom.MicPermission
import com.alsavik.app.chatroom.MicType
import com.alsavik.app.chatroom.RoomType
import com.alsavik.app.chatroom.adapter.MicNumberAdapter
import com.alsavik.app.chatroom.dialog.ChatRoomIntroDialog
import com.alsavik.app.chatroom.dialog.ChatRoomNameDialog
import com.alsavik.app.chatroom.dialog.ModifyChatRoomBgDialog
import com.alsavik.app.chatroom.entity.RoomInfoEntity
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.chatroom.vm.extend.getRoomInfo
import com.alsavik.app.chatroom.vm.extend.modifyChatRoomBg
import com.alsavik.app.chatroom.vm.extend.modifyChatRoomCover
import com.alsavik.app.chatroom.vm.extend.modifyChatRoomMicPermission
import com.alsavik.app.chatroom.vm.extend.modifyChatRoomMicType
import com.alsavik.app.chatroom.vm.extend.modifyChatRoomType
import com.alsavik.app.chatroom.vm.extend.modifyChatRoomIntro
import com.alsavik.app.chatroom.vm.extend.modifyChatRoomName
import com.alsavik.app.dialog.ConfirmDialog
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import g4.MicQueueHelper
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomSettingBinding
import app.alsavik.alsavik.databinding.ItemMicBinding
import j5.BaseBindingFragment

import image.ImageLoaderObject
import common.MediaPickerHelper
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView

class ChatRoomSettingFm : BaseBindingFragment<ChatRoomSettingBinding>() {

    /**
     * Scoped to the activity, so this fragment sees the same room state as the rest of the chat
     * room screens.
     */
    private val viewModel by activityViewModels<ChatRoomVM>()
    /**
     * bindRoomInfo reads this, so initView must assign it before either observer first delivers a
     * value.
     */
    private lateinit var micNumberAdapter: MicNumberAdapter
    private lateinit var roomTypePicker: OptionsPickerView<String>
    private lateinit var micPermissionPicker: OptionsPickerView<String>

    /**
     * A null entity leaves every field as it was. The background view is only made visible and
     * loaded when bgImage has text. It is never hidden again here.
     */
    private fun bindRoomInfo(entity: RoomInfoEntity?) {
        if (entity == null) return
        ImageLoaderObject.load(requireContext(), entity.icon,
            binding.ivCover, 0, 10)
        binding.tvName.text = entity.name
        binding.tvType.text = MicQueueHelper.roomTypeOf(entity.type).getText(requireContext())
        binding.tvIntroduce.text = entity.intro
        val micType = MicQueueHelper.micTypeOf(entity.micType)
        // Redraws only on a real change. For example, if the selection is already the type for
        // entity.micType, a repeat emission causes no full grid rebind.
        if (micType != micNumberAdapter.selectedType) {
            micNumberAdapter.selectedType = micType
            micNumberAdapter.notifyDataSetChanged()
        }
        binding.tvMicPermission.text = MicQueueHelper.micPermissionOf(entity.micTakeType)
            .getText(requireContext())
        if (!entity.bgImage.isNullOrEmpty()) {
            binding.ivBg.visibility = View.VISIBLE
            ImageLoaderObject.load(requireContext(), entity.bgImage,
                binding.ivBg, 0, 10)
        }
        binding.tvRoomId.text = entity.cuteId
    }

    /**
     * Always returns true, so back is consumed here. With no child fragments the screen removes
     * itself. Otherwise children are asked newest first, and the first visible BaseBindingFragment
     * that handles back ends the loop.
     */
    override fun onBackPressed(): Boolean {
        if (childFragmentManager.fragments.isEmpty())
            getBaseUI()?.removeFragment(this) else {
            // The topmost visible child fragment that handles back stops the search
            for (fragment in childFragmentManager.fragments.asReversed()) {
                if (fragment is BaseBindingFragment<*> && fragment.isVisible && fragment.onBackPressed()) {
                    break
                }
            }
        }
        return true
    }

    override fun initObservers(view: View) {
        super.initObservers(view)
        // Both sources feed the same binder, so whichever emitted most recently decides what is
        // shown.
        viewModel.roomEntity.observe(this) { bindRoomInfo(it.room) }
        viewModel.roomInfo.observe(this) { bindRoomInfo(it) }
    }

    override fun initView(view: View) {
        super.initView(view)
        BarUtils.setStatusBarLightMode(requireActivity(), true)
        // The top padding is the value from BarUtils.getStatusBarHeight(), which keeps the title bar clear of
        // the top of the screen.
        binding.root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        binding.viewTitleBar.btnTitleBack.click({ getBaseUI()?.removeFragment(this) })
        // Auto-mirroring flips the back arrow in right-to-left layouts.
        val backIcon = resources.getDrawable(R.mipmap.og)
        backIcon.isAutoMirrored = true
        binding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(backIcon,
            null, null, null)
        binding.viewTitleBar.tvTitle.text = getString(R.string.ael)
        binding.viewTitleBar.tvTitle.visibility = View.VISIBLE


        binding.itemCover.click({
            MediaPickerHelper.picker(requireContext())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // Only the first picked item is used. An empty result or a cancel sends
                        // nothing.
                        if (result.isNotEmpty()) {
                            val media = result.first()
                            viewModel.modifyChatRoomCover(media.availablePath)
                        }
                    }

                    override fun onCancel() {
                    }
                })
        })

        binding.itemName.click({
            val dialog = ChatRoomNameDialog()
            // The dialog is prefilled with the current name, and the new name is only sent on
            // confirm.
            dialog.setName(viewModel.getRoomInfo().name)
            dialog.setOnConfirm { viewModel.modifyChatRoomName(it) }
            dialog.show(childFragmentManager)
        })

        binding.itemIntroduce.click({
            val dialog = ChatRoomIntroDialog()
            dialog.setIntro(viewModel.getRoomInfo().intro)
            dialog.setOnConfirm { viewModel.modifyChatRoomIntro(it) }
            dialog.show(childFragmentManager)
        })

        micNumberAdapter = MicNumberAdapter()
        micNumberAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemMicBinding, MicType> {
            override fun onItemClick(view: View, data: MicType, i: Int, binding: ItemMicBinding) {
                // Tapping the selected type does nothing. A different type is sent only after the
                // confirm dialog's positive button. selectedType itself is not changed here. It
                // moves when the updated room info reaches bindRoomInfo.
                if (data != micNumberAdapter.selectedType) {
                    val dialog = ConfirmDialog.Builder()
                        .setTitle(getString(R.string.aao))
                        .setMessage(getString(R.string.aek))
                        .setNegativeButton(getString(R.string.a5l))
                        .setPositiveButton(getString(R.string.a5x)) {
                            it.dismissAllowingStateLoss()
                            viewModel.modifyChatRoomMicType(data.value)
                        }.build()
                    dialog.show(childFragmentManager)
                }
            }
        })
        micNumberAdapter.setData(MicType.values().toList())
        // Three mic options per row.
        binding.micRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.micRecyclerView.adapter = micNumberAdapter
        binding.micRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(3f, 0f))

        // The label list and the value list are filled in the same enum order, so the picker's
        // index i maps back to the value at roomTypeValueList[i].
        val roomTypeList = arrayListOf<String>()
        val roomTypeValueList = arrayListOf<Int>()
        RoomType.values().forEach { roomTypeList.add(it.getText(requireContext())); roomTypeValueList.add(it.value) }
        roomTypePicker = OptionsPickerBuilder(requireContext()) { index, _, _, _ ->
            viewModel.modifyChatRoomType(roomTypeValueList[index])
        }.build()
        roomTypePicker.setPicker(roomTypeList)
        // The starting selection uses the room as it is when the view is built. A missing room
        // counts as type 0. If no value matches, setSelectOptions is never called and the picker
        // keeps its default row.
        val roomEntity = viewModel.roomEntity.value
        val currentType = roomEntity?.room?.type ?: 0
        for (type in roomTypeValueList.indices) {
            if (currentType == roomTypeValueList[type]) {
                roomTypePicker.setSelectOptions(type)
                break
            }
        }
        binding.itemType.click({ roomTypePicker.show() })

        // Same index-to-value pairing as the room type picker, here over MicPermission values.
        val micPermissionList = arrayListOf<String>()
        val micPermissionValueList = arrayListOf<Int>()
        MicPermission.values().forEach { micPermissionList.add(it.getText(requireContext())); micPermissionValueList.add(it.value) }
        micPermissionPicker = OptionsPickerBuilder(requireContext()) { index, _, _, _ ->
            viewModel.modifyChatRoomMicPermission(micPermissionValueList[index])
        }.build()
        micPermissionPicker.setPicker(micPermissionList)
        // A missing room counts as permission value 0, matched the same way as the room type.
        val currentMicPermission = roomEntity?.room?.micTakeType ?: 0
        for (permission in micPermissionValueList.indices) {
            if (currentMicPermission == micPermissionValueList[permission]) {
                micPermissionPicker.setSelectOptions(permission)
                break
            }
        }
        binding.itemMicPermission.click({ micPermissionPicker.show() })
        // Shows the first permission's label until bindRoomInfo writes the room's actual
        // permission text.
        binding.tvMicPermission.text = micPermissionList[0]

        binding.itemBg.click({
            val dialog = ModifyChatRoomBgDialog()
            // The dialog hands back its chosen value, which goes straight to the view model.
            dialog.setOnItemClick { viewModel.modifyChatRoomBg(it) }
            dialog.show(childFragmentManager)
        })

        binding.itemId.click({
            // Copies only once room data is loaded. Before that the tap does nothing and shows no
            // toast.
            val room = viewModel.roomEntity.value?.room
            if (room != null) {
                ClipboardUtils.copyText("RoomId", room.cuteId)
                ToastUtils.showShort(getString(R.string.l))
            }
        })

        binding.itemBlackList.click({
            // The list opens inside this fragment's own container, so onBackPressed passes back
            // presses to it as a child fragment.
            replaceFragment(ChatRoomBlackListAndKickListFm(), binding.containerFm.id)
        })
    }

    /**
     * Switches off the light status bar mode that initView turned on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BarUtils.setStatusBarLightMode(requireActivity(), false)
    }
}
