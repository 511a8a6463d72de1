// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): the animation's config, read from the
// "vapc" box of the .mp4 ("info": fps, frames, w, h, videoW, videoH).
package com.tencent.qgame.animplayer

class AnimConfig {
    var fps = 0
    var totalFrames = 0
    var width = 0
    var height = 0
    var videoWidth = 0
    var videoHeight = 0
}
