/*
 * Clips a FrameLayout's drawing to a rounded rectangle whose corner radii come from a styled view
 * node. This covers both the layout's own drawing and its children's. bindNode resolves the radii
 * and schedules a redraw, and onSizeChanged keeps the clip rectangle equal to the view bounds.
 * draw and dispatchDraw rebuild one shared Path from those two pieces of state before each clipped
 * pass. When getClipChildren() is false, both draw methods pass straight through without any
 * clipping.
 */
package com.meituan.android.dynamiclayout.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;

public class RoundCornerLayout extends FrameLayout {
    public final Context context;
    public final Path clipPath;
    public final RectF clipRect;
    /**
     * Eight floats in Path.addRoundRect order: an x and a y radius for top-left, top-right,
     * bottom-right and bottom-left. While this is null, the draw methods use the uniform
     * cornerRadius for every corner.
     */
    public float[] cornerRadii;
    public int cornerRadius;

    public RoundCornerLayout(Context context) {
        super(context);
        Integer.toHexString(hashCode());
        this.context = context;
        clipPath = new Path();
        clipRect = new RectF();
    }

    /**
     * The uniform radius is parsed first with 0 as the third argument, then passed as the third
     * argument when parsing each corner. For example, radius 8 with only right-top set to 4 gives
     * {8,8,4,4,8,8,8,8}. A node that is not a StyledViewNode leaves all four corners at 0.
     */
    public final void bindNode(Object node) {
        if (node == null || context == null) {
            return;
        }
        StyledViewNode styledViewNode = null;
        if (node instanceof StyledViewNode) {
            styledViewNode = (StyledViewNode) node;
        }
        DispatcherHolder holder = null;
        int leftTop = 0;
        int leftBottom = 0;
        int rightTop = 0;
        int rightBottom = 0;
        if (styledViewNode != null) {
            StyledViewNode s = styledViewNode;
            DynamicLayoutController controller = s.controller;
            if (controller != null) {
                holder = controller.getPresenter();
            }
            cornerRadius = ValueConvertUtil.parseSize(context, s.resolveBorderRadius(), 0, holder);
            leftTop = ValueConvertUtil.parseSize(context, s.resolveBorderRadiusLeftTop(), cornerRadius, holder);
            leftBottom = ValueConvertUtil.parseSize(context, s.resolveBorderRadiusLeftBottom(), cornerRadius, holder);
            rightTop = ValueConvertUtil.parseSize(context, s.resolveBorderRadiusRightTop(), cornerRadius, holder);
            rightBottom = ValueConvertUtil.parseSize(context, s.resolveBorderRadiusRightBottom(), cornerRadius, holder);
        }
        // The array is rebuilt only when a stored corner differs from the new value. Only the even
        // (x) entries are compared, truncated to int, because each x/y pair is always written with
        // the same value.
        if (cornerRadii == null
                || cornerRadii.length < 8 || (int) cornerRadii[0] != leftTop || (int) cornerRadii[2] != rightTop || (int) cornerRadii[4] != rightBottom || (int) cornerRadii[6] != leftBottom) {
            cornerRadii = new float[]{(float) leftTop, (float) leftTop, (float) rightTop, (float) rightTop, (float) rightBottom, (float) rightBottom, (float) leftBottom, (float) leftBottom};
        }
        // postInvalidate rather than invalidate, so bindNode may be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Without child clipping, drawing skips the path work and the canvas save and restore.
        if (!getClipChildren()) {
            super.dispatchDraw(canvas);
            return;
        }
        Path path = clipPath;
        // reset drops the previous frame's shape; without it, each frame would append another
        // rounded rectangle to the same path.
        path.reset();
        if (cornerRadii != null) {
            path.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        } else {
            path.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // The clip lives only between save and restoreToCount, so drawing after the children is
        // not clipped by it.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!getClipChildren()) {
            super.draw(canvas);
            return;
        }
        Path path = clipPath;
        path.reset();
        if (cornerRadii != null) {
            path.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        } else {
            path.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // On the first layout oldW and oldH are 0, so any non-zero size sets the rectangle. Until
        // then clipRect is all zero and the clip path covers no area.
        if (w != oldW || h != oldH) {
            clipRect.left = 0;
            clipRect.top = 0;
            clipRect.bottom = h;
            clipRect.right = w;
        }
    }
}
