/*
 * Vertical container that fills itself with stacked SkeletonFeedItemLoadingView rows until they
 * cover its height. It does this when both its width and height change to non-zero values.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * List item loading Container.
 */
public class SkeletonFeedView extends LinearLayout {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public SkeletonFeedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SkeletonFeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SkeletonFeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // The refill is posted so that it runs after the current layout pass rather than adding
        // children during it.
        if (oldw != w && oldh != h) {
            post(this::fillItems);
        }
    }

    /**
     * Fills the container with feed-item skeletons until they cover its height.
     */
    public final void fillItems() {
        removeAllViews();
        int covered = 0;
        // Each row is measured at the exact container width and an unspecified height to learn its
        // natural height. With a height of 1000 and rows of 300, four rows are added, covering
        // 1200.
        while (covered < getHeight()) {
            SkeletonFeedItemLoadingView item = new SkeletonFeedItemLoadingView(getContext());
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            addView(item);
            // A row that measures zero or less would never advance the loop. It has already been
            // added at this point, and filling stops.
            if (item.getMeasuredHeight() <= 0) {
                return;
            }
            covered += item.getMeasuredHeight();
        }
    }
}
