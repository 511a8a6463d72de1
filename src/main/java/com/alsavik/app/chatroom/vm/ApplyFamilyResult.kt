/*
 * Passes familyId to familyRepository.applyFamily and returns its BaseResponse unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun FamilyVM.applyFamilyResult(familyId: Long): BaseResponse = familyRepository.applyFamily(familyId)
