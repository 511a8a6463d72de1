/*
 * Draws four rounded bars with random heights, redrawn every 200 ms by a java.util.Timer while the
 * view is attached and visible. start and stop are synchronized and share the running flag and the
 * timer. The attach, detach and visibility hooks call them, and the timer task calls stop itself
 * once the view is no longer visible or attached. onSizeChanged sets the bar width used by onDraw.
 */
package com.alsavik.app.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.alsavik.alsavik.R
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class RandomWaveView : View {
    private val tag = "RandomWaveView"
    private var barWidth = 0
    private var barGap = 0f
    private val cornerRadius: Float
    private var attached = false
    private var running = false
    private var timer: Timer? = null
    private var paint = Paint()

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RandomWaveView)
        paint.color = typedArray.getColor(0, Color.WHITE)
        cornerRadius = typedArray.getDimension(1, 5f)
        barGap = typedArray.getDimension(2, 2f)
        typedArray.recycle()
    }

    @Synchronized
    private fun start() {
        // The running flag prevents a second timer while one is active; being attached and visible
        // are also required.
        if (running || !attached || visibility != VISIBLE) {
            return
        }
        running = true
        timer?.cancel()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // This runs on the timer's thread, so it uses postInvalidate, not invalidate.
                if (visibility == VISIBLE && attached) {
                    postInvalidate()
                } else stop()
            }
        }, 0, 200)
    }

    @Synchronized
    private fun stop() {
        running = false
        timer?.cancel()
        timer = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        stop()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val random = Random()
        val maxHeight = height - paddingTop - paddingBottom
        for (i in 0..3) {
            // A fresh height in 0 until maxHeight on every draw makes the bars jump on each 200 ms
            // tick.
            val height1 = random.nextInt(maxHeight)
            // For i = 0 the formula gives paddingStart too; each later bar shifts by one bar width
            // plus one gap.
            val leftX = if (i == 0) 1f * paddingStart else paddingStart + (barWidth + barGap) * i * 1f
            // The bar's bottom is height - paddingTop and its top is that minus height1: height
            // 100, paddingTop 10 and height1 30 give top 60 and bottom 90.
            canvas.drawRoundRect(
                leftX,
                height - paddingTop - height1 * 1f,
                leftX + barWidth,
                height - paddingTop - height1 * 1f + height1 * 1f,
                cornerRadius,
                cornerRadius,
                paint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Splits the inner width into four bars with three gaps: width 100, gap 2 and no padding
        // give (100 - 6) / 4 = 23.5, truncated to 23.
        barWidth = ((width - 3 * barGap - paddingStart - paddingEnd) / 4f).toInt()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Reacts to visibility changes of this view or an ancestor; start still checks this view's
        // own visibility.
        if (visibility == VISIBLE) start() else stop()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Direct visibility changes on this view also start or stop the timer.
        if (visibility == VISIBLE) start() else stop()
    }
}
