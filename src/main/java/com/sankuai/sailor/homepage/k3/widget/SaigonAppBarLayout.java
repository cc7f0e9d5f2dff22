/*
 * Extends AppBarLayout to remember its latest vertical offset, which the AppBarOffsetListener
 * added in each constructor keeps up to date. It answers canScrollVertically from that offset and
 * the total scroll range instead of from its own view state.
 */
package com.sankuai.sailor.homepage.k3.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class SaigonAppBarLayout extends AppBarLayout {
    public int offset;

    public SaigonAppBarLayout(Context context) {
        super(context);
        addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    public SaigonAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }

    /**
     * 根据记录的偏移量判断AppBar在指定方向上能否继续滚动
     */
    @Override
    public final boolean canScrollVertically(int direction) {
        boolean result = false;
        // App bar offsets are zero or negative, so the absolute value is the distance already
        // collapsed. With a range of 300 and an offset of -120, both directions report true; at
        // -300 only the negative direction does.
        int offset = Math.abs(this.offset);
        if (direction > 0) { // 偏移未达到总滚动范围前，正方向都可滚动
            result = offset < getTotalScrollRange();
        } else if (direction < 0) { // 偏移不为零时，负方向可滚动
            result = offset > 0;
        } else {
            result = super.canScrollVertically(direction);
        }
        return result;
    }

    public int getOffset() {
        return offset;
    }
}
