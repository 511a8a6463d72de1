/*
 * Forwards the given family settings, always passing null as the fifth repository argument.
 */
package com.alsavik.app.chatroom.vm

suspend fun FamilyVM.modifyFamilySettingResult(
  name: String?,
  type: Int?,
  icon: String?,
  intro: String?
) = familyRepository.modifyFamilySetting(name, type, icon, intro, null)
