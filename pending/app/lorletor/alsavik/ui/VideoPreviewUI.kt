/*
 * Plays one video from the "key_url" extra, loading it through the URL returned by the IM
 * manager's getProxyUrl. In initView the player is built, attached to the player view and
 * prepared. A one-time listener starts playback at the first ready state. The player is paused
 * when the screen pauses and released when it is destroyed. The close button uses a debounced
 * click, and finish swaps in a custom exit animation.
 */
package app.lorletor.alsavik.ui

import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.mvp.application.MyApplication
import app.alsavik.binding.PlayerDialogBinding

class VideoPreviewUI : TransparentStatusBar2UI<PlayerDialogBinding>() {
    private lateinit var exoPlayer: ExoPlayer

    override fun initView() {
        super.initView()
        val url = intent.getStringExtra("key_url")
        mViewBinding.playerView.apply {
            setShowNextButton(false)
            setShowPreviousButton(false)
            setShowRewindButton(false)
            setShowFastForwardButton(false)
            // 隐藏设置按钮
            mViewBinding.playerView.findViewById<View>(R.id.exo_settings).visibility = View.GONE
            // This keeps the controls from popping up on their own when playback starts.
            mViewBinding.playerView.controllerAutoShow = false
        }
        exoPlayer = ExoPlayer.Builder(this).build()
        // 添加自动播放监听器
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    exoPlayer.play() // 关键：准备好后自动播放
                    // The listener is removed after the first ready state, so later returns to
                    // STATE_READY, such as after buffering or a seek, never force playback back
                    // on.
                    exoPlayer.removeListener(this)
                }
            }
        })

        mViewBinding.playerView.player = exoPlayer

        // 准备媒体并预加载
        val mediaItem = MediaItem.fromUri(MyApplication.getImManager(this).getProxyUrl(url))
        exoPlayer.apply {
            setMediaItem(mediaItem)
            prepare()
        }
        // 防抖点击，间隔 1000ms
        mViewBinding.ivClose.clickWithDebounce(1000L) {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        // 0 gives the incoming screen no animation, while R.anim.av runs on this closing screen.
        overridePendingTransition(0, R.anim.av)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the player's resources.
        exoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused only if it is running, and onPause does nothing else.
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        }
    }
}
