/*
 * Passes unablePublicChat for the target to repositoryOf and returns its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

internal suspend fun unablePublicChatResult(vm: ChatRoomManagerMenuVM, roomId: String, targetId: String): BaseResponse =
    vm.repositoryOf().unablePublicChat(roomId, targetId);
