package com.alsavik.app.chatroom.vm

import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.util.IdGenerator

suspend fun FamilyVM.createFamilyResult(
    name: String,
    type: Int,
    icon: String,
    intro: String,
    announcement: String?
): BaseResponse {
    // Request id from the generator, falling back to the current time
    val id = try {
        // If the generator throws, the current millisecond time is used, so two calls within one
        // millisecond can send the same id.
        IdGenerator(1, 1L).nextId().toString()
    } catch (e: Exception) {
        System.currentTimeMillis().toString()
    }
    // The generated id goes last, after the user-supplied fields.
    return familyRepository.createFamily(name, type, icon, intro, announcement, id)
}
