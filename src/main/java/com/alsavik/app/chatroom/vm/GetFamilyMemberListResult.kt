/*
 * Fetches one page of a family's members, sized by the view model's pageSize.
 */
package com.alsavik.app.chatroom.vm

suspend fun FamilyVM.getFamilyMemberListResult(familyId: Long, offset: Int) =
  familyRepository.getFamilyMemberList(familyId, offset, pageSize)
