package com.alsavik.app.chatroom.vm

/**
 * 获取家族;列表
 */

suspend fun FamilyVM.getMyFamilyListResult() =
  familyRepository.getMyFamilyList()
