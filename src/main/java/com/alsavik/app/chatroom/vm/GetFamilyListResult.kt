/*
 * Fetches one page of families from familyRepository, using the caller's offset and the view
 * model's pageSize as the limit for every page.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse

suspend fun FamilyVM.getFamilyListResult(offset: Int): DataResponse<ListResponse<FamilyListEntity>> =
    familyRepository.getFamilyList(offset = offset, limit = pageSize)
