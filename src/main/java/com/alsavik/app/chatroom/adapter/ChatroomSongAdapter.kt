/*
 * Keeps two pieces of view state, edit mode and the playing song, and reads both during binding.
 * The play icon shows only when edit mode is off and the row equals the playing song.
 */
package com.alsavik.app.chatroom.adapter

import android.view.View
import app.alsavik.alsavik.databinding.ChatroomSongItemBinding
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import h5.BaseListAdapter

/**
 * The room's play list: name and singer; the song set by setPlayingSong shows the play icon,
 * which is hidden while the list is in edit mode. Taps on the icon and on the row both reach the
 * item listener.
 */
class ChatroomSongAdapter : BaseListAdapter<ChatroomSongItemBinding, ChatroomSongEntity>() {

    private var editMode = false

    private var playingSong: ChatroomSongEntity? = null

    /**
     * Only stores the flag and does not redraw; the caller must refresh for the icon to hide or
     * return.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    /**
     * Redraws every row, so the old playing row loses its icon and the new one gains it. Passing
     * null hides the icon everywhere.
     */
    fun setPlayingSong(song: ChatroomSongEntity?) {
        playingSong = song
        notifyDataSetChanged()
    }

    /**
     * Finds the song by equality, so an equal but separate entity also matches. A song not in the
     * list is ignored.
     */
    fun removeData(song: ChatroomSongEntity) {
        val index = data.indexOf(song)
        if (index >= 0) removeItem(index)
    }

    override fun bindView(binding: ChatroomSongItemBinding, data: ChatroomSongEntity, pos: Int) {
        binding.tvName.text = data.name
        binding.tvSinger.text = data.singer
        binding.ivPlay.visibility =
            if (!editMode && data == playingSong) View.VISIBLE else View.GONE
    }

    /**
     * The row and the play icon both report to one listener with the same data, so the listener
     * tells them apart by the clicked view.
     */
    override fun bindClickListener(data: ChatroomSongEntity, pos: Int, binding: ChatroomSongItemBinding) {
        super.bindClickListener(data, pos, binding)
        setClickListener(binding.ivPlay, data, pos, binding)
    }
}
