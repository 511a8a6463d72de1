// Stand-in for the SVGA player (com.opensource.svgaplayer): a parsed animation. The stand-in
// keeps what playing needs: the view box, frames per second and the frame count.
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor(
    val videoWidth: Double,
    val videoHeight: Double,
    val FPS: Int,
    val frames: Int
)
