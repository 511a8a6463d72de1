/*
 * Asks for an upload URL under portraitTag, passing only the file name taken from localPath.
 */
package com.alsavik.app.chatroom.vm

import com.blankj.utilcode.util.FileUtils

suspend fun FamilyVM.getImageTokenResult(localPath: String) =
  chatRoomRepository.getUploadUrl(portraitTag, FileUtils.getFileName(localPath))
