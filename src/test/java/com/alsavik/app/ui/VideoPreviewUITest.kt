/*
 * Robolectric test: VideoPreviewUI, started with a key_url extra naming a file that does not
 * exist, must still attach a player to the PlayerView at R.id.ws, and a click on R.id.ox must
 * leave it finishing.
 */
package com.alsavik.app.ui

import android.content.Intent
import androidx.media3.ui.PlayerView
import app.alsavik.alsavik.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPreviewUITest {

    @Test
    fun showsThePlayerAndClosesFromItsButton() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPreviewUI::class.java)
            .putExtra("key_url", "file:///nonexistent/video.mp4")
        // setup() moves the activity through create, start and resume before get() returns it.
        val activity = Robolectric.buildActivity(VideoPreviewUI::class.java, intent).setup().get()
        val player = activity.findViewById<PlayerView>(R.id.ws)
        assertNotNull(player.player)
        activity.findViewById<android.view.View>(R.id.ox).performClick()
        assertTrue(activity.isFinishing)
    }
}
