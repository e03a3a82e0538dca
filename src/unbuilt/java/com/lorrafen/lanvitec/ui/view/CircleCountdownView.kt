/*
 * Draws a circular countdown: a filled disc, an accent-coloured arc for progress, and in the
 * centre either a tinted image or the seconds count. onSizeChanged works out the geometry (centre,
 * arc inset, inner image size) that onDraw and setImage rely on. setImage scales and tints only
 * once a size is known, and onSizeChanged redoes this from the stored source image. Nothing is
 * drawn while seconds is 0 and no image is set.
 */
package com.lorrafen.lanvitec.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.google.gson.internal.d

import gq.t_2

import theme.CountdownColors

internal class CircleCountdownView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {


    /**
     * Side of the centred square for the image, also used as the text size; 0 until the first size
     * change.
     */
    private var imageSize: Int = 0
    private var arcPadding: Float = 0f

    private var seconds: Long = 0
    private var scaledImage: Bitmap? = null
    private var sourceImage: Bitmap? = null
    private val startAngle = 270f
    /**
     * Overwritten in onSizeChanged; only the defaults apply before that.
     */
    private var centerX = 54f
    private var centerY = 54f
    /**
     * Percentage from 0 to 100; the arc covers what is left, so 100 draws no arc.
     */
    private var progress = 100

    private val accentColor = CountdownColors.accent
    private val arcBounds = RectF()
    private var padding = 0f

    private val fillPaint: Paint
    private val progressPaint: Paint
    private val textPaint: Paint
    private val bitmapPaint: Paint


    init {
        val fillColor = CountdownColors.fill

        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Falls back to 0 when the cast result is null.
        padding = (t_2.S(d.i(5f.toInt(), paddingLeft, paddingRight, paddingTop, paddingBottom)) as Int?)?.toFloat() ?: 0f

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            color = fillColor
            style = Paint.Style.FILL
        }

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            color = accentColor
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            color = accentColor
            style = Paint.Style.FILL
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }

        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG).apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }


    }

    /**
     * Redraws the bitmap onto itself, multiplying each channel by the accent colour, so the caller
     * must pass a bitmap that may be changed.
     */
    private fun tintBitmap(bitmap: Bitmap) {
        val p = Paint()
        p.colorFilter = LightingColorFilter(accentColor, 0)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, p)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val scaledImage = scaledImage
        if (seconds != 0L || scaledImage != null) {

            // For example, progress 25 gives 360 - 90 = 270 degrees, starting from the top at 270.
            val sweepAngle = 360f - 360 * progress * 0.01f
            val l = padding + arcPadding
            // The arc is a square inset equally on all sides, sized from the width only.
            val r = centerX * 2 - padding - arcPadding

            arcBounds.set(l, l, r, r)

            canvas.drawArc(arcBounds, 0f, 360f, false, fillPaint)
            canvas.drawArc(
                arcBounds,
                startAngle,
                sweepAngle,
                false,
                progressPaint
            )

            if (scaledImage != null) {
                val left = (centerX - imageSize / 2).toInt()
                val top = (centerY - imageSize / 2).toInt()
                canvas.drawBitmap(scaledImage, left.toFloat(), top.toFloat(), bitmapPaint)
            } else {
                val text = seconds.toString()
                textPaint.textSize = imageSize.toFloat()
                canvas.drawText(
                    text,
                    (measuredWidth / 2).toFloat(),
                    (measuredHeight / 2 - ((textPaint.descent() + textPaint.ascent()) / 2)).toInt().toFloat(),
                    textPaint
                )
            }
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With w = 108 and padding 0: arcPadding 13.5, centre 54, imageSize 54 - 13.5 = 40.
        arcPadding = (w - 2 * padding) * 0.25f / 2f
        centerX = w / 2f
        centerY = h / 2f
        imageSize = (centerX - padding - arcPadding).toInt()
        val image = sourceImage
        if (image != null && imageSize > 0) {
            // createScaledBitmap may hand back the same instance when the size already matches, so
            // that case is copied first and the tint never touches the source.
            scaledImage = Bitmap.createScaledBitmap(image, imageSize, imageSize, true)?.let { if (it === image) it.copy(Bitmap.Config.ARGB_8888, true) else it }?.also { tintBitmap(it) }
        }

    }

    fun setImage(image: Bitmap?) {
        if (image != null && imageSize > 0) {
            sourceImage = image
            scaledImage = Bitmap.createScaledBitmap(image, imageSize, imageSize, true)?.let { if (it === image) it.copy(Bitmap.Config.ARGB_8888, true) else it }?.also { tintBitmap(it) }
            progress = 100
        } else {
            sourceImage = image
            scaledImage = image
        }
        postInvalidate()
    }
}
