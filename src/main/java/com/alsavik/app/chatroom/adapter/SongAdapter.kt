/*
 * Binds each phone song to a row whose add icon shows whether the song is already in the play
 * list.
 */
package com.alsavik.app.chatroom.adapter

import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import databinding.SongItemBinding
import h5.BaseListAdapter

/**
 * Songs on the phone: name, singer, and an add button that shows whether the song is in the
 * user's play list; taps on it reach the item listener.
 */
class SongAdapter : BaseListAdapter<SongItemBinding, ChatroomSongEntity>() {

    override fun bindView(binding: SongItemBinding, data: ChatroomSongEntity, pos: Int) {
        binding.tvName.text = data.name
        binding.tvSinger.text = data.singer
        // Both branches set an image, so a recycled row never keeps the state of its earlier song.
        binding.ivAdd.setImageResource(
            if (data.inMyPlayList) R.drawable.chatroom_song_added else R.drawable.chatroom_song_add
        )
    }

    /**
     * super.bindClickListener is not called, so only the add button is wired here.
     */
    override fun bindClickListener(data: ChatroomSongEntity, pos: Int, binding: SongItemBinding) {
        setClickListener(binding.ivAdd, data, pos, binding)
    }
}
