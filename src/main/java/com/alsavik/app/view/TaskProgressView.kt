/*
 * Draws a horizontal bar: a background drawable with a progress drawable over it, both centred
 * vertically in the view. The width of the progress drawable is proportional to progress within
 * minValue..maxValue. The attributes read in init set the range, both heights and both drawables.
 * Setting progress clamps it and triggers a new layout and a redraw. dispatchDraw turns progress
 * into a tick offset and a per-tick width for the drawing helpers, and under RTL the bar is
 * shifted so that it grows from the right edge.
 */
package com.alsavik.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import measure.MeasureUtils
import app.alsavik.alsavik.R

class TaskProgressView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {

    var minValue: Int = 0
    var maxValue = 100
    // Starts from minValue as it is before init reads attributes, so the initial value is 0. This
    // initialiser bypasses the clamping setter.
    var progress: Int = minValue
        set(value) {
            // Clamps against the bounds in force at assignment time, e.g. with 0..100, 150 becomes
            // 100 and -5 becomes 0.
            field =
                when {
                    value < minValue -> minValue
                    value > maxValue -> maxValue
                    else -> value
                }
            requestLayout()
            invalidate()
        }

    private var progressHeight: Int = 0 // 默认高度

    private var backgroundHeight: Int = 0
    private var backgroundDrawable: Drawable? = null
    private var progressDrawable: Drawable? = null

    init {
        // Attributes are read by styleable index, and both heights default to 10dp when absent.
        context.obtainStyledAttributes(attrs, R.styleable.TaskProgressView, defStyleAttr, 0).let {
            maxValue = it.getInteger(2, maxValue)
            minValue = it.getInteger(3, minValue)
            progressHeight = it.getDimensionPixelOffset(5, SizeUtils.dp2px(10f))
            backgroundHeight = it.getDimensionPixelOffset(1, SizeUtils.dp2px(10f))
            backgroundDrawable = it.getDrawable(0)
            progressDrawable = it.getDrawable(4)
            it.recycle()
        }
    }

    private fun drawBackground(canvas: Canvas) {
        backgroundDrawable?.let {
            // A non-positive height falls back to the full view height and is written back to the
            // field, so later draws keep that value.
            if (backgroundHeight <= 0) {
                backgroundHeight = height
            }
            canvas.save()
            canvas.translate(0f, ((height - backgroundHeight) / 2).toFloat())
            it.setBounds(0, 0, width, backgroundHeight)
            it.draw(canvas)
            canvas.restore()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val range = maxValue - minValue // 计算可以加载的范围
        // Example: a width of 200 and a range of 0..100 give 2px per tick.
        val per = width * 1f / range // 计算每个刻度占用的宽度
        // 实际的进度
        val offset = if (progress > maxValue) maxValue else progress - minValue
        drawBackground(canvas) // 绘制背景
        drawProgress(canvas, offset, per) // 绘制进度
    }

    private fun drawProgress(canvas: Canvas, offset: Int, per: Float) {
        progressDrawable?.let {
            canvas.save()

            if (progressHeight <= 0) {
                progressHeight = height
            }
            canvas.translate(0f, ((height - progressHeight) / 2).toFloat())
            // Continuing the example, progress 30 gives offset 30 and a bar 60px wide that starts
            // at the left edge.
            it.setBounds(0, 0, if (offset >= maxValue) width else (offset * per).toInt(), progressHeight)
            // 布局是RTL的时候 并且未满进度 => 从右往左 绘制进度
            if (layoutDirection == LAYOUT_DIRECTION_RTL && offset < maxValue) {
                // In RTL the 60px bar is moved to start at 200 − 60 = 140, so it ends flush with
                // the right edge.
                canvas.translate((width - offset * per), 0f)
            }
            it.draw(canvas)
            canvas.restore()
        }
    }

    // No children are positioned here, because everything is drawn directly in dispatchDraw.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mw = MeasureSpec.getMode(widthMeasureSpec)
        // The width is taken as the spec size, whatever the spec mode.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val mh = MeasureSpec.getMode(heightMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        // 宽度以父容器为准
        // h 取 子空间最大的height
        setMeasuredDimension(w, MeasureUtils.resolveSize(MeasureUtils.resolveSize(h, progressHeight), backgroundHeight))
    }
}
