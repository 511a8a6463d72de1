/*
 * Passes the set-manager request to repositoryOf and returns its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

internal suspend fun setManagerResult(vm: ChatRoomManagerMenuVM, roomId: String, targetId: String): BaseResponse =
    vm.repositoryOf().setManager(roomId, targetId);
