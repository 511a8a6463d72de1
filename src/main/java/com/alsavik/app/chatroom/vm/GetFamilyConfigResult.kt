/*
 * Suspends on familyRepository.getFamilyConfig and returns the FamilyConfig in its DataResponse
 * wrapper, untouched.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.FamilyConfig
import com.alsavik.app.entity.base.DataResponse

suspend fun FamilyVM.getFamilyConfigResult(): DataResponse<FamilyConfig> = familyRepository.getFamilyConfig()
