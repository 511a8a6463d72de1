/*
 * Plays chat-room songs through a media player created from the effects engine, and keeps the
 * user's playlist in a repository-backed database. Callers register PlayStateListener objects
 * through addListeners or play, and the first such call creates the player. The player's state
 * callbacks become integer codes that are sent to every listener. loadSong sets currentSong only
 * after a load succeeds, and when a track ends, playNext rebuilds the playlist and loads the
 * following entry, wrapping to the start. currentSong, playerState and the listener list are
 * shared by these paths, and release resets them.
 */
package com.alsavik.app.chatroom.provider

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.provider.MediaStore

import androidx.media3.common.Player

import com.base.common.base.BaseApplication
import com.alsavik.app.chatroom.entity.ChatroomMyPlayListEntity
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import com.alsavik.app.chatroom.repository.ChatroomMusicRepository
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.zego.ZegoEffectsUtils

import db.PlayListSongRecord

import im.zego.zegoexpress.ZegoMediaPlayer
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback
import im.zego.zegoexpress.constants.ZegoMediaPlayerState

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import utils.LogUtils

/**
 * Holds at most one media player at a time. Calls that reach the player before it is created do
 * nothing, because each one goes through a null-safe call.
 */
class ChatroomMusicPlayer {
    /**
     * State codes: 0 stopped, 1 playing, 2 paused, 3 ended, 4 song loaded and starting.
     */
    fun interface PlayStateListener {
        /**
         * playStateStop carries one of the codes above. Code 4 comes from loadSong after a
         * successful load and before start, and the other codes come from PlayerEventHandler.
         */
        fun onPlayStateChanged(playStateStop: Int)
    }

    /**
     * Set only inside the load callback when loadResource reports error code 0, so it names the
     * song that actually loaded rather than the last one requested. release clears it.
     */
    var currentSong: ChatroomSongEntity? = null
        private set

    /**
     * Last state reported by the player callback. isPlaying reads this value, so it stays false
     * until the first callback arrives.
     */
    private var playerState: ZegoMediaPlayerState? = null
    private val mainScope by lazy { MainScope() }
    private val musicRepository by lazy { ChatroomMusicRepository.getInstance() }

    private var mediaPlayer: ZegoMediaPlayer? = null

