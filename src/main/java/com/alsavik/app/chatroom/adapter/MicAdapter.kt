/*
 * Shows one seat per id in ids and looks each id up in the queue map. Seated users show their
 * avatar and name, while empty seats show their number and a stopped, hidden sound animation.
 */
package com.alsavik.app.chatroom.adapter

import android.view.View
import app.alsavik.alsavik.databinding.MicItemBinding
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import g4.MicQueueHelper
import h5.BaseListAdapter
import image.ImageLoaderObject

/**
 * The mic seats, one row per seat id in ids. A seat with an entry in queue shows its user's
 * avatar and nickname (or the seat number when empty) and a lock mark when locked.
 */
class MicAdapter : BaseListAdapter<MicItemBinding, Int>() {

    /**
     * Setting replaces the base adapter's items; reading returns those items, which may be null.
     */
    var ids: List<Int>?
        get() = items
        set(value) {
            setItems(value)
        }

    /**
     * Changing the map does not redraw the seats; the caller must refresh them afterwards.
     */
    var queue: HashMap<Int, ChatRoomMicQueueEntity>? = null

    override fun bindView(binding: MicItemBinding, data: Int, pos: Int) {
        val micEntity = queue?.get(data)
        val user = micEntity?.roomUser?.user
        if (user != null) {
            ImageLoaderObject.loadAvatar(context, user.icon, binding.ivAvatar)
            binding.tvName.text = user.nickname
        } else {
            // Clears any avatar a recycled row still shows. The seat number stands in for the
            // name, so seat 3 shows "3".
            binding.ivAvatar.setImageDrawable(null)
            binding.tvName.text = data.toString()
        }
        // MicQueueHelper decides the lock state, so an empty seat can still show as locked.
        binding.ivLock.visibility = if (MicQueueHelper.isLocked(micEntity)) View.VISIBLE else View.GONE
        // This method only stops and hides the sound animation, for empty seats, so a recycled row
        // cannot keep playing it.
        if (user == null) {
            binding.soundSvga.stopAnimation()
            binding.soundSvga.visibility = View.GONE
        }
    }
}
