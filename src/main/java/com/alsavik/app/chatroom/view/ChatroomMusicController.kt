/*
 * Shows a chat-room music panel driven entirely by the shared player from ChatRoomManager2: song
 * name and times, play/pause, previous and next, a seekable progress bar and a toggleable volume
 * bar. Attaching to a window reads the player's volume and current song, wires every listener
 * through bindSong, then fills the song text, icon and progress. Detaching stops the refresh loop.
 * Progress refresh is a Runnable on the root view that re-posts itself, and the progressScheduled
 * flag stops repeated startProgressTicker calls from starting a second chain. User actions go
 * straight to the player, and the panel hides when there is no current song, the play list is
 * empty or editMode is on.
 */
package com.alsavik.app.chatroom.view

import com.alsavik.app.chatroom.entity.ChatroomMyPlayListEntity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.ui.TimeBar
import app.alsavik.alsavik.R
import com.alsavik.app.chatroom.entity.ChatroomSongEntity
import com.alsavik.app.chatroom.manager.ChatRoomManager2
import app.alsavik.alsavik.databinding.MusicControllerBinding
import n5.ViewClickUtils
import utils.LogUtils

class ChatroomMusicController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        // UI 进度刷新间隔（毫秒）
        private const val UI_UPDATE_INTERVAL_MS = 500L
    }

    // 音量进度条精度换算：progress = volume * VOLUME_SCALE
    private val VOLUME_SCALE = 1
    // SeekBar 设定的最大进度值
    private val MAX_PROGRESS = 100

    // ViewBinding，对应 R.layout.aag
    private val binding: MusicControllerBinding =
        MusicControllerBinding.bind(inflate(context, R.layout.aag, this))

    /** 歌曲进度自动刷新标志，控制 UI 更新定时器 */
    private var progressScheduled = false

    /**
     * 歌曲进度定时刷新任务。
     * 每隔 UI_UPDATE_INTERVAL_MS 更新一次进度显示，并递归调度下一次刷新。
     */
    private val progressRunnable: () -> Unit = {
        updateProgress()
        scheduleProgressRefresh()
    }

    /** 同一个 Runnable 实例用于 post 与 remove，保证取消时能匹配。 */
    private val progressTask = Runnable { progressRunnable() }

    /**
     * Attach 到窗口时调用。
     * 1. 初始化音量条、歌曲信息、播放/暂停按钮、进度条及计时器。
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val player = ChatRoomManager2.player()
        val playerVolume = player.getVolume()
        val currentSong: ChatroomSongEntity? = player.currentSong
        val maxVolume = player.getMaxVolume()
        bindSong(
            currentSong,
            { onPlayClick() },
            playerVolume,
            maxVolume
        )
        // bindSongInfo calls this again just below, and the progressScheduled guard turns that
        // second call into a no-op.
        startProgressTicker()
        bindSongInfo(currentSong)
        updatePlayPauseIcon(player.isPlaying())
        updateProgress()
    }

    /**
     * Detach 自窗口时调用。
     * 停止定时器，避免在视图不可见时继续刷新 UI。
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelProgressUpdate()
    }

    /**
     * 绑定歌曲：
     * 1. 绑定播放/暂停点击回调；
     * 2. 设置音量滑块当前值+ 拖动监听；
     * 3. 设置上一首/下一首按钮图标与点击事件；
     * 4. 绑定进度条（ExoPlayer TimeBar）的拖动监听。
     */
    fun bindSong(
        song: ChatroomSongEntity?,
        onPlayPauseClick: View.OnClickListener,
        playerVolume: Float,
        maxVolume: Float
    ) {

        // bindSongInfo later sets the same visibility again from the same song.
        visibility = if (song != null) View.VISIBLE else View.GONE
        ViewClickUtils.setOnSingleClickListener(binding.ivPlayPause, onPlayPauseClick)
        // 拖动监听：实时预览音量
        binding.volume.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Only previews the number while dragging; the player volume itself changes on
                // scrub stop.
                showVolumeText(position)
            }

            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                LogUtils.d("onScrubStart")
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                // The position becomes the player volume, then the icons and text are re-read from
                // the player so they show the value it actually holds.
                setVolume(position)
                refreshVolumeIcons()
            }
        })
        // 绑定音量滑块进度值
        val progress: Long = ((playerVolume * VOLUME_SCALE * 100)
                / (MAX_PROGRESS * VOLUME_SCALE)).toLong()
        // Example: a player volume of 40 gives (40*1*100)/(100*1) = 40, placed on a bar whose
        // duration is MAX_PROGRESS (100); toLong truncates any fraction.
        binding.volume.setPosition(progress)
        binding.volume.setDuration(MAX_PROGRESS.toLong())
        refreshVolumeIcons()

        // 绑定 上一首 / 下一首 按钮，交给 ChatRoomManager 处理
        binding.ivSound.setOnClickListener {
            // 切换音量面板显示/隐藏
            binding.clVolume.visibility = if (binding.clVolume.visibility == View.VISIBLE) {
                View.GONE
            } else {
                // Both GONE and INVISIBLE count as hidden here, so either one opens the volume
                // panel.
                View.VISIBLE
            }
        }
        binding.ivPrevious.setOnClickListener {
            previousClick()
        }
        binding.ivNext.setOnClickListener {
            nextClick()
        }
        // 绑定进度条拖动监听，拖动结束后 seek 到新位置
        binding.exoPlayer.addListener(TimeBarListener())
        // 绑定图标，RTL 布局下自动镜像
        previousIcon = ContextCompat.getDrawable(context, R.mipmap.g4)
        previousIcon?.isAutoMirrored = true
        binding.ivPrevious.setImageDrawable(previousIcon)

        nextIcon = ContextCompat.getDrawable(context, R.mipmap.g1)
        nextIcon?.isAutoMirrored = true
        binding.ivNext.setImageDrawable(nextIcon)

    }

    private fun setVolume(progress: Long) {
        // With VOLUME_SCALE at 1, a bar position of 55 becomes a player volume of 55f.
        ChatRoomManager2.player().setVolume(progress.toFloat() / VOLUME_SCALE)
    }

    fun refreshVolumeIcons() {
        val volume = ChatRoomManager2.player().getVolume()
        // Zero or below selects g5 for both the panel icon and the toggle button; anything above
        // zero selects g8.
        if (volume <= 0) {
            binding.ivVolume.setImageResource(R.mipmap.g5)
            binding.ivSound.setImageResource(R.mipmap.g5)
        } else {
            binding.ivVolume.setImageResource(R.mipmap.g8)
            binding.ivSound.setImageResource(R.mipmap.g8)
        }
        // toLong truncates, so a volume of 37.6 shows as 37%.
        showVolumeText((volume * VOLUME_SCALE).toLong())
    }

    fun showVolumeText(progress: Long) {
        binding.tvVolume.text = "$progress%"
    }

    /**
     * 根据 ExoPlayer 当前状态更新底部进度条和时间文本。
     */
    fun updateProgress() {
        // Runs on every tick, and duration is reset each time along with the position, so the bar
        // follows a song change without a separate rebind.
        binding.tvCurrentTime.text = ChatRoomManager2.player().getCurrentTimeText()
        binding.exoPlayer.setDuration(ChatRoomManager2.player().getTotalDuration())
        binding.exoPlayer.setPosition(ChatRoomManager2.player().getCurrentMusicTimeMs())
    }

    /** While the song list is being edited the panel steps aside; it shows again for the current song after. */
    var editMode = false
        set(value) {
            field = value
            // Leaving edit mode does not force the panel visible, because bindSongInfo shows it
            // only when the player has a current song.
            if (value) visibility = View.GONE else bindSongInfo(ChatRoomManager2.player().currentSong)
        }

    /** The room's play list changed: with no songs left there is nothing to control, else the current song shows. */
    fun setPlayList(playList: ChatroomMyPlayListEntity) {
        // A null or empty list hides the panel even outside edit mode. A non-empty list during
        // edit mode changes nothing, so the panel stays hidden until editMode is cleared.
        if (playList.list.isNullOrEmpty()) visibility = View.GONE else if (!editMode) bindSongInfo(ChatRoomManager2.player().currentSong)
    }

    private var previousIcon: Drawable? = null
    private var nextIcon: Drawable? = null

    /**
     * 绑定歌曲基本信息：显示控制面板，设置歌名和总时长，并重新开始进度刷新。
     */
    fun bindSongInfo(currentSong: ChatroomSongEntity?) {
        // Only the name and duration text are set here; the moving position comes from
        // updateProgress through the ticker.
        currentSong?.let {
            visibility = View.VISIBLE
            binding.tvSongName.text = it.name
            binding.tvTotalTime.text = it.duration
            startProgressTicker()
        } ?: run {
            // 没有当前歌曲时直接隐藏控制面板
            visibility = View.GONE
        }
    }

    /**
     * 根据是否正在播放切换播放/暂停按钮图标。
     */
    fun updatePlayPauseIcon(playing: Boolean) {
        if (playing) {
            binding.ivPlayPause.setImageResource(R.mipmap.g2) // 暂停
        } else {
            binding.ivPlayPause.setImageResource(R.mipmap.g3) // 播放
        }
    }

    /**
     * 启动进度刷新定时器，如果尚未启动则延迟 1 秒开始调度。
     */
    fun startProgressTicker() {
        // Only cancelProgressUpdate clears the flag, so it stays true while the chain runs. The
        // first tick waits 1000 ms, and later ticks wait UI_UPDATE_INTERVAL_MS.
        if (!progressScheduled) {
            progressScheduled = true
            binding.root.postDelayed(progressTask, 1000)
        }
    }

    /**
     * 取消一切进度刷新任务。
     */
    fun cancelProgressUpdate() {
        binding.root.removeCallbacks(progressTask)
        // Clearing the flag lets the next attach or bindSongInfo start a fresh chain.
        progressScheduled = false
    }

    /**
     * 调度下一次进度刷新。
     */
    private fun scheduleProgressRefresh() {
        // This ignores the flag. It is reached only from progressTask, so it extends the chain
        // that is already running.
        binding.root.postDelayed(progressTask, UI_UPDATE_INTERVAL_MS)
    }

    /**
     * 播放/暂停按钮点击回调，转发给 ChatRoomManager。
     */
    fun onPlayClick() {
        val currentSong = ChatRoomManager2.player().currentSong
        // With no current song the click does nothing. The play/pause icon is not changed here, so
        // updatePlayPauseIcon must be called separately.
        currentSong?.let {
            ChatRoomManager2.player().play(it)
        }
    }

    /**
     * 播放进度条拖动监听，拖动结束后跳转到对应位置。
     */
    class TimeBarListener : TimeBar.OnScrubListener {
        override fun onScrubMove(timeBar: TimeBar, position: Long) {
        }

        override fun onScrubStart(timeBar: TimeBar, position: Long) {
        }

        override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            // The position is in the units updateProgress gave the bar from getCurrentMusicTimeMs,
            // passed on as a Float. As a nested, non-inner class it reaches the player directly
            // rather than through the view.
            ChatRoomManager2.player().seekTo(position.toFloat())
        }
    }

    /**
     * 上一首 / 下一首 按钮点击事件转发给 ChatRoomManager。
     */
    private fun nextClick() {
        // The song name is not refreshed here. Until bindSongInfo is called, only the ticker's
        // position and duration follow the new song.
        ChatRoomManager2.player().playNext()
    }

    private fun previousClick() {
        ChatRoomManager2.player().playPrevious()
    }

}
