/*
 * A ViewGroup that paints a halo under its children and a corner effect before each child,
 * delegating geometry and draw commands to a DelegateDrawHelper. onLayout records the first
 * child's bounds into the helper, and updateCorner and updateHalo refresh the effects. Errors from
 * drawing and updating are caught and passed to the optional error observer instead of
 * propagating.
 */
package com.sankuai.waimai.irmo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.waimai.foundation.utils.Logger;
import com.sankuai.waimai.foundation.utils.log.LogManager;
import com.sankuai.waimai.irmo.render.bean.anim.IrmoAnimationDelegate;

@SuppressWarnings("WeakerAccess")
public class DelegateDrawView extends ViewGroup {

    private static final String TAG = "DelegateDrawView";

    private final DelegateDrawHelper drawHelper = new DelegateDrawHelper();
    private IrmoAnimationDelegate.Observer<Throwable> errorObserver;

    public DelegateDrawView(Context context) {
        this(context, null);
    }

    public DelegateDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DelegateDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 28 the view renders on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // The halo is drawn first so children paint over it; save and restore return the
            // canvas to its prior state after child drawing.
            drawHelper.drawHalo(canvas);
            canvas.save();
            super.dispatchDraw(canvas);
            canvas.restore();
        } catch (Throwable throwable) {
            if (errorObserver != null) {
                errorObserver.onMsg(throwable);
            }
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            // The corner command runs before every child, so with several children it is drawn
            // once per child; on error the method returns false.
            drawHelper.drawCorner(canvas);
            return super.drawChild(canvas, child, drawingTime);
        } catch (Throwable throwable) {
            if (errorObserver != null) {
                errorObserver.onMsg(throwable);
            }
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // An all-zero layout is skipped so the stored rect keeps its last bounds; children are not
        // positioned here, only the first child's existing bounds are recorded.
        if (l == 0 && t == 0 && r == 0 && b == 0) {
            return;
        }
        if (getChildCount() > 0) {
            View childAt = getChildAt(0);
            if (childAt != null) {
                drawHelper.setRect(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom());
            }
        }
    }

    public void restore() {
        Logger logger = LogManager.logger;
        // A zero colour and zero radius reset the halo, and invalidate requests a redraw with it.
        updateHalo(0, 0.0F);
        invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Alpha is copied onto each direct child as well.
        final int childNum = getChildCount();
        for (int i = 0; i < childNum; i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The background colour is likewise copied onto each direct child.
        final int childNum = getChildCount();
        for (int i = 0; i < childNum; i++) {
            getChildAt(i).setBackgroundColor(color);
        }
    }

    public void setErrorListener(IrmoAnimationDelegate.Observer<Throwable> errorObserver) {
        this.errorObserver = errorObserver;
    }

    public void updateCorner(float radius) {
        try {
            drawHelper.updateCorner(radius);
        } catch (Throwable throwable) {
            if (errorObserver != null) {
                errorObserver.onMsg(throwable);
            }
        }
    }

    public void updateHalo(int color, float radius) {
        try {
            drawHelper.updateHalo(color, radius);
        } catch (Throwable throwable) {
            if (errorObserver != null) {
                errorObserver.onMsg(throwable);
            }
        }
    }
}
