/*
 * A RecyclerView that never draws top or bottom fading edges and draws only the trailing
 * horizontal edge: the right edge in left-to-right layouts and the left edge in right-to-left
 * layouts. In both directions the leading edge strength is 0, so content fades out only where the
 * list continues in reading order.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FilterRecyclerView extends RecyclerView {

    public FilterRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FilterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0;
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        // In RTL the trailing side is the left, so the superclass strength is kept there and
        // suppressed otherwise.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return super.getLeftFadingEdgeStrength();
        }
        return 0;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return 0;
        }
        return super.getRightFadingEdgeStrength();
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return 0;
    }
}
