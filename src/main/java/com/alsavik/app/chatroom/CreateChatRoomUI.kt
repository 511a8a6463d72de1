/*
 * Collects the settings for a new chat room and asks CreateChatRoomVM to create it. Room info from
 * roomInfoLiveData fills the form first. After that, each dialog, picker, mic-count grid tap or
 * media pick writes its value into viewModel.roomParams (the cover goes to viewModel.coverPath)
 * and updates the matching label. Tapping confirm calls createChatRoom; a value on
 * createResultLiveData then opens the room and closes this screen. While the screen is open, the
 * application's chat-room minimized and floating flags are held at false.
 */
package com.alsavik.app.chatroom

import n5.SpaceItemDecoration
import n5.click
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import h5.BaseListAdapter
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.adapter.MicNumberAdapter
import com.alsavik.app.chatroom.dialog.ChatRoomIntroDialog
import com.alsavik.app.chatroom.dialog.ChatRoomNameDialog
import com.alsavik.app.chatroom.dialog.ModifyChatRoomBgDialog
import com.alsavik.app.chatroom.vm.CreateChatRoomVM
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import common.MediaPickerHelper
import databinding.ActivityCreateChatRoomBinding
import app.alsavik.alsavik.databinding.ItemMicBinding as ItemMicNumberBinding
import g4.MicQueueHelper
import image.ImageLoader
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView

/**
 * 创建房间界面
 */
class CreateChatRoomUI : TransparentStatusBar2UI<ActivityCreateChatRoomBinding>() {
    /**
     * Shared with the dialogs, pickers and callbacks, which all write their choices into its
     * roomParams or coverPath.
     */
    private val viewModel by viewModels<CreateChatRoomVM>()
    /**
     * Set in initView; the roomInfo observer also reads it, so initView must have run before room
     * info arrives.
     */
    private lateinit var micNumberAdapter: MicNumberAdapter
    /**
     * Both pickers are built once in initView and shown again on each tap, so their row lists are
     * fixed for the screen's lifetime.
     */
    private lateinit var roomTypeOptionsPickerView: OptionsPickerView<String>
    private lateinit var micPermissionOptionsPickerView: OptionsPickerView<String>
    private var wasChatRoomMinimized = false
    private var wasChatRoomFloating = false

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        bindViewModel(viewModel)

        // A null value is ignored. The background image is only loaded when bgImage is non-empty;
        // otherwise ivBg keeps whatever state it had.
        viewModel.roomInfoLiveData.observe(this) { data ->
            data?.let {
                // 封面
                ImageLoader.load(this, it.icon, mViewBinding.ivCover, 0, 10)
                // 昵称
                mViewBinding.tvName.text = it.name
                // 房间类型
                val roomType = MicQueueHelper.roomTypeOf(it.type)
                mViewBinding.tvType.text = roomType.getText(this)
                // 房间简介
                mViewBinding.tvIntroduce.text = it.intro
                // 麦位数量
                val currentSelectedType = MicQueueHelper.micTypeOf(it.micType)
                // The grid is redrawn only when the mic type actually changes, so repeated
                // identical updates cost nothing.
                if (currentSelectedType != micNumberAdapter.selectedType) {
                    micNumberAdapter.selectedType = currentSelectedType
                    micNumberAdapter.notifyDataSetChanged()
                }
                // 上麦权限
                val micPermission = MicQueueHelper.micPermissionOf(it.micTakeType)
                mViewBinding.tvMicPermission.text = micPermission.getText(this)
                // 背景图
                if (!it.bgImage.isNullOrEmpty()) {
                    mViewBinding.ivBg.visibility = View.VISIBLE
                    ImageLoader.load(this, it.bgImage, mViewBinding.ivBg, 0, 10)
                }
            }
        }

