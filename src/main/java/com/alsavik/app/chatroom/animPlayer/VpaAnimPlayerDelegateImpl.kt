/*
 * Plays an AnimEntity through a VAP AnimView that fills the given container; the view is added to
 * the container as soon as the delegate is built. start marks the player busy, downloads the
 * animation file through CommonRepository on the IO dispatcher, then plays it on the main thread.
 * Every way playback can end clears the playing flag before calling the owner's onFinish:
 * completion, destruction, failure, or a null or empty download path. release detaches the
 * listener, cancels pending downloads and removes the view.
 */
package com.alsavik.app.chatroom.animPlayer

import android.content.Context
import android.view.ViewGroup
import com.alsavik.app.mvvm.repository.CommonRepository
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import com.tencent.qgame.animplayer.inter.IAnimListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VpaAnimPlayerDelegateImpl(
    val context: Context,
    val container: ViewGroup,
) : AnimPlayer() {

    private val animView: AnimView = AnimView(context)

    /**
     * This turns true as soon as an entity is started, so during download a second entity is
     * queued rather than starting its own player.
     */
    private var playing = false

    private val scope = MainScope()

    private var listener: AnimEntity? = null

    init {

        animView.apply {
            scaleType = ScaleType.CENTER_CROP
            enableVersion1(true)
            // -1 is MATCH_PARENT, so the animation covers the whole container.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            setAnimListener(object : IAnimListener {

                override fun onVideoStart() {
                    playing = true
                    animListener()?.onStart()
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

                }

                // playing is reset before onFinish, so an owner that checks isPlaying inside the
                // callback sees idle and can start the next entity.
                override fun onVideoComplete() {
                    playing = false
                    animListener()?.onFinish()
                }

                override fun onVideoDestroy() {
                    playing = false
                    animListener()?.onFinish()
                }

                override fun onFailed(errorType: Int, errorMsg: String?) {
                    playing = false
                    animListener()?.onFinish()
                }
            })
        }

        container.run {
            addView(animView)
        }
    }

    override fun stop() {
        animView.stopPlay()
    }

    override fun release() {
        // The listener is cleared first, so stopPlay below reports no finish to the owner.
        setListener(null)
        scope.cancel()
        playing = false
        animView.stopPlay()
        container.removeView(animView)
    }

    override fun isPlaying(): Boolean {
        return playing
    }

    override fun start(entity: AnimEntity) {
        listener = entity
        playing = true
        // The scope runs on the main dispatcher; only the download moves to IO, and startPlay runs
        // back on main.
        scope.launch {
            val path = withContext(Dispatchers.IO) {
                CommonRepository.getInstance().downloadAnim(entity.animUrl)
            }
            if (!path.isNullOrEmpty()) {
                animView.startPlay(File(path))
            } else {
                playing = false
                animListener()?.onFinish()
            }
        }
    }
}
