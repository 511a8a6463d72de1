/*
 * A private function object whose invoke returns CommonRepository.getInstance() rather than
 * constructing a repository itself.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.mvvm.repository.CommonRepository

private object CommonRepositoryInitializer : () -> CommonRepository {
    override fun invoke(): CommonRepository {
        return CommonRepository.getInstance()
    }
}
