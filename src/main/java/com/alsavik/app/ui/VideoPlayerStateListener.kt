/*
 * Watches player state changes for the personal info screen.
 */
package com.alsavik.app.ui

import android.view.View
import androidx.media3.common.Player
import databinding.PersonalInfoUIBinding

class VideoPlayerStateListener(private val personalInfoUI: PersonalInfoUI) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // 3 is Player.STATE_READY: once media can play, the cover countdown starts, or is skipped
        // if no timer is set, and the loading view hides.
        if (playbackState == 3) {
            personalInfoUI.timer?.start()
            (personalInfoUI.mViewBinding as PersonalInfoUIBinding).loadview.visibility = View.GONE
        }
    }
}
