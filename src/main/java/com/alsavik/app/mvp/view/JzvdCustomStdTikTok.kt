package com.alsavik.app.mvp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.jzvd.JzvdStd

/**
 * Full-screen looping video in the short-video style: the poster image shows the cover until the
 * video plays, a dim layer covers the picture until the caller hides it, and the volume can be
 * set before playback starts.
 */
class JzvdCustomStdTikTok @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JzvdStd(context, attrs) {

    /** The cover image shown before the video plays. */
    lateinit var thumbImage: ImageView

    /** A dim layer over the picture. */
    lateinit var videoCover: View

    private var videoVolume: Float? = null

    override fun init(context: Context) {
        super.init(context)
        thumbImage = posterImageView
        videoCover = View(context)
        videoCover.setBackgroundColor(Color.parseColor("#66000000"))
        addView(
            videoCover,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    /** Sets both channels to [volume]; applied now if playing, else once the video is prepared. */
    fun setVideoVolume(volume: Float) {
        videoVolume = volume
        mediaInterface?.setVolume(volume, volume)
    }

    override fun onPrepared() {
        super.onPrepared()
        videoVolume?.let { mediaInterface?.setVolume(it, it) }
    }
}
