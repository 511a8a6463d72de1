/*
 * Draws a rotating gradient border around a LinearLayout's children. dispatchDraw rotates the
 * canvas by currentSpeed and paints one or two gradient rectangles. It then fills an inset rounded
 * rectangle with the solid color, so only a band along the edge shows the gradient before the
 * children draw. An endless ValueAnimator moves currentSpeed from 0 to 360, and each setter call
 * invalidates the view. The animator starts on a size change or on attach with a nonzero size, and
 * stops on detach.
 */
package com.alsavik.app.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.core.graphics.withRotation
import app.alsavik.alsavik.R

class ApertureViewGroup : LinearLayout {
    private var currentSpeed = 0f
        set(value) {
            field = value
            invalidate()
        }
    private var firstColor = 0
    private var secondColor = 0
    private var strokeWidth = 0f
    private var cornerRadius = 0f
    private var duration = 0
    private var color = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Inset by strokeWidth/2 on every side: width 200 and strokeWidth 20 give left 10 and right
     * 190. Being lazy, it uses the size at its first access.
     */
    private val rectF by lazy {
        RectF(
            strokeWidth / 2,
            strokeWidth / 2,
            width + strokeWidth / 2 - strokeWidth,
            height + strokeWidth / 2 - strokeWidth
        )
    }
    private val color1 by lazy {
        // A vertical gradient along x = width, from mid-height down to the bottom: transparent at
        // the centre, reaching firstColor at 90% of the way.
        LinearGradient(
            width * 1.0f,
            height / 2.0f,
            width * 1.0f,
            height * 1.0f,
            intArrayOf(Color.TRANSPARENT, firstColor),
            floatArrayOf(0f, 0.9f),
            Shader.TileMode.CLAMP
        )
    }
    private val color2 by lazy {
        // A gradient from mid-height up to the top edge, from transparent to secondColor.
        LinearGradient(
            width / 2.0f,
            height / 2.0f,
            width / 2.0f,
            0f,
            intArrayOf(Color.TRANSPARENT, secondColor),
            floatArrayOf(0f, 0.9f),
            Shader.TileMode.CLAMP
        )
    }
    private val animator by lazy {
        // Animates the currentSpeed property through an update listener that calls its setter,
        // which invalidates on every frame; the value is a rotation angle in degrees from 0 to 360.
        ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener { currentSpeed = it.animatedValue as Float }
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            interpolator = null
            duration = this@ApertureViewGroup.duration.toLong()
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Outline clipping rounds the whole view, so the rotated gradient rectangles are cut to
        // the cornerRadius shape.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ApertureViewGroup)
        try {
            firstColor = typedArray.getColor(2, Color.YELLOW)
            secondColor = typedArray.getColor(3, Color.WHITE)
            strokeWidth = typedArray.getDimension(1, 20f)
            (strokeWidth.toInt() / 2).apply {
                setPadding(this, this, this, this)
            }
            cornerRadius = typedArray.getDimension(0, 20f)
            duration = typedArray.getInt(4, 3000)
            color = typedArray.getColor(5, Color.BLACK)
        } finally {
            typedArray.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        // Both ends add width, so the rectangle reaches a full width past the centre in x and y,
        // beyond the view's edge.
        val endX = centerX + width
        val endY = centerY + width
        // Rotates about the canvas centre by the current animated angle, so the gradient sweeps
        // around the border once per duration.
        canvas.withRotation(currentSpeed, canvas.width / 2f, canvas.height / 2f) {
            paint.shader = color1
            drawRect(centerX, centerY, endX, endY, paint)
            paint.shader = null
            // The second gradient, on the opposite side of the centre, is drawn only when
            // secondColor is not white, its default; otherwise a single sweep shows.
            if (secondColor != Color.WHITE) {
                paint.shader = color2
                drawRect(centerX, centerY, -endX, -endY, paint)
                paint.shader = null
            }
        }
        // The shader is already null here, so the rounded rectangle fills with the plain color and
        // hides the gradient except in the strokeWidth/2 band around it.
        paint.color = color
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        super.dispatchDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The animator starts once a size is known, and the lazy gradients and rectangle read
        // width and height.
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On re-attach after layout no size change may follow, so the animator is restarted here,
        // but only if the view already has a size.
        if (width > 0 && height > 0) animator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the update listener, so no more invalidations arrive after detach.
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
