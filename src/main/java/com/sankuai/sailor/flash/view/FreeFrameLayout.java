/*
 * A FrameLayout that passes the parent's width constraint through but drops any height limit, so
 * its height follows its content.
 */
package com.sankuai.sailor.flash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FreeFrameLayout extends FrameLayout {

    public FreeFrameLayout(@NonNull Context context) {
        super(context);
    }

    public FreeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 高度不受父布局限制，按内容测量
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A size of 0 with UNSPECIFIED lets children report their full height, so the resolved
        // height can exceed the space the parent offered.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }
}
