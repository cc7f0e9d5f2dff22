/*
 * Lays out children left to right and wraps them into rows, with spacing between children in a row
 * and between rows. onMeasure packs children into rows to find the content size. onLayout repeats
 * the same packing at the final width to place each child, so the two passes must stay in step. In
 * RTL, each row's offset is counted from the right padding edge instead.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.sankuai.sailor.kmp.shop.FlowLayoutStyleable
import kotlin.math.max

/**
 * Flow layout that wraps children into multiple rows and honors [android.view.View.getLayoutDirection].
 * In RTL, rows align to the trailing edge.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Gap in px between neighbouring children in a row. It is added only before a child that is
     * not first in its row, and setting it does not request a new layout.
     */
    var horizontalSpacing: Int = 0
    /**
     * Gap in px between rows. It is never added above the first row or below the last.
     */
    var verticalSpacing: Int = 0

    /**
     * Reads both spacings from XML. A missing attribute gives 0, and the typed array is recycled
     * once read.
     */
    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                FlowLayoutStyleable.FlowLayout,
            )
            horizontalSpacing =
                ta.getDimensionPixelSize(
                    FlowLayoutStyleable.FlowLayout_horizontalSpacing,
                    0,
                )
            verticalSpacing =
                ta.getDimensionPixelSize(
                    FlowLayoutStyleable.FlowLayout_verticalSpacing,
                    0,
                )
            ta.recycle()
        }
    }

    /**
     * Each variant returns MarginLayoutParams because onMeasure and onLayout cast every child's
     * params to that type.
     */
    public override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        MarginLayoutParams(context, attrs)

    public override fun generateLayoutParams(params: LayoutParams?): LayoutParams = MarginLayoutParams(params)

    public override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        // lineWidthUsed is the offset from the row's start edge. In RTL the same offset is
        // measured from the right padding edge, so rows fill right to left.
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        val availableWidth = width - paddingLeft - paddingRight
        var lineTop = paddingTop
        var lineWidthUsed = 0
        var lineHeight = 0
        val childCount = childCount

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childW = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childH = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // Example: availableWidth 100, spacing 8, widths 40, 40, 30. The second child fits
            // (40+40+8=88) at offset 48, but the third needs 88+30+8=126 > 100, so it opens a new
            // row at offset 0.
            val add = if (lineWidthUsed == 0) 0 else horizontalSpacing
            // A child that alone is wider than the row stays on the current (empty) row.
            if (lineWidthUsed > 0 && lineWidthUsed + childW + add > availableWidth) {
                // The new row starts below the tallest child of the previous row, plus
                // verticalSpacing.
                lineTop += lineHeight + verticalSpacing
                lineWidthUsed = 0
                lineHeight = childH
            } else {
                // Spacing joins the offset before this child's position is computed, so it lands
                // between children.
                lineWidthUsed += add
                lineHeight = max(lineHeight, childH)
            }
            val left =
                if (rtl) {
                    // The right edge of the child's margin box sits at width - paddingRight -
                    // lineWidthUsed, mirroring the LTR left edge.
                    width - paddingRight - lineWidthUsed - lp.rightMargin -
                        child.measuredWidth
                } else {
                    paddingLeft + lineWidthUsed + lp.leftMargin
                }
            val top = lineTop + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            // Advances past the child and its margins; the next child adds its own spacing on its
            // turn.
            lineWidthUsed += childW
        }
    }

    public override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // Measures each visible child with its margins, then packs rows against widthSize minus
        // padding, summing row heights and tracking the widest row.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val contentWidth = widthSize - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var totalHeight = 0
        var maxLineWidth = 0
        val childCount = childCount

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val childW = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val childH = child.measuredHeight + lp.topMargin + lp.bottomMargin
            val add = if (lineWidth == 0) 0 else horizontalSpacing
            // A child that does not fit closes the current row, which is folded into maxLineWidth
            // and totalHeight, and starts a new one.
            if (lineWidth + childW + add > contentWidth) {
                maxLineWidth = max(maxLineWidth, lineWidth)
                // Spacing is added only after a row is already counted, so n rows get n-1 gaps.
                totalHeight += lineHeight + if (totalHeight > 0) verticalSpacing else 0
                lineWidth = childW
                lineHeight = childH
            } else {
                lineWidth += add + childW
                lineHeight = max(lineHeight, childH)
            }
        }

        // Closes the last row, which the loop leaves open. With no visible children both sizes
        // stay 0.
        if (lineWidth > 0 || lineHeight > 0) {
            maxLineWidth = max(maxLineWidth, lineWidth)
            totalHeight += lineHeight + if (totalHeight > 0) verticalSpacing else 0
        }

        val wantWidth = maxLineWidth + paddingLeft + paddingRight
        val wantHeight = totalHeight + paddingTop + paddingBottom
        // EXACTLY specs take the parent's size. Other modes report the packed size, which is not
        // clamped to the spec size.
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) widthSize else wantWidth,
            if (heightMode == MeasureSpec.EXACTLY) heightSize else wantHeight,
        )
    }
}
