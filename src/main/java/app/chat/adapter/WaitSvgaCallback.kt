/*
 * Receives an SVGA parse result for the wait row whose binding it holds.
 */
package app.chat.adapter

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.AdapterItemAiChatWaitBinding

/** Shows the decoded "waiting for a reply" animation in the row's svga view and starts it. */
class WaitSvgaCallback(private val binding: AdapterItemAiChatWaitBinding) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        // Set first so that startAnimation has the decoded entity to play.
        binding.svga.setImageDrawable(SVGADrawable(videoItem))
        binding.svga.startAnimation()
    }

    /**
     * A failed parse leaves the svga view unchanged.
     */
    override fun onError() {
    }
}
