/*
 * Uploads the file at localPath to the given URL through commonRepository.
 */
package com.alsavik.app.chatroom.vm

suspend fun FamilyVM.getImageTokenUploadResult(url: String, localPath: String) =
  commonRepository.uploadFile(url, localPath)
