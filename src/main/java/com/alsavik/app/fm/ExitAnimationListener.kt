/*
 * Animation listener that asks the fragment to play its next gift once the exit animation ends;
 * start and repeat are ignored.
 */
package com.alsavik.app.fm

/**
 * 退出动画结束监听器
 *
 * 动画结束后播放下一个礼物
 *
 * @param fm Fragment 引用
 */
class ExitAnimationListener(
    private val fm: VideoStreamDetailsFm,
) : android.view.animation.Animation.AnimationListener {
    override fun onAnimationStart(p0: android.view.animation.Animation?) {}

    override fun onAnimationEnd(p0: android.view.animation.Animation?) {
        fm.playNextGift()
    }

    override fun onAnimationRepeat(p0: android.view.animation.Animation?) {}
}
