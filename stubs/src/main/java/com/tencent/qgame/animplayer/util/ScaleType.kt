// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): how the animation fits its view.
package com.tencent.qgame.animplayer.util

enum class ScaleType {
    FIT_XY, FIT_CENTER, CENTER_CROP
}
