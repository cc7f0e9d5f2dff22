package com.meituan.android.recce.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.meituan.android.recce.views.base.viewmanager.ICommonViewStyle;
import com.meituan.android.recce.views.base.viewmanager.RecceCommonStyleSetter;

/**
 * The native view of a "RECView" container. Its children are placed by the shadow nodes' layout,
 * so it lays out nothing itself; it draws its background and borders through RecceViewBackground,
 * clips its children when its overflow is not visible, hides itself while its back faces the
 * viewer when backface visibility is hidden, and skips drawing children outside its visible area
 * when clipped subviews are removed.
 */
public class RecceViewGroup extends ViewGroup implements RecceCommonStyleSetter {

    private final RecceViewBackground mRecceViewBackground;
    @Nullable
    private String mOverflow;
    @Nullable
    private String mBackfaceVisibility;
    private boolean mRemoveClippedSubviews;
    private int mBackgroundColor = Color.TRANSPARENT;
    private int mPressedBackgroundColor = Color.TRANSPARENT;
    private boolean mHasPressedBackgroundColor;
    private final Rect mClippingRect = new Rect();
    private final Rect mChildRect = new Rect();

    public RecceViewGroup(Context context) {
        super(context);
        mRecceViewBackground = new RecceViewBackground(this);
    }

    @Override
    public ICommonViewStyle getCommonStyleDelegate() {
        return mRecceViewBackground;
    }

    /**
     * Children keep the frames that the layout pass gave them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        mRecceViewBackground.setBackgroundColor(isPressed() && mHasPressedBackgroundColor ? mPressedBackgroundColor : color);
    }

    /**
     * Replaces the whole background; the border drawable that RecceViewBackground made stays only
     * if it is part of the given drawable.
     */
    public void updateBackgroundDrawable(@Nullable Drawable drawable) {
        ViewCompat.setBackground(this, drawable);
    }

    /**
     * While the view is pressed its background shows this colour instead of its own.
     */
    public void setPressedBackgroundColor(int color) {
        mPressedBackgroundColor = color;
        mHasPressedBackgroundColor = true;
        if (isPressed()) {
            mRecceViewBackground.setBackgroundColor(color);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        boolean changed = pressed != isPressed();
        super.setPressed(pressed);
        if (changed && mHasPressedBackgroundColor) {
            mRecceViewBackground.setBackgroundColor(pressed ? mPressedBackgroundColor : mBackgroundColor);
        }
    }

    /**
     * "visible" lets children draw outside the bounds; "hidden" and "scroll" clip them.
     */
    public void setOverflow(@Nullable String overflow) {
        mOverflow = overflow;
        invalidate();
    }

    @Nullable
    public String getOverflow() {
        return mOverflow;
    }

    public void setBackfaceVisibility(@Nullable String backfaceVisibility) {
        mBackfaceVisibility = backfaceVisibility;
        invalidate();
    }

    public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        mRemoveClippedSubviews = removeClippedSubviews;
        invalidate();
    }

    /** Whether the view is turned so far about its X or Y axis that its back faces the viewer. */
    private boolean isBackFacing() {
        float rotationX = Math.abs(getRotationX() % 360f);
        float rotationY = Math.abs(getRotationY() % 360f);
        return (rotationX > 90f && rotationX < 270f) != (rotationY > 90f && rotationY < 270f);
    }

    @Override
    public void draw(Canvas canvas) {
        if ("hidden".equals(mBackfaceVisibility) && isBackFacing()) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = clipOverflow(this, canvas, mOverflow);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * Clips the canvas to the view's visible bounds unless the overflow is unset or "visible";
     * returns the save count to restore once the children are drawn.
     */
    public static int clipOverflow(View view, Canvas canvas, @Nullable String overflow) {
        int saveCount = canvas.save();
        if (overflow != null && !"visible".equals(overflow)) {
            canvas.clipRect(view.getScrollX(), view.getScrollY(), view.getScrollX() + view.getWidth(),
                    view.getScrollY() + view.getHeight());
        }
        return saveCount;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (mRemoveClippedSubviews) {
            if (!getLocalVisibleRect(mClippingRect)) {
                return false;
            }
            child.getHitRect(mChildRect);
            if (!Rect.intersects(mClippingRect, mChildRect)) {
                return false;
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }
}
