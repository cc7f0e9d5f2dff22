/*
 * A RelativeLayout that wraps its whole drawing pass in CornerDelegate hooks (beforeDraw, then
 * super.draw, then afterDraw) on the same canvas; every constructor hands its attributes, or null,
 * to the delegate.
 */
package com.sankuai.sailor.baseadapter.widget.corner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundedCornerRelativeLayout extends RelativeLayout {

    private CornerDelegate delegate = new CornerDelegate(this);

    public RoundedCornerRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedCornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        delegate.init(context, attrs);
    }

    /**
     * Returns the live instance, so callers adjust the very delegate that draw consults.
     */
    public CornerDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.beforeDraw(canvas);
        super.draw(canvas);
        delegate.afterDraw(canvas);
    }
}
