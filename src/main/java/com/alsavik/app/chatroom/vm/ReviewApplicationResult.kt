package com.alsavik.app.chatroom.vm

//操作家族申请
suspend fun FamilyVM.reviewApplicationResult(
  id: Long,
  reviewStatus: Int
) = familyRepository.reviewApplication(id, reviewStatus)
