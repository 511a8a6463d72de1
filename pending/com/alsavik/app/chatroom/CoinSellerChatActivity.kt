package com.alsavik.app.chatroom

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class CoinSellerChatActivity {

    /**
     * SVGA 资源加载回调
     */
    class SvgaLoadCallback(private val imageView: SVGAImageView?) : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            // The drawable is set before startAnimation is called, so the view has content first.
            imageView?.setImageDrawable(SVGADrawable(videoItem))
            imageView?.startAnimation()
        }

        /**
         * Parse failures are ignored and leave the view unchanged.
         */
        override fun onError() {}
    }

    /**
     * SVGA 加载回调，不处理结果
     */
    class NoOpSvgaCallback : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {}

        override fun onError() {}
    }
}
