/*
 * Ties one SVGAParser to one target view. play downloads through the parser's file downloader,
 * decodes the stream under a cache key built from the URL, and then sets and starts the video on
 * the view. The cancel function the downloader returns is kept, so a later play or release can
 * stop a load still in progress.
 */
package helper

import android.content.Context
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

/**
 * Plays a gift's SVGA animation from its URL in [imageView]: downloads and parses it, then starts
 * it, looping unless [setLooping] turned that off. A new play replaces the one still loading.
 */
class SvgaAnimHelper(context: Context?, private val imageView: SVGAImageView) {

    private val parser = SVGAParser(context)
    private var looping = true
    /**
     * Cancels the download in progress; it is null before the first play and after release.
     */
    private var cancelLoad: (() -> Unit)? = null

    fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    fun play(url: String?) {
        if (url.isNullOrEmpty()) return
        // The previous download is cancelled before the new one starts.
        cancelLoad?.invoke()
        cancelLoad = parser.fileDownloader.resume(URL(url), { input ->
            parser.decodeFromInputStream(input, SVGACache.buildCacheKey(url), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // In SVGAImageView, loops 0 repeats forever and 1 plays once. The flag is read
                    // only when decoding completes, so a setLooping call made before then still
                    // applies.
                    imageView.loops = if (looping) 0 else 1
                    imageView.setVideoItem(videoItem)
                    imageView.startAnimation()
                }

                override fun onError() {}
            }, true)
        }, { })
    }

    /** Stops loading and playing and clears the view. */
    fun release() {
        cancelLoad?.invoke()
        cancelLoad = null
        imageView.stopAnimation(true)
    }
}
