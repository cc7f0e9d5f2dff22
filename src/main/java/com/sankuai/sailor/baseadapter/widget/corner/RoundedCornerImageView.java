/*
 * An AppCompatImageView that wraps its drawing in CornerDelegate hooks and can fix its height from
 * its width through the delegate's aspectRatio.
 */
package com.sankuai.sailor.baseadapter.widget.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundedCornerImageView extends AppCompatImageView {

    private CornerDelegate delegate = new CornerDelegate(this);

    public RoundedCornerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedCornerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        delegate.init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or below keeps the normal ImageView measuring.
        if (delegate.aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Only the width spec's size is used and the height spec is ignored; e.g. width 300 with
        // ratio 1.5 gives height 200, truncated toward zero by the int cast.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width / delegate.aspectRatio));
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.beforeDraw(canvas);
        super.draw(canvas);
        delegate.afterDraw(canvas);
    }
}
