/*
 * Plays the video whose URL arrives in the "key_url" intent extra, in a full-screen player view
 * with the skip, rewind and settings controls hidden. It builds one ExoPlayer in initView and
 * starts playback the first time the media is ready. It pauses in onPause and releases the player
 * in onDestroy. Closing uses a custom exit animation.
 */
package com.alsavik.app.ui

import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import app.alsavik.binding.PlayerDialogBinding
import n5.click

class VideoPreviewUI : TransparentStatusBar2UI<PlayerDialogBinding>() {

    private lateinit var player : ExoPlayer
    /**
     * Makes auto-play happen only on the first STATE_READY, so later READY transitions, such as
     * after buffering or a pause from onPause, do not restart playback.
     */
    private var autoPlayed = false

    override fun initView() {
        super.initView()
        val url = intent.getStringExtra("key_url")
        mViewBinding.playerView.setShowNextButton(false)
        mViewBinding.playerView.setShowPreviousButton(false)
        mViewBinding.playerView.setShowRewindButton(false)
        mViewBinding.playerView.setShowFastForwardButton(false)
        // The settings button is found by its id inside the player view and hidden.
        mViewBinding.playerView.findViewById<View>(R.id.exo_settings).visibility = View.GONE
        mViewBinding.playerView.setControllerAutoShow(false)


        player = ExoPlayer.Builder(this).build()
        player.addListener(object : Player.Listener{
            override fun onEvents(player: Player, events: Player.Events) {
                super.onEvents(player, events)
            }

            // 就绪后自动播放
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_READY && !autoPlayed){
                    autoPlayed = true
                    player.play()
                }
            }
        })
        mViewBinding.playerView.setPlayer(player)
        val contentUrl = MediaItem.fromUri(url!!)
        player.setMediaItem(contentUrl)
        // prepare starts loading the media; playback then starts from the STATE_READY listener,
        // not here.
        player.prepare()

        mViewBinding.ivClose.click(this::onCloseClicked)
    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying()){
            player.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is detached from the view before it is released.
        mViewBinding.playerView.setPlayer(null)
        player.release()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun finish() {
        super.finish()
        // Done inside finish so every exit path gets no enter animation and R.anim.at as the exit
        // animation.
        overridePendingTransition(0, R.anim.at)
    }

}
