/*
 * Delegates member removal to the view model's member repository, not repositoryOf, and returns
 * its response unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

internal suspend fun removeMemberResult(vm: ChatRoomManagerMenuVM, roomId: String, targetId: String): BaseResponse =
    vm.memberRepositoryOf().removeMember(roomId, targetId);