    /**
     * addListeners accepts duplicates, and a listener added twice is notified twice. Only play
     * filters out listeners that are already present.
     */
    private val listeners = mutableListOf<PlayStateListener>()
    private val contentResolver: ContentResolver = BaseApplication.getContext().contentResolver
    /**
     * Used for both song durations and the playback position. The pattern has no hour field, so
     * any hours are not shown in the text.
     */
    private val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.CHINA)
    private val eventHandler = PlayerEventHandler()
    private val positionListener = PlaybackPositionListener()

    // Zego media player callback
    private inner class PlayerEventHandler : IZegoMediaPlayerEventHandler() {
        // Maps the player states to listener codes: PLAYING gives 1, PAUSING gives 2 and
        // PLAY_ENDED gives 3. NO_PLAY and every other state give 0, and errorCode is not examined.
        override fun onMediaPlayerStateUpdate(
            mediaPlayer: ZegoMediaPlayer,
            state: ZegoMediaPlayerState,
            errorCode: Int,
        ) {
            super.onMediaPlayerStateUpdate(mediaPlayer, state, errorCode)
            // Stored before the listeners are notified, so a listener that calls isPlaying already
            // sees the new state.
            playerState = state
            val playState = when (state) {
                ZegoMediaPlayerState.PLAYING -> {
                    1
                }
                ZegoMediaPlayerState.NO_PLAY -> {
                    0
                }
                ZegoMediaPlayerState.PAUSING -> {
                    2
                }
                ZegoMediaPlayerState.PLAY_ENDED -> {
                    // auto load next to play
                    playNext()
                    // playNext only launches a coroutine, so listeners get code 3 here before the
                    // next song's code 4 arrives.
                    3
                }
                else -> {
                    0
                }
            }

            listeners.forEach { listener ->
                listener.onPlayStateChanged(playState)
            }
        }
    }

    private inner class PlaybackPositionListener : Player.Listener {

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        }

        /**
         * The value 4 is media3's Player.STATE_ENDED. In that state this listener advances the
         * playlist the same way the media-player end state does.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // 4: playback ended
            if (playbackState == 4) {
                // autoloaded next song to play
                playNext()
            }
        }

        override fun onPositionDiscontinuity(relativeTimeMs: Int) {
            super.onPositionDiscontinuity(relativeTimeMs)
        }

    }

    // Empty Callback For Seek To Position
    class EmptySeekCallback : IZegoMediaPlayerSeekToCallback {
        /**
         * Seek results, including errors, are discarded, so seekTo gives callers no feedback.
         */
        override fun onSeekToTimeCallback(errorCode: Int) { }
    }

    /**
     * [addToPlayList] add a song into playlist
     */
    @Synchronized
    fun addToPlayList(song: ChatroomSongEntity) {
        // Returns at once, and the insert runs later on the IO dispatcher. @Synchronized covers
        // only the launch, so a getMyPlayList call made right after may not see the song yet.
        mainScope.launch {
            withContext(Dispatchers.IO) {
                // Only these six fields are copied into the database record.
                val playListSongRecord = PlayListSongRecord().also {
                    it.userId = song.userId
                    it.duration = song.duration
                    it.name = song.name
                    it.path = song.path
                    it.singer = song.singer
                    it.inMyPlayList = song.inMyPlayList
                }

                musicRepository.insertSong(playListSongRecord)
            }
        }
    }

    @Synchronized
    fun removeFromPlayList(song: ChatroomSongEntity) {
        mainScope.launch {
            withContext(Dispatchers.IO) {
                val path = song.path
                val name = song.name
                // The repository deletes by path and name together; userId is not passed.
                musicRepository.deleteSong(path, name)
            }
        }
    }

    @SuppressLint("Range")
    suspend fun getMyPlayList(): ChatroomMyPlayListEntity {
        // querySongs is called with the current user's id and the values 100 and 1. A record is
        // kept only when localList.contains finds an equal entity under the entity's equals, and
        // the result keeps the database order.
        return withContext(Dispatchers.IO) {
            val localList = getLocalPlayList()
            val myId = MyApplication.getCurrentUser()
            val dbList = musicRepository.querySongs(myId.id.toString(), 100, 1)
            val recordList = ChatroomMyPlayListEntity().apply {
                this.list = ArrayList()
            }
            dbList.forEach { record ->
                val newRecord = ChatroomSongEntity().also {
                    it.userId = record.userId
                    it.duration = record.duration
                    it.name = record.name
                    it.path = record.path
                    it.singer = record.singer
                    it.inMyPlayList = record.inMyPlayList
                }
                if (localList.contains(newRecord)) {
                    recordList.list?.add(newRecord)
                }
            }

            return@withContext recordList
        }
    }

    /**
     * [addListeners] add new listeners
     */
    fun addListeners(vararg listener: PlayStateListener) {
        BaseApplication.getContext().applicationContext
        // The player is created on the first call after construction or after release. Volume 60
        // and aux mixing are set only then, so later calls just add listeners.
        if (mediaPlayer == null) {
            mediaPlayer = ZegoEffectsUtils.getEngine().createMediaPlayer()
            mediaPlayer?.setPlayVolume(60)
            mediaPlayer?.enableAux(true)
            mediaPlayer?.setEventHandler(eventHandler)
        }
        // No duplicate check happens here; play removes listeners that are already registered
        // before it calls this.
        listeners.addAll(listener)
    }

    /**
     * REMOVE [listener] to event handler callback
     */
    fun removeListener(listener: PlayStateListener) {
        listeners.remove(listener)
    }

    @SuppressLint("Range")
    suspend fun getLocalPlayList(): ArrayList<ChatroomSongEntity> {
        return withContext(Dispatchers.IO) {
            // Selects music entries of at least 10,000 ms from external storage. No sort order is
            // given, so the order is whatever the provider returns.
            val cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DURATION,
                ),
                "${MediaStore.Audio.Media.IS_MUSIC} != 0 and ${MediaStore.Audio.Media.DURATION} >= 10000",
                null,
                null,
            )
            val localPlayList = ArrayList<ChatroomSongEntity>()
            // A null cursor or an empty result leaves the list empty, but the database step below
            // still runs.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 获取歌曲名
                    val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                    val title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                    val artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))
                    val duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                    val song = ChatroomSongEntity().also {
                        it.name = title
                        it.singer = artist
                        // The duration is stored as text, for example 206000 ms becomes 03:26. The
                        // id is only logged.
                        it.duration = simpleDateFormat.format(Date(duration))
                        it.path = path
                    }
                    localPlayList.add(song)
                    LogUtils.d("getLocalMusic2", "$id $title $path $artist")
                } while (cursor.moveToNext())
            }

            // Mark local songs that are already in my play list.
            val myId = MyApplication.getCurrentUser()
            // Same query as in getMyPlayList. Here it is used only to flag scanned songs.
            val dbList = musicRepository.querySongs(myId.id.toString(), 100, 1)
            val recordList = ChatroomMyPlayListEntity().apply {
                this.list = ArrayList()
            }

            dbList.forEach { record ->
                val newRecord = ChatroomSongEntity().also {
                    it.userId = record.userId
                    it.duration = record.duration
                    it.name = record.name
                    it.path = record.path
                    it.singer = record.singer
                    it.inMyPlayList = record.inMyPlayList
                }

                recordList.list?.add(newRecord)
            }

            // A scanned song equal to a database record gets inMyPlayList set to true, and other
            // songs keep their default.
            localPlayList.forEach { song ->
                if (recordList.list?.contains(song) == true) {
                    song.inMyPlayList = true
                }
            }
            // The safe call covers the case where the query returned no cursor.
            cursor?.close()
            return@withContext localPlayList
        }
    }

    private fun loadSong(song: ChatroomSongEntity) {
        // Playback stops before loading, so the old song stays stopped even if loading fails. On
        // failure, currentSong is unchanged and no listener is told.
        mediaPlayer?.stop()
        mediaPlayer?.loadResource(song.path) { errorCode ->
            if (errorCode == 0) {
                currentSong = song
                listeners.forEach { listener ->
                    listener.onPlayStateChanged(4)
                }
                // start runs only after code 4 has reached every listener.
                mediaPlayer?.start()
            }
        }
    }

    @Synchronized
    fun play(song: ChatroomSongEntity, loadMusic: Boolean = false, vararg listener: PlayStateListener) {
        // For the loaded song, loadMusic true reloads it from the start and otherwise resume
        // toggles pause. For example, play(currentSong) while it is playing pauses it.
        if (song == currentSong) {
            if (loadMusic) {
                loadSong(song)
            } else {
                resume()
            }
        } else {
            // Registers only the given listeners that are not present yet. This also creates the
            // player if needed, before loadSong uses it.
            addListeners(*listener.filterNot { it in listeners }.toTypedArray())
            loadSong(song)
        }
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun resume() {
        // Works as a toggle. It pauses while the last reported state is PLAYING and resumes in any
        // other state.
        if (isPlaying()) {
            mediaPlayer?.pause()
        } else {
            mediaPlayer?.resume()
        }
    }

    @Synchronized
    fun playNext() {
        mainScope.launch {
            val nextSong = withContext(Dispatchers.IO) {
                // get current playlist
                val myPlayList = getMyPlayList()

                // An empty playlist replays the current song, and a null currentSong plays
                // nothing.
                if (myPlayList.list?.isEmpty() == true) {
                    // return current song if there is no song in the list.
                    currentSong
                } else {
                    // Records the last position equal to currentSong. If the song is absent the
                    // index stays -1, so nextIndex becomes 0. Example: with 3 entries and the
                    // current song at 2, nextIndex is 3, which wraps to 0.
                    var index = -1
                    myPlayList.list?.forEachIndexed { i, item ->
                        if (item == currentSong) {
                            index = i
                        }
                    }

                    // get next song on next position
                    var nextIndex = index + 1
                    if (nextIndex >= myPlayList.list!!.size || nextIndex < 0) {
                        nextIndex = 0
                    }

                    // return the song on next position
                    myPlayList.list!!.get(nextIndex)
                }
            }
            // loadMusic true makes play reload even when the next song equals the current one, as
            // happens with a one-entry list.
            nextSong?.let { song ->
                play(song, true)
            }
        }
    }

    @Synchronized
    fun playPrevious() {
        mainScope.launch {
            val previousSong = withContext(Dispatchers.IO) {
                // get current playlist
                val myPlayList = getMyPlayList()

                if (myPlayList.list?.isEmpty() == true) {
                    // return current song if there is no song in the list.
                    currentSong
                } else {
                    var index = -1
                    myPlayList.list?.forEachIndexed { i, item ->
                        if (item == currentSong) {
                            index = i
                        }
                    }

                    // get previous song on previous position
                    var previousIndex = index - 1
                    // With 3 entries and the current song at 0, the index becomes -1 and wraps to
                    // 2. A song that is not found gives -2, which also wraps to the last entry.
                    if (previousIndex < 0) {
                        previousIndex = myPlayList.list!!.size - 1
                    }

                    // return the song on previous position
                    myPlayList.list!!.get(previousIndex)
                }
            }

            previousSong?.let { song ->
                play(song, true)
            }
        }
    }

    fun release() {
        // The player is stopped before it is destroyed. Setting the field to null lets the next
        // addListeners create a fresh player, and the cleared listeners must register again.
        mediaPlayer?.stop()
        ZegoEffectsUtils.getEngine().destroyMediaPlayer(mediaPlayer)
        currentSong = null
        mediaPlayer = null
        listeners.clear()
    }

    /**
     * Getter for playing progress
     * @return millisecond in Long type.
     */
    fun getCurrentMusicTimeMs() = mediaPlayer?.getCurrentProgress() ?: 0L

    /**
     * [Getter] for playing progress
     * @return playing time in string format. e.g. 03:26
     */
    fun getCurrentTimeText() = simpleDateFormat.format(Date(getCurrentMusicTimeMs()))

    /**
     * The fractional part is dropped, so 59.9 becomes 59. getMaxVolume reports 200 as the top of
     * the scale.
     */
    fun setVolume(volume: Float) {
        mediaPlayer?.setPlayVolume(volume.toInt())
    }

    /**
     * @return the media resource duration
     * */
    fun getTotalDuration() = mediaPlayer?.getTotalDuration() ?: 0L

    /**
     * progress is truncated to whole milliseconds, the same unit that getCurrentMusicTimeMs and
     * getTotalDuration return.
     */
    fun seekTo(progress: Float) {
        mediaPlayer?.seekTo(progress.toLong(), EmptySeekCallback())
    }

    /**
     * @return the play volume, or 0 without a player
     * */
    fun getVolume() = mediaPlayer?.getPlayVolume()?.toFloat() ?: 0F

    /**
     * [getMaxVolume]
     * @return always 200
     * */
    fun getMaxVolume() = 200F

    /**
     * Reads the cached callback state rather than asking the player.
     */
    fun isPlaying() = playerState == ZegoMediaPlayerState.PLAYING
}
