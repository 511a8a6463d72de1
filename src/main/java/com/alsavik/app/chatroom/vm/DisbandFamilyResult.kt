/*
 * Forwards the family id to familyRepository.disbandFamily and returns its BaseResponse unchanged.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse

suspend fun FamilyVM.disbandFamilyResult(id: Long): BaseResponse = familyRepository.disbandFamily(id)
