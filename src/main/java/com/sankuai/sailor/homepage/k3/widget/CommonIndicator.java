/*
 * Draws a row of page marks, one per page, with the selected one highlighted, in one of two looks.
 * The classic look lays out a wider selected pill and smaller dots separated by a margin; each
 * mark comes from a drawable when one is set and is otherwise painted in the selected or
 * unselected color. The new design draws one light grey track with a darker segment over the
 * selected slot, using fixed pill sizes and colors. Setters skip all work when the value is
 * unchanged, and they call requestLayout only when the measured size can change. Drawing mirrors
 * the order for right-to-left layouts.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

/**
 * 通用指示器。
 * 支持纯圆点模式与图片指示器模式；图片优先，提供兜底颜色与尺寸。
 */
public class CommonIndicator extends View {
    public static final int DEFAULT_SELECTED_COLOR = Color.parseColor("#FF4E00");
    public static final int DEFAULT_UNSELECTED_COLOR = Color.parseColor("#E0E0E0");

    /**
     * One paint is shared by every shape, so its color is set again before each fill.
     */
    public final Paint paint;
    /**
     * Pill spacing, height and radius are fixed at construction and are read only by the new
     * design.
     */
    public final float pillSpacing;
    public final float pillHeight;
    public final float pillRadius;

    /**
     * Through the setters, the count is never negative, and the selected position stays within 0
     * to count-1, or is 0 when the count is 0.
     */
    public int indicatorCount;
    public int selectedPosition;
    public int unselectedColor;
    public int selectedColor;
    public int unselectedWidth;
    public int unselectedHeight;
    public int selectedWidth;
    public int selectedHeight;
    public int indicatorMargin;
    public boolean newDesignStyle;

    @Nullable
    public Drawable selectedDrawable;
    @Nullable
    public Drawable unselectedDrawable;

    public CommonIndicator(Context context) {
        this(context, null);
    }

