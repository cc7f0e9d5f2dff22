/*
 * Draws a discrete slider: a rounded grey track, a black segment from the start edge to the thumb,
 * a dot and label per mark, and a shadowed thumb. Dragging moves the thumb freely inside the track
 * bounds, and release snaps it to the nearest mark and reports that index with isInit false.
 * setMarks supplies labels, and setDefaultIndex or clearDistance pick an index and report it with
 * isInit true. isMoved decides whether drawing re-derives the thumb X from currentIndex or keeps
 * the dragged X.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.homepage.ColorRes;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class K3FilterBarSlider extends View {
    /**
     * These sizes are in dp and pass through dpToPx before use.
     */
    private static final int TRACK_HEIGHT = 4;
    private static final int THUMB_RADIUS = 10;
    private static final float MARK_RADIUS = 1.5f;
    private static final int MARK_TEXT_SIZE = 12;
    private static final int MARK_TEXT_MARGIN = 8;
    private static final int MARK_TEXT_HEIGHT = 16;

    // Paints
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Geometry
    private final RectF trackRect = new RectF();

    // Data
    private final List<Mark> marks = new ArrayList<>();

    /**
     * Holds the selected mark index, which starts at 0. setDefaultIndex and a touch release store
     * only indexes inside the mark list at the time they run.
     */
    private int currentIndex;
    /**
     * Holds the thumb centre in pixels, where -1 means not yet placed. Any value at or below zero
     * hides both the thumb and the black segment in doOnDraw.
     */
    private float currentThumbX = -1;
    /**
     * Set on ACTION_DOWN so that ACTION_MOVE only follows a drag that began in this view.
     */
    private boolean isDragging;
    /**
     * Becomes true on the first touch event and returns to false only through setInitState. While
     * it is false, every draw recomputes currentThumbX from currentIndex.
     */
    private boolean isMoved = false;

    // Callback
    public interface OnIndexChangeListener {
        void onIndexChanged(int index, boolean isInit);
    }

    private OnIndexChangeListener listener;

    public K3FilterBarSlider(@NonNull Context context) {
        this(context, null);
    }

    public K3FilterBarSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        trackPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(resources.getColor(ColorRes.k3_filter_slider_thumb_color));
        markPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dpToPx(MARK_TEXT_SIZE));
        textPaint.setColor(resources.getColor(ColorRes.black));
        textPaint.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
    }

    //布局变化后重新计算thumb的x位置
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a thumb that was never placed (X at or below zero) is repositioned, so later layout
        // passes do not overwrite a placed thumb.
        if (changed && currentIndex >= 0 && currentThumbX <= 0) {
            updateThumbPosition();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height resolves 48dp (10 × 4.8) against the parent spec, which is 96px at density 2
        // unless the spec forces another size.
        int height = resolveSize(dpToPx(THUMB_RADIUS * 4.8f), heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Exceptions while drawing are logged instead of escaping onDraw.
        try {
            doOnDraw(canvas);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("K3FilterBar", "doOnDraw error", e);
        }
    }

    public void doOnDraw(@NonNull Canvas canvas) {
        // Nothing is drawn when there are no marks or the view has no width yet.
        if (marks.isEmpty()) {
            return;
        }
        Resources resources = getResources();
        int width = getWidth();
        if (width <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float trackTop = centerY - dpToPx(TRACK_HEIGHT) / 2f;
        float trackBottom = centerY + dpToPx(TRACK_HEIGHT) / 2f;

        // Mark text Y: 位于轨道下方
        float markTextY = trackBottom + dpToPx(MARK_TEXT_MARGIN) + dpToPx(MARK_TEXT_SIZE);

        // minX and maxX are the centres of the first and last marks. The dots, the thumb and the
        // snapping in doOnTouchEvent all use these same bounds.
        final float[] bounds = calculateTrackBounds(width);
        float minX = bounds[0];
        float maxX = bounds[1];
        // Re-deriving here also picks up width or direction changes until the first touch.
        if (!isMoved) {//只有初始状态调用
            updateThumbPosition();
        }
        //灰色轨道
        float adjustWidth = dpToPx(TRACK_HEIGHT) / 2F;
        // The grey track extends half a track height past each end mark and uses that as its
        // corner radius, so the rounded caps are centred on the end marks.
        trackRect.set(minX - adjustWidth, trackTop, maxX + adjustWidth, trackBottom);
        trackPaint.setColor(resources.getColor(ColorRes.k3_filter_slider_track_color));
        canvas.drawRoundRect(trackRect, adjustWidth, adjustWidth, trackPaint);

        //黑色轨道
        boolean isRtl = isRtl();
        // The black segment runs from the visual start to the thumb: from minX to the thumb in
        // LTR, and from the thumb to maxX in RTL.
        if (currentIndex >= 0 && currentThumbX > 0) {
            float activeLeftX = isRtl ? currentThumbX - adjustWidth : minX - adjustWidth;
            float activeRightX = isRtl ? maxX + adjustWidth : currentThumbX + adjustWidth;
            trackRect.set(activeLeftX, trackTop, activeRightX, trackBottom);
            trackPaint.setColor(resources.getColor(ColorRes.black));
            canvas.drawRoundRect(trackRect, adjustWidth, adjustWidth, trackPaint);
        }

        // Draw Marks + Labels
        for (int i = 0; i < marks.size(); i++) {
            Mark mark = marks.get(i);
            // With 5 marks, minX 20 and maxX 420, the step is 100. Index 1 then sits at 120 in LTR
            // and at 320 in RTL.
            float markX = indexToX(i, minX, maxX, isRtl);
            mark.bounds.set(markX - dpToPx(MARK_RADIUS), centerY - dpToPx(MARK_RADIUS),
                    markX + dpToPx(MARK_RADIUS), centerY + dpToPx(MARK_RADIUS));
            markPaint.setColor(resources.getColor(ColorRes.k3_filter_slider_thumb_color));
            canvas.drawCircle(markX, centerY, dpToPx(MARK_RADIUS), markPaint);
            // In RTL the last index sits at the left, so alignment follows the visual position.
            // The leftmost label is left-aligned, the rightmost right-aligned and the rest
            // centred, so end labels extend inward from their marks.
            boolean isFirst = isRtl ? (i == marks.size() - 1) : (i == 0);
            boolean isLast = isRtl ? (i == 0) : (i == marks.size() - 1);
            if (isFirst) {
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else if (isLast) {
                textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            canvas.drawText(mark.label, markX, markTextY, textPaint);
        }

        // The thumb is drawn last so it covers the mark beneath it. Its shadow has a 4dp blur and
        // is offset 1dp downward.
        if (currentThumbX > 0) {
            // Draw Thumb
            thumbPaint.setShadowLayer(dpToPx(THUMB_RADIUS * 0.4f), 0, dpToPx(THUMB_RADIUS * 0.1f), Color.parseColor("#33000000"));
            canvas.drawCircle(currentThumbX, centerY, dpToPx(THUMB_RADIUS), thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Every touch event sets isMoved, even one ignored below, so later draws keep the
            // touched thumb X instead of re-deriving it.
            isMoved = true;
            return doOnTouchEvent(event);
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("K3FilterBar", "doOnTouchEvent error", e);
        }
        return false;
    }

    public boolean doOnTouchEvent(MotionEvent event) {
        if (marks.isEmpty()) {
            return false;
        }
        int width = getWidth();
        if (width <= 0) {
            return false;
        }
        float x = event.getX();
        final float[] bounds = calculateTrackBounds(width);
        float minX = bounds[0];
        float maxX = bounds[1];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Asks a scrolling parent not to intercept, so a horizontal drag stays with the
                // slider.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                isDragging = true;
                // The thumb follows the finger, clamped to [minX, maxX], with no snapping until
                // release.
                currentThumbX = Math.max(minX, Math.min(x, maxX));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    currentThumbX = Math.max(minX, Math.min(x, maxX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With 5 marks, minX 20 and maxX 420, the step is 100. A thumb at 270 in LTR is
                // 250 from the start, which is 2.5 steps and Math.round makes 3. The clamp then
                // keeps idx inside the list.
                float step = (maxX - minX) / (marks.size() - 1);
                // In RTL the distance is measured from maxX, matching indexToX, where index 0 sits
                // at the right.
                float relative = isRtl() ? maxX - currentThumbX : currentThumbX - minX;
                int idx = Math.round(relative / step);
                idx = Math.max(0, Math.min(idx, marks.size() - 1));
                updateIndex(idx);
                isDragging = false;
                return true;
        }
        // Other actions fall through to View's default handling.
        return super.onTouchEvent(event);
    }

    // 左前右后计算布局宽度范围
    private float[] calculateTrackBounds(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        float marSt = 0;
        float marEd = 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marSt = ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin;
            marEd = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
        }
        // Each end is inset by half the thumb radius, the padding and the left or right margin.
        // Each is also shifted inward by half of (c1.e(context) − width), so the right side
        // mirrors the left.
        float minX = dpToPx(THUMB_RADIUS) / 2F + getPaddingLeft() + marSt +
                (c1.e(getContext()) - width) / 2F;
        float maxX = width - getPaddingRight() - marEd - dpToPx(THUMB_RADIUS) / 2F -
                (c1.e(getContext()) - width) / 2F;
        return new float[]{minX, maxX};
    }

    private float indexToX(int index, float minX, float maxX, boolean isRtl) {
        // With zero or one mark, the only position is the visual start edge.
        if (marks.size() <= 1) {
            return isRtl ? maxX : minX;
        }
        float step = (maxX - minX) / (marks.size() - 1);
        float x = minX + step * index;
        // In RTL the position is mirrored, so index 0 lands on maxX.
        return isRtl ? (maxX - (x - minX)) : x;
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void updateIndex(int newIndex) {
        // Reached only on touch release. Unlike setDefaultIndex, it moves the thumb immediately
        // and reports isInit false.
        currentIndex = newIndex;
        updateThumbPosition();
        invalidate();
        if (listener != null) {
            listener.onIndexChanged(currentIndex, false);
        }
    }

    private void updateThumbPosition() {
        if (marks.isEmpty()) {
            return;
        }
        // Does nothing until the view is measured, which leaves currentThumbX unchanged.
        int width = getMeasuredWidth();
        if (width <= 0) {
            return;
        }
        final float[] bounds = calculateTrackBounds(width);
        float minX = bounds[0];
        float maxX = bounds[1];
        currentThumbX = indexToX(currentIndex, minX, maxX, isRtl());
    }

    // ---------------- Utils ----------------

    private int dpToPx(float dp) {
        // Rounds to whole pixels, so 1.5dp at density 3 gives 4.5, which Math.round turns into 5.
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    // ---------------- Public API ----------------

    public int getDistanceResultIndex() {
        // Returns the stored index, which is 0 before any default is set.
        return currentIndex;
    }

    /**
     * Replaces the labels without redrawing or touching currentIndex. A later setDefaultIndex or
     * clearDistance call invalidates the view and draws the new set.
     */
    public void setMarks(List<String> labels) {
        marks.clear();
        for (String label : labels) {
            marks.add(new Mark(label));
        }
    }

    public void setDefaultIndex(int index) {
        // An out-of-range index is ignored and fires no callback. Because this only invalidates,
        // the thumb moves on the next draw only while isMoved is false, so setInitState must come
        // first after a touch.
        if (index >= 0 && index < marks.size()) {
            currentIndex = index;
            invalidate();
            if (listener != null) {
                listener.onIndexChanged(currentIndex, true);
            }
        }
    }

    public void clearDistance() {
        // 默认选中最后一个
        setDefaultIndex(marks.size() - 1);
    }

    public void setInitState() {
        // Makes the next draws re-derive the thumb X from currentIndex again.
        this.isMoved = false;
    }

    public void setOnChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    // ---------------- Data Class ----------------

    public static final class Mark {
        public final String label;
        /**
         * Recomputed on every draw as the square around the mark's dot.
         */
        public final RectF bounds;

        public Mark(String label) {
            this.label = label;
            this.bounds = new RectF();
        }
    }
}
