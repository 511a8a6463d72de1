/*
 * A private function object whose invoke creates a new FamilyRepository on every call.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.FamilyRepository

private object FamilyRepositoryInitializer : () -> FamilyRepository {
    override fun invoke() = FamilyRepository()
}
