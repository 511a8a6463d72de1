/*
 * Looks up one family by id through familyRepository.getFamilyDetails and returns that
 * DataResponse of FamilyListEntity unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.entity.base.DataResponse

suspend fun FamilyVM.getFamilyDetailsResult(familyId: Long): DataResponse<FamilyListEntity> =
    familyRepository.getFamilyDetails(familyId)
