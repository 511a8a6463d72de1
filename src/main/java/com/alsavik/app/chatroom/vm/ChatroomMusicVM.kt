/*
 * Loads local songs and the current play list from the shared ChatRoomManager2 and publishes them
 * as LiveData. Song additions go straight to that manager and update neither LiveData.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.chatroom.entity.ChatroomMyPlayListEntity
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import com.example.common.base.mvvm.BaseViewModel

class ChatroomMusicVM : BaseViewModel() {

    /**本地歌曲列表 */
    val songList = MutableLiveData<ArrayList<ChatroomSongEntity>>()

    /**
     * Only fetchPlayList sets this, so a song added later shows up here only after another fetch.
     */
    val playList = MutableLiveData<ChatroomMyPlayListEntity>()

    /**
     * Makes the same manager call as addToPlayList.
     */
    fun addSong(song: ChatroomSongEntity) {
        ChatRoomManager2.getInstance().addToPlayList(song)
    }

    fun fetchPlayList() {
        launch {
            request {
                val playList = ChatRoomManager2.getInstance().getPlayList()
                // The qualified this points at the LiveData field, because the local val shadows
                // it.
                this@ChatroomMusicVM.playList.postValue(playList)
            }
        }
    }

    fun addToPlayList(song: ChatroomSongEntity) {
        ChatRoomManager2.getInstance().addToPlayList(song)
    }

    /**加载本地音乐 */
    fun loadLocalMusic() {
        launch {
            request {
                val allSong = ChatRoomManager2.getInstance().getLocalMusic()
                // postValue, unlike setValue, may be called from any thread.
                songList.postValue(allSong)
            }
        }
    }

}