        // The result is forced non-null. finish() here also restores the saved application flags.
        viewModel.createResultLiveData.observe(this) {
            // 关闭当前页面，跳转到房间界面
            ActivityRouteUtils.openChatRoom(this@CreateChatRoomUI, it!!)
            finish()
        }
    }

    override fun initView() {
        super.initView()
        // Both flags are cleared while this screen is open and set back to their earlier values in
        // finish(), so any exit through finish() restores them.
        wasChatRoomMinimized = MyApplication.getInstance().isChatRoomMinimized
        wasChatRoomFloating = MyApplication.getInstance().isChatRoomFloating
        MyApplication.getInstance().isChatRoomMinimized = false
        MyApplication.getInstance().isChatRoomFloating = false

        // 调整布局
        mViewBinding.root.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // 标题栏
        mViewBinding.viewTitleBar.btnTitleBack.run {
            click({ onBackClick(it) })
            this@CreateChatRoomUI.resources.getDrawable(R.mipmap.ic_title_back).run {
                // Lets the back arrow flip in right-to-left layouts.
                isAutoMirrored = true
                setCompoundDrawablesRelativeWithIntrinsicBounds(this, null, null, null)
            }
        }
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.create_chat_room)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE


        // 封面点击事件
        mViewBinding.itemCover.click({ onCoverClick(it) })
        // 昵称点击事件
        mViewBinding.itemName.click({ onNameClick(it) })
        // 简介点击事件
        mViewBinding.itemIntroduce.click({ onIntroClick(it) })

        // 麦位数量选项列表
        micNumberAdapter = MicNumberAdapter()
        micNumberAdapter.setOnItemClickListener(object : BaseListAdapter.ItemClickListener<ItemMicNumberBinding, MicType> {
            override fun onItemClick(view: View, data: MicType, position: Int, mViewBinding: ItemMicNumberBinding) {
                // Tapping the already selected count does nothing; a new one moves the highlight
                // and stores its value as micType.
                if (data != micNumberAdapter.selectedType) {
                    micNumberAdapter.selectedType = data
                    micNumberAdapter.notifyDataSetChanged()
                    viewModel.roomParams.micType = data.value
                }
            }
        })
        // Offers every MicType in declaration order, laid out three per row.
        micNumberAdapter.setData(MicType.values().toList())
        mViewBinding.micRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mViewBinding.micRecyclerView.adapter = micNumberAdapter
        mViewBinding.micRecyclerView.addItemDecoration(SpaceItemDecoration().setSpace(3f, 0f))


        // 房间类型选择框
        val types = ArrayList<String>().apply {
            RoomType.values().forEach { type ->
                add(type.getText(this@CreateChatRoomUI))
            }
        }
        val roomTypeValues = ArrayList<Int>().apply {
            RoomType.values().forEach { type ->
                add(type.value)
            }
        }
        // The picker has a single column, so only option1 is used by the handler.
        roomTypeOptionsPickerView = OptionsPickerBuilder(this) { option1, option2, option3, view ->
            onRoomTypeSelected(roomTypeValues, types, option1, option2, option3, view)
        }.setCancelText(getString(R.string.picker_cancel))
            .setSubmitText(getString(R.string.picker_confirm))
            .setSubmitColor(Color.parseColor("#EB6300"))
            .setCancelColor(Color.parseColor("#EB6300"))
            .build()
        roomTypeOptionsPickerView.setPicker(types)

        mViewBinding.itemType.click({ onRoomTypeClick(it) })


        // 上麦权限选择框
        val micPermissionNames = ArrayList<String>().apply {
            MicPermission.values().forEach { type ->
                add(type.getText(this@CreateChatRoomUI))
            }
        }
        // Built the same way as the room type lists, so names and values line up by index.
        val micPermissionValues = ArrayList<Int>().apply {
            MicPermission.values().forEach { type ->
                add(type.value)
            }
        }

        micPermissionOptionsPickerView = OptionsPickerBuilder(this) { option1, option2, option3, view ->
            onMicPermissionSelected(micPermissionValues, micPermissionNames, option1, option2, option3, view)
        }.setCancelText(getString(R.string.picker_cancel))
            .setSubmitText(getString(R.string.picker_confirm))
            .setSubmitColor(Color.parseColor("#EB6300"))
            .setCancelColor(Color.parseColor("#EB6300"))
            .build()

        micPermissionOptionsPickerView.setPicker(micPermissionNames)
        mViewBinding.itemMicPermission.click({ onMicPermissionClick(it) })

        // Only the label is preset to the first permission; roomParams.micTakeType is written only
        // once the user picks a row.
        mViewBinding.tvMicPermission.text = micPermissionNames[0]

        // 背景点击事件
        mViewBinding.itemBg.click({ onBgClick(it) })

        // 创建房间按钮点击事件
        mViewBinding.btnConfirm.click({ onConfirmClick(it) })
    }

    /**
     * Runs on every exit that goes through finish(), including the back button and a successful
     * creation.
     */
    override fun finish() {
        super.finish()
        MyApplication.getInstance().isChatRoomMinimized = wasChatRoomMinimized
        MyApplication.getInstance().isChatRoomFloating = wasChatRoomFloating
    }

    /**
     * 设置房间封面图
     */
    private fun onCoverClick(view: View) {
        // The chosen media is delivered to MediaPickCallback, which updates the cover.
        MediaPickerHelper.picker(this).forResult(MediaPickCallback(this))
    }

    private fun onNameClick(view: View) {
        // Nothing is stored until the dialog confirms; the text it returns becomes both the
        // parameter and the label.
        ChatRoomNameDialog().run {
            setOnConfirm {
                viewModel.roomParams.name = it
                mViewBinding.tvName.text = it
            }
            show(supportFragmentManager)
        }
    }

    private fun onIntroClick(view: View) {
        ChatRoomIntroDialog().run {
            setOnConfirm {
                viewModel.roomParams.intro = it
                mViewBinding.tvIntroduce.text = it
            }
            show(supportFragmentManager)
        }
    }


    private fun onRoomTypeSelected(
        roomTypeValues: ArrayList<Int>,
        types: ArrayList<String>,
        option1: Int, option2: Int, option3: Int, view: View?
    ) {
        // option1 indexes both lists, which were built in the same order in initView.
        viewModel.roomParams.type = roomTypeValues[option1]
        mViewBinding.tvType.text = types[option1]
    }

    private fun onRoomTypeClick(view: View) {
        roomTypeOptionsPickerView.show()
    }

    private fun onMicPermissionSelected(
        micPermissionValues: ArrayList<Int>,
        micPermissionNames: ArrayList<String>,
        option1: Int, option2: Int, option3: Int, view: View?
    ) {
        // Same index scheme as the room type: option1 selects both the stored value and its label.
        viewModel.roomParams.micTakeType = micPermissionValues[option1]
        mViewBinding.tvMicPermission.text = micPermissionNames[option1]
    }

    private fun onMicPermissionClick(view: View) {
        micPermissionOptionsPickerView.show()
    }

    /**
     * 选择背景
     */
    private fun onBgClick(view: View) {
        ModifyChatRoomBgDialog().run {
            setOnItemClick {
                // A null or empty icon leaves the preview unchanged, but the item id is still
                // stored below.
                it.item.itemIcon?.let { url ->
                    if (url.isNotEmpty()) {
                        mViewBinding.ivBg.visibility = View.VISIBLE
                        ImageLoader.load(this@CreateChatRoomUI, url, mViewBinding.ivBg, 0, 10)
                    }
                }
                // The background is sent as a shop item id, not as the image URL.
                viewModel.roomParams.backgroundShopId = it.id
            }
            show(supportFragmentManager)
        }
    }

    /**
     * 点击创建按钮
     */
    private fun onConfirmClick(view: View) {
        // No result is handled here; success arrives through createResultLiveData.
        viewModel.createChatRoom()
    }

    private fun onBackClick(view: View) = finish()

    /**
     * Holds a strong reference to the screen so it can write the cover path and update the image
     * view.
     */
    private class MediaPickCallback(private val ui: CreateChatRoomUI) : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            // An empty result is ignored, and only the first pick is used, so selecting several
            // images keeps just one.
            if (result.isNotEmpty()) {
                result.first().let {
                    ui.run {
                        viewModel.coverPath = it.availablePath
                        ImageLoader.load(this, it.availablePath, mViewBinding.ivCover, 0, 10)
                    }
                }
            }
        }

        // Cancelling leaves the current cover and coverPath unchanged.
        override fun onCancel() = Unit
    }
}
