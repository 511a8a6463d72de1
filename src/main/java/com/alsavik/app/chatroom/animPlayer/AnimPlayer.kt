/*
 * Plays full-screen gift animations through a common start, stop and release contract, and reports
 * start and end through AnimListener. The shared factory builds either an SVGA player or a
 * VpaAnimPlayerDelegateImpl from the anim type, and each player adds its own view to the given
 * container. The factory keeps every player it builds, so one release call tears them all down.
 * The SVGA player downloads the file off the main thread, parses it and plays it once. A failed
 * download or parse ends with onFinish and no onStart, so listeners must not expect the two to
 * come in pairs.
 */
package com.alsavik.app.chatroom.animPlayer

import android.content.Context
import android.view.ViewGroup
import com.alsavik.app.mvvm.repository.CommonRepository
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * One full-screen gift animation player. The factory picks the player by AnimEntity.animType:
 * 1 plays an .svga file, anything else a VAP video.
 */
abstract class AnimPlayer {

    /**
     * Describes what to play: animType picks the player, and animUrl is what the SVGA player
     * downloads.
     */
    interface AnimEntity {
        val animType: Int
        val animUrl: String?
        val animName: String?
    }

    /**
     * onStart fires only once an animation really begins, while onFinish fires on a normal end and
     * on any failure.
     */
    interface AnimListener {
        fun onStart()
        fun onFinish()
    }

    /**
     * Subclasses reach the listener only through animListener(). After release it is null, so
     * later callbacks reach no one.
     */
    private var animListener: AnimListener? = null

    fun setListener(listener: AnimListener?) {
        animListener = listener
    }

    fun animListener(): AnimListener? = animListener

    abstract fun start(entity: AnimEntity)

    abstract fun stop()

    abstract fun release()

    abstract fun isPlaying(): Boolean

    /** Keeps every player it creates until release, which releases them all. */
    class Factory {
        private val players = mutableListOf<AnimPlayer>()

        /**
         * Any anim type other than TYPE_SVGA gets the VpaAnimPlayerDelegateImpl player. Each call
         * builds a new player and adds its view to the container, so callers should reuse players
         * rather than create one per gift.
         */
        fun create(context: Context, animType: Int, container: ViewGroup): AnimPlayer? {
            val player = if (animType == TYPE_SVGA) SvgaAnimPlayer(context, container)
            else VpaAnimPlayerDelegateImpl(context, container)
            players.add(player)
            return player
        }

        /**
         * Releases in creation order and then forgets the players; a released player must not be
         * started again.
         */
        fun release() {
            players.forEach { it.release() }
            players.clear()
        }
    }

    companion object {
        const val TYPE_SVGA = 1

        /**
         * One factory shared by every caller, so a release through it tears down all players from
         * every screen.
         */
        val factory = Factory()
    }
}

/** Downloads the .svga file like the VAP player and plays it once. */
private class SvgaAnimPlayer(val context: Context, val container: ViewGroup) : AnimPlayer() {

    /**
     * Created once per player and kept in the container until release.
     */
    private val svgaView = SVGAImageView(context)

    /**
     * Is true from the moment start is called, so isPlaying reports true during the download as
     * well. It goes false on finish, on failure and on release.
     */
    private var playing = false

    /**
     * Runs on the main thread, so the code after withContext and the parser setup run there too.
     * Cancelling it in release drops a pending download.
     */
    private val scope = MainScope()

    /**
     * Loops set to 1 plays the file once, and -1 in both directions is MATCH_PARENT, so the view
     * fills the container.
     */
    init {
        svgaView.loops = 1
        svgaView.layoutParams = ViewGroup.LayoutParams(-1, -1)
        svgaView.callback = object : SVGACallback {
            override fun onPause() {}
            override fun onFinished() {
                playing = false
                animListener()?.onFinish()
            }
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
        // The view is added at construction, before any start call, and stays empty until a video
        // item is set.
        container.addView(svgaView)
    }

    /**
     * Does not cancel an earlier call still in flight, so two quick starts can both download and
     * play.
     */
    override fun start(entity: AnimEntity) {
        playing = true
        scope.launch {
            val path = withContext(Dispatchers.IO) {
                CommonRepository.getInstance().downloadAnim(entity.animUrl)
            }
            // A null or empty path means the download failed. The listener gets onFinish with no
            // onStart.
            if (path.isNullOrEmpty()) {
                finishFailed()
                return@launch
            }
            // Parses from the downloaded file on disk, so a file that cannot be decoded ends in
            // onError instead of playing.
            SVGAParser(context).decodeFromInputStream(File(path).inputStream(), path, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaView.setVideoItem(videoItem)
                    // Set again here because finishFailed or an earlier finish may have cleared it
                    // while the parse ran.
                    playing = true
                    animListener()?.onStart()
                    svgaView.startAnimation()
                }

                override fun onError() {
                    finishFailed()
                }
            }, true)
        }
    }

    /**
     * Shared by both failure paths, so the listener hears the same onFinish as at a normal end.
     */
    private fun finishFailed() {
        playing = false
        animListener()?.onFinish()
    }

    /**
     * Only stops the view. It does not touch the playing flag itself.
     */
    override fun stop() {
        svgaView.stopAnimation()
    }

    /**
     * Clears the listener first, so the stop below and any later callbacks notify no one, and then
     * removes the view from the container.
     */
    override fun release() {
        setListener(null)
        scope.cancel()
        playing = false
        svgaView.stopAnimation()
        container.removeView(svgaView)
    }

    override fun isPlaying(): Boolean = playing
}
