// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): the view that plays a VAP .mp4. A plain
// renderer: it reads the animation config from the file's "vapc" box off the main thread, then on
// the main thread reports onVideoStart, one onVideoRender per frame at the config's fps, and
// onVideoComplete after the set number of loops. A missing file or config reports onFailed;
// stopPlay during playback reports onVideoDestroy. No picture or sound is decoded.
package com.tencent.qgame.animplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile

open class AnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val ERROR_TYPE_FILE = 10007
        const val ERROR_TYPE_PARSE_CONFIG = 10005
    }

    /**
     * Only stored: nothing is drawn here, so nothing is scaled, unlike the library, which fits
     * each rendered frame to the view by this type.
     */
    var scaleType: ScaleType = ScaleType.FIT_XY

    private val main = Handler(Looper.getMainLooper())
    private var listener: IAnimListener? = null
    private var loop = 1
    /**
     * Only stored: no sound is decoded here, so muting changes nothing, whereas the library
     * silences the file's audio track.
     */
    private var mute = false
    /**
     * Only stored: a file without a vapc box still fails with ERROR_TYPE_PARSE_CONFIG here,
     * whereas the library, with this enabled, plays such older files.
     */
    private var version1 = false
    private var playing = false
    private var session = 0

    fun setAnimListener(listener: IAnimListener?) {
        this.listener = listener
    }

    fun setLoop(playLoop: Int) {
        loop = playLoop
    }

    fun setMute(isMute: Boolean) {
        mute = isMute
    }

    fun enableVersion1(enable: Boolean) {
        version1 = enable
    }

    fun isRunning(): Boolean = playing

    fun startPlay(file: File) {
        stopPlay()
        val id = ++session
        Thread {
            val config = if (file.isFile && file.canRead()) readConfig(file) else null
            // Every listener call here runs on the main thread; the library calls its listener
            // from its own decoding and rendering threads.
            main.post {
                if (id != session) return@post
                val l = listener
                when {
                    !file.isFile || !file.canRead() -> l?.onFailed(ERROR_TYPE_FILE, "file not found: $file")
                    config == null -> l?.onFailed(ERROR_TYPE_PARSE_CONFIG, "no vapc config in $file")
                    l != null && !l.onVideoConfigReady(config) -> Unit
                    else -> {
                        playing = true
                        l?.onVideoStart()
                        renderFrom(id, config, 0, 1)
                    }
                }
            }
        }.start()
    }

    private fun renderFrom(id: Int, config: AnimConfig, frame: Int, round: Int) {
        if (id != session) return
        listener?.onVideoRender(frame, config)
        val delay = 1000L / config.fps
        main.postDelayed({
            if (id != session) return@postDelayed
            when {
                frame + 1 < config.totalFrames -> renderFrom(id, config, frame + 1, round)
                loop <= 0 || round < loop -> renderFrom(id, config, 0, round + 1)
                else -> {
                    playing = false
                    session++
                    listener?.onVideoComplete()
                }
            }
        }, delay)
    }

    fun stopPlay() {
        session++
        if (playing) {
            playing = false
            listener?.onVideoDestroy()
        }
    }

    /** Finds the top-level "vapc" box and reads its JSON "info". */
    private fun readConfig(file: File): AnimConfig? = try {
        RandomAccessFile(file, "r").use { raf ->
            var pos = 0L
            var found: AnimConfig? = null
            while (pos + 8 <= raf.length() && found == null) {
                raf.seek(pos)
                var size = raf.readInt().toLong() and 0xffffffffL
                val type = ByteArray(4).also { raf.readFully(it) }.toString(Charsets.US_ASCII)
                var header = 8L
                if (size == 1L) {
                    size = raf.readLong()
                    header = 16L
                } else if (size == 0L) {
                    size = raf.length() - pos
                }
                if (size < header) break
                if (type == "vapc") {
                    val body = ByteArray((size - header).toInt()).also { raf.readFully(it) }
                    val info = JSONObject(body.toString(Charsets.UTF_8)).getJSONObject("info")
                    found = AnimConfig().apply {
                        fps = info.optInt("fps")
                        totalFrames = info.optInt("frames")
                        width = info.optInt("w")
                        height = info.optInt("h")
                        videoWidth = info.optInt("videoW")
                        videoHeight = info.optInt("videoH")
                    }.takeIf { it.fps > 0 && it.totalFrames > 0 }
                }
                pos += size
            }
            found
        }
    } catch (e: Exception) {
        null
    }
}
