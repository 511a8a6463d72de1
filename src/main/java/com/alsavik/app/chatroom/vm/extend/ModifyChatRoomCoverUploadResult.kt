/*
 * Uploads the local file at coverPath to the given URL through the common repository.
 */
package com.alsavik.app.chatroom.vm.extend

import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.BaseResponse

suspend fun ChatRoomVM.modifyChatRoomCoverUploadResult(url:String,coverPath:String): BaseResponse {
    return commonRepository.uploadFile(url,coverPath)
}
