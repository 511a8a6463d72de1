/*
 * Paints the drawable through a bitmap shader onto a circle centred in the padded area. The bitmap
 * is scaled to cover that circle's square and centred on it.
 */
package com.base.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that draws its picture centre-cropped and clipped to the largest circle that fits.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderMatrix = Matrix()

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn when there is no drawable or it cannot be turned into a bitmap.
        val bitmap = toBitmap(drawable) ?: return
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        if (w <= 0 || h <= 0) return
        val radius = minOf(w, h) / 2f
        val cx = paddingLeft + w / 2f
        val cy = paddingTop + h / 2f
        // The larger of the two ratios makes the bitmap cover the square of side 2r. Example: a
        // 100×100 content area and a 200×100 bitmap give r = 50 and scale = max(0.5, 1) = 1. The
        // bitmap is then shifted by (-50, 0), so its middle 100 pixels show.
        val scale = maxOf(2 * radius / bitmap.width, 2 * radius / bitmap.height)
        shaderMatrix.setScale(scale, scale)
        shaderMatrix.postTranslate(cx - bitmap.width * scale / 2f, cy - bitmap.height * scale / 2f)
        // CLAMP only affects pixels outside the bitmap, which the covering scale keeps outside the
        // circle.
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(shaderMatrix)
        paint.shader = shader
        canvas.drawCircle(cx, cy, radius, paint)
    }

    private fun toBitmap(d: Drawable?): Bitmap? {
        if (d == null) return null
        if (d is BitmapDrawable && d.bitmap != null) return d.bitmap
        // Drawables without an intrinsic size, such as colours, are rendered at the view's own
        // size.
        val bw = if (d.intrinsicWidth > 0) d.intrinsicWidth else width
        val bh = if (d.intrinsicHeight > 0) d.intrinsicHeight else height
        if (bw <= 0 || bh <= 0) return null
        val bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        d.setBounds(0, 0, bw, bh)
        d.draw(canvas)
        return bitmap
    }
}
