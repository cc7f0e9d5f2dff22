/*
 * Draws a stroke over the text, spanning the first line's width at the vertical middle of the
 * content area, then rotates it about its own midpoint. Angle and thickness setters redraw at
 * once. The stroke follows the text color until setStrikeLineColor fixes a separate color.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that draws a strikethrough line across its first line of text,
 * rotated around the line's center.
 */
class SlantedStrikethroughTextView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatTextView(context, attrs, defStyleAttr) {

        /** Rotation of the strike line in degrees. */
        var lineAngleDeg: Float = 0f
            set(value) {
                field = value
                invalidate()
            }

        /** Stroke width in px. */
        var lineThicknessPx: Float = 2f
            set(value) {
                field = value
                // onDraw reads the width only from strikePaint, so the paint must be updated here.
                strikePaint.strokeWidth = value
                invalidate()
            }

        // Starts with the text color at construction. Round caps extend the stroke half its width
        // past each end.
        private val strikePaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeWidth = lineThicknessPx
                color = currentTextColor
            }

        /** Strike stroke color; `null` follows [setTextColor]. */
        private var strikeLineColor: Int? = null

        public override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val layout = layout ?: return
            if (layout.lineCount <= 0) return
            val str = text ?: return
            if (str.isEmpty()) return
            val left = layout.getLineLeft(0)
            val right = layout.getLineRight(0)
            if (right <= left) return
            // Line bounds are in layout coordinates; totalPaddingLeft shifts them into view
            // coordinates.
            var ox = (totalPaddingLeft + left)
            val ox2 = (totalPaddingLeft + right)
            // This is the middle of the padded area, not of the first line, so with several lines
            // the stroke sits mid-block.
            val cy = (paddingTop + (height - paddingTop - paddingBottom).toFloat() / 2f)
            val cx = (ox + ox2) / 2f
            canvas.save()
            // Rotating about (cx, cy) keeps the midpoint fixed. At 15 degrees, a 100 px line moves
            // each end about 13 px vertically; save/restore keeps the rotation off later drawing.
            canvas.rotate(lineAngleDeg, cx, cy)
            canvas.drawLine(ox, cy, ox2, cy, strikePaint)
            canvas.restore()
        }

        // Once this is set, later setTextColor(Int) calls no longer change the stroke.
        fun setStrikeLineColor(color: Int) {
            strikeLineColor = color
            strikePaint.color = color
            invalidate()
        }

        override fun setTextColor(color: Int) {
            super.setTextColor(color)
            // Follow text color only when no separate strike color.
            if (strikeLineColor == null) {
                strikePaint.color = color
            }
        }
    }
