package com.facebook.litho;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.litho.widget.RecyclerBinder;

/**
 * The list's scroll listener that makes a horizontal list as tall as its tallest visible item:
 * a() measures the visible items, b() applies a height (animated when d(true) was set). The flag
 * d marks that a first measure with items has been done.
 */
public class DynamicHeightScrollListener extends RecyclerView.OnScrollListener {
    public boolean d;
    private final RecyclerBinder binder;
    private final boolean dynamicHeight;
    private boolean animate;
    private i component;

    public DynamicHeightScrollListener(RecyclerBinder binder, boolean dynamicHeight) {
        this.binder = binder;
        this.dynamicHeight = dynamicHeight;
    }

    /** Whether height changes are animated. */
    public void d(boolean animate) {
        this.animate = animate;
    }

    /** The list component this listener belongs to. */
    public void e(i component) {
        this.component = component;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        a(recyclerView, animate);
    }

    /** Sizes the list to its tallest visible item. */
    public void a(RecyclerView recyclerView, boolean animated) {
        int tallest = 0;
        for (int index = 0; index < recyclerView.getChildCount(); index++) {
            View child = recyclerView.getChildAt(index);
            int height = child.getHeight() > 0 ? child.getHeight() : child.getMeasuredHeight();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                height += ((ViewGroup.MarginLayoutParams) params).topMargin + ((ViewGroup.MarginLayoutParams) params).bottomMargin;
            }
            tallest = Math.max(tallest, height);
        }
        if (tallest > 0) {
            b(recyclerView, tallest + recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), animated);
        }
    }

    /** Sets the list's height in px. */
    public void b(RecyclerView recyclerView, Integer height) {
        b(recyclerView, height, animate);
    }

    private void b(final RecyclerView recyclerView, int height, boolean animated) {
        final ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params == null || params.height == height) {
            return;
        }
        if (!animated || params.height <= 0) {
            params.height = height;
            recyclerView.setLayoutParams(params);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(params.height, height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                recyclerView.setLayoutParams(params);
            }
        });
        animator.start();
    }
}
