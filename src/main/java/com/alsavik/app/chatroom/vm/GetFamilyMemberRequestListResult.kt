/*
 * Fetches one page of a family's member request list, sized by pageSize.
 */
package com.alsavik.app.chatroom.vm

suspend fun FamilyVM.getFamilyMemberRequestListResult(familyId: Long, offset: Int) =
  familyRepository.getFamilyMemberRequestList(familyId, offset, pageSize)
