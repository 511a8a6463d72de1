/*
 * Handles the outcome of parsing an SVGA animation for the personal info screen.
 */
package com.alsavik.app.ui

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.PersonalInfoUIBinding

class VideoParseCallback(private val personalInfoUI: PersonalInfoUI) : SVGAParser.ParseCompletion{

    override fun onError() {
        // 不处理
    }

    /**
     * On success, wraps the parsed entity in a drawable, shows it in the video call SVGA view and
     * starts it; parse errors leave that view untouched.
     */
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val drawable = SVGADrawable(videoItem)
        (personalInfoUI.mViewBinding as PersonalInfoUIBinding).videoCallSvga.setImageDrawable(drawable)
        (personalInfoUI.mViewBinding as PersonalInfoUIBinding).videoCallSvga.startAnimation()
    }
}