    public CommonIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are pixel values derived from dp. At density 3 this gives a margin of 30, a
        // selected pill of 48x18, unselected dots of 18x18, and a pill spacing, height and radius
        // of 30, 12 and 6.
        float density = context.getResources().getDisplayMetrics().density;
        indicatorMargin = (int) (10 * density);
        selectedWidth = (int) (16 * density);
        selectedHeight = (int) (6 * density);
        unselectedWidth = (int) (6 * density);
        unselectedHeight = (int) (6 * density);
        pillSpacing = 10 * density;
        pillHeight = 4 * density;
        pillRadius = 2 * density;
        selectedColor = DEFAULT_SELECTED_COLOR;
        unselectedColor = DEFAULT_UNSELECTED_COLOR;
        indicatorCount = 0;
        selectedPosition = 0;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 设置选中图片，未设置时使用圆点或纯色绘制作为兜底。
     */
    public void setSelectedDrawable(@DrawableRes int resId) {
        // Resolves the resource through the context and passes the result to the drawable
        // overload.
        setSelectedDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setSelectedDrawable(@Nullable Drawable drawable) {
        // The comparison is by reference. Only invalidate is needed because a drawable is
        // stretched into the segment bounds computed from the size fields, so its intrinsic size
        // never affects measuring.
        if (selectedDrawable != drawable) {
            selectedDrawable = drawable;
            invalidate();
        }
    }

    /**
     * 设置未选中图片，未设置时使用圆点或纯色绘制作为兜底。
     */
    public void setUnselectedDrawable(@DrawableRes int resId) {
        setUnselectedDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setUnselectedDrawable(@Nullable Drawable drawable) {
        if (unselectedDrawable != drawable) {
            unselectedDrawable = drawable;
            invalidate();
        }
    }

    public final void setSelectedSizePx(int widthPx, int heightPx) {
        // Sizes feed onMeasure, so a change needs a new layout as well as a redraw.
        if (selectedWidth != widthPx || selectedHeight != heightPx) {
            selectedWidth = widthPx;
            selectedHeight = heightPx;
            requestLayout();
            invalidate();
        }
    }

    public final void setUnselectedSizePx(int widthPx, int heightPx) {
        if (unselectedWidth != widthPx || unselectedHeight != heightPx) {
            unselectedWidth = widthPx;
            unselectedHeight = heightPx;
            requestLayout();
            invalidate();
        }
    }

    public void setIndicatorCount(int count) {
        // Negative counts become 0. If the selection falls outside the new range it moves to the
        // last mark: with a count of 5 and selection 4, setting 3 moves the selection to 2.
        int newCount = Math.max(0, count);
        if (this.indicatorCount != newCount) {
            this.indicatorCount = newCount;
            if (selectedPosition >= newCount) {
                selectedPosition = newCount > 0 ? newCount - 1 : 0;
            }
            requestLayout();
            invalidate();
        }
    }

    public void setSelectedPosition(int position) {
        // Clamps into range: with 4 marks, 7 becomes 3 and -2 becomes 0. With no marks the
        // position is always 0.
        int clampedPosition = indicatorCount > 0 ? Math.max(0, Math.min(position, indicatorCount - 1)) : 0;
        if (selectedPosition != clampedPosition) {
            selectedPosition = clampedPosition;
            invalidate();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setIndicatorMargin(int indicatorMargin) {
        // The margin is in pixels and is placed between neighbouring marks, not at the outer
        // edges.
        if (this.indicatorMargin != indicatorMargin) {
            this.indicatorMargin = indicatorMargin;
            requestLayout();
            invalidate();
        }
    }

    public void setNewDesignStyle(boolean newDesignStyle) {
        if (this.newDesignStyle != newDesignStyle) {
            this.newDesignStyle = newDesignStyle;
            requestLayout();
            invalidate();
        }
    }

    public void setSelectedColor(@ColorInt int color) {
        if (this.selectedColor != color) {
            this.selectedColor = color;
            invalidate();
        }
    }

    public void setUnselectedColor(@ColorInt int color) {
        if (this.unselectedColor != color) {
            this.unselectedColor = color;
            invalidate();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 0;
        int desiredHeight = 0;

        // The new design needs only count times the spacing: 5 pages at density 3 measure 150x12
        // before padding.
        if (indicatorCount > 0 && newDesignStyle) {
            desiredWidth = Math.round(indicatorCount * pillSpacing);
            desiredHeight = Math.round(pillHeight);
        } else if (indicatorCount > 0) {
            // Exactly one mark is selected, so the width is one selected width plus the rest. For
            // 5 marks at density 3 that is 48 + 4*18 + 4*30 = 240, with a height of max(18, 18) =
            // 18.
            desiredWidth = selectedWidth + (indicatorCount - 1) * unselectedWidth + (indicatorCount - 1) * indicatorMargin;
            desiredHeight = Math.max(selectedHeight, unselectedHeight);
        }

        desiredWidth += getPaddingLeft() + getPaddingRight();
        desiredHeight += getPaddingTop() + getPaddingBottom();

        // resolveSize keeps the desired size unless the parent's spec is exact or smaller at most.
        int measuredWidth = View.resolveSize(desiredWidth, widthMeasureSpec);
        int measuredHeight = View.resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A count of zero draws nothing, while any padding still takes up space.
        if (indicatorCount <= 0) {
            return;
        }

        if (newDesignStyle) {
            drawNewDesign(canvas);
            return;
        }

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The content width is summed per mark, so a selection outside the range would make every
        // mark use the unselected width.
        int totalContentWidth = 0;
        for (int i = 0; i < indicatorCount; i++) {
            totalContentWidth += i == selectedPosition ? selectedWidth : unselectedWidth;
        }
        totalContentWidth += (indicatorCount - 1) * indicatorMargin;

        // Centers the row inside the padded area; integer division drops an odd leftover pixel.
        int startX = getPaddingLeft() + (contentWidth - totalContentWidth) / 2;
        int centerY = getPaddingTop() + contentHeight / 2;

        int currentX = startX;
        boolean isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
        // In right-to-left layouts the start is measured back from the right padding edge, which
        // gives the same centered span. The loop below then walks the indices in reverse.
        currentX = isRtl ? getWidth() - getPaddingRight() - (contentWidth - totalContentWidth) / 2 - totalContentWidth : startX;
        for (int i = 0; i < indicatorCount; i++) {
            // Mirrors the logical index, so in RTL the first page is drawn rightmost.
            int index = isRtl ? indicatorCount - 1 - i : i;
            boolean isSelected = index == selectedPosition;
            int segmentWidth = isSelected ? selectedWidth : unselectedWidth;
            int segmentHeight = isSelected ? selectedHeight : unselectedHeight;

            // Bounds are built as top plus height rather than center plus half. An odd height such
            // as 7 then keeps all 7 pixels instead of losing one to rounding.
            if (isSelected && selectedDrawable != null) {
                selectedDrawable.setBounds(
                        currentX,
                        centerY - segmentHeight / 2,
                        currentX + segmentWidth,
                        centerY - segmentHeight / 2 + segmentHeight
                );
                selectedDrawable.draw(canvas);
            } else if (!isSelected && unselectedDrawable != null) {
                unselectedDrawable.setBounds(
                        currentX,
                        centerY - segmentHeight / 2,
                        currentX + segmentWidth,
                        centerY - segmentHeight / 2 + segmentHeight
                );
                unselectedDrawable.draw(canvas);
            } else {
                // This is the fallback when no drawable is set for this state. The radius is half
                // the height, which gives the selected pill fully round ends.
                paint.setColor(isSelected ? selectedColor : unselectedColor);
                float radius = segmentHeight / 2f;
                if (isSelected) {
                    canvas.drawRoundRect(
                            currentX,
                            centerY - radius,
                            currentX + segmentWidth,
                            centerY + radius,
                            radius,
                            radius,
                            paint
                    );
                } else {
                    // The unselected dot is a circle centered in its slot whose radius comes from
                    // its height, so a slot wider than it is tall leaves space on both sides.
                    canvas.drawCircle(currentX + segmentWidth / 2f, centerY, radius, paint);
                }
            }

            // Steps past this mark and one margin; the last step runs beyond the row and is not
            // used.
            currentX += segmentWidth + indicatorMargin;
        }
    }

    /**
     * Draws the new design. A light track covers count*spacing, centered horizontally, and a
     * darker segment one spacing wide covers the selected slot. Both use the fixed pill radius and
     * ignore the configured colors and drawables.
     */
    private void drawNewDesign(Canvas canvas) {
        float totalWidth = indicatorCount * pillSpacing;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2F;
        // Despite its name, this value is the top edge of the track: it vertically centers a
        // pill-height bar inside the padded area.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - pillHeight) / 2F;

        paint.setColor(0xFFF2F2F2);
        canvas.drawRoundRect(startX, centerY, startX + totalWidth, centerY + pillHeight, pillRadius, pillRadius, paint);

        // Clamps the position again so the segment stays on the track even if the field was set
        // directly.
        int clampedSelectedPosition = Math.max(0, Math.min(selectedPosition, indicatorCount - 1));
        // In right-to-left layouts the slot is mirrored: with 5 pages, selection 1 is drawn in
        // visual slot 3.
        int visualSelectedPosition = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
                ? indicatorCount - 1 - clampedSelectedPosition
                : clampedSelectedPosition;
        float selectedStartX = startX + visualSelectedPosition * pillSpacing;

        paint.setColor(0xFFC9C9C9);
        canvas.drawRoundRect(selectedStartX, centerY, selectedStartX + pillSpacing, centerY + pillHeight, pillRadius, pillRadius, paint);
    }
}
