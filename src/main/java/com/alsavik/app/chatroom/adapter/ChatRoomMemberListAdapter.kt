/*
 * Shows one chat room member per row: avatar, nickname, role icon, and wealth and charm tags. It
 * also shows or hides a per-row setting button, depending on the result of the owner's
 * checkManagePermissions callback.
 */
package com.alsavik.app.chatroom.adapter

import android.view.View
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import g4.MicQueueHelper
import h5.BaseListAdapter
import app.alsavik.alsavik.databinding.ChatRoomMemberItemBinding
import image.ImageLoaderObject

class ChatRoomMemberListAdapter(
) : BaseListAdapter<ChatRoomMemberItemBinding, ChatRoomUserContainerEntity>() {

    /**
     * Every row has the same fixed height: 60dp converted to pixels for the base adapter.
     */
    override fun getItemHeight(): Int {
        return SizeUtils.dp2px(60f)
    }

    /**
     * Decides from a user id and room role whether the setting button is shown.
     */
    var checkManagePermissions: (String, Int?) -> Boolean = { _, _ -> false }

    override fun bindView(
        binding: ChatRoomMemberItemBinding,
        data: ChatRoomUserContainerEntity,
        pos: Int,
    ) {
        ImageLoaderObject.load(
            context, data.user?.icon,
            binding.ivAvatar, R.mipmap.icon_logo_round
        )
        binding.tvNickName.text = data.user?.nickname
        binding.ivIdentity.setImageResource(
            MicQueueHelper.getRoleIcon(data.roomUserStatus?.role)
        )
        binding.wealthTagView.setData(data.wealthLevel)
        binding.charmTagView.setData(data.charmLevel)

        // When user is null, the string template passes the text "null" to the callback. The
        // default callback returns false for any input, so the button stays hidden until the owner
        // assigns one.
        val userId = data.user?.id
        val role= data.roomUserStatus?.role
        // Visibility is set on every bind in both branches, so a recycled row never keeps the
        // previous member's button state.
        binding.ivSetting.visibility = if (checkManagePermissions("$userId" , role)) View.VISIBLE else View.GONE
    }

    override fun bindClickListener(
        data: ChatRoomUserContainerEntity, pos: Int,
        binding: ChatRoomMemberItemBinding,
    ) {
        super.bindClickListener(data, pos, binding)
        // Besides the base adapter's listeners, ivSetting is registered with this row's item and
        // position.
        setClickListener(binding.ivSetting, data, pos, binding)
    }
}
