/*
 * Forwards both the family and user ids to familyRepository.exitFamily and returns its response as
 * is.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun FamilyVM.exitFamilyResult(familyId: Long, userId: Long): BaseResponse =
    familyRepository.exitFamily(familyId, userId)
