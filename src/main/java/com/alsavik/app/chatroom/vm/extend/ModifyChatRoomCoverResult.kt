/*
 * Asks the chat room repository for upload URLs for a room cover, tagged with the view model's
 * modifyRoomTag.
 */
package com.alsavik.app.chatroom.vm.extend

import com.blankj.utilcode.util.FileUtils
import com.alsavik.app.chatroom.entity.FileUploadEntity
import com.alsavik.app.chatroom.vm.ChatRoomVM
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse

suspend fun ChatRoomVM.modifyChatRoomCoverResult(coverPath:String): DataResponse<ListResponse<FileUploadEntity>> {
    // Only the file's name is passed on, not its directory.
    val fileName: String = FileUtils.getFileName(coverPath)
    return chatRoomRepository.getUploadUrl(modifyRoomTag,fileName)
}
