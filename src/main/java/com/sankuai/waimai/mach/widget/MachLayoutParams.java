package com.sankuai.waimai.mach.widget;

import android.view.View;
import android.view.ViewGroup;

import com.sankuai.waimai.mach.DataCallback;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.expose.NodeExposeEvents;
import com.sankuai.waimai.mach.model.value.BorderValue;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.widget.decorations.ShadowParams;

/**
 * The layout params of a Mach view: its place and size from the yoga layout, and the border,
 * corners, shadow, events and reports that its render node carries.
 */
public class MachLayoutParams extends ViewGroup.MarginLayoutParams {
    private BorderValue border;
    private final float[] cornerRadii = new float[8];
    private ShadowParams shadow;
    private Float baseWidth;
    private Mach mach;
    private NodeExposeEvents machExpose;
    private DataCallback logReport;
    private Mach.ClickHandler clickHandler;
    private RenderNode renderNode;

    public MachLayoutParams(int width, int height) {
        super(width, height);
    }

    public final void setBorder(BorderValue border) {
        this.border = border;
    }

    public final BorderValue getBorder() {
        return border;
    }

    /**
     * A corner radius greater than 0 overrides the shorthand radius for that corner. The array
     * holds an x and y radius per corner: top-left, top-right, bottom-right, bottom-left.
     */
    public final void setCornerRadii(float radius, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < corners.length; i++) {
            float value = corners[i] > 0 ? corners[i] : radius;
            cornerRadii[i * 2] = value;
            cornerRadii[i * 2 + 1] = value;
        }
    }

    public final float[] getCornerRadii() {
        return cornerRadii;
    }

    /** An outline takes one radius, so it serves only when all corners agree. */
    public final boolean canUseOutline() {
        for (float radius : cornerRadii) {
            if (radius != cornerRadii[0]) {
                return false;
            }
        }
        return true;
    }

    public final void setBoxShadow(String[] boxShadow) {
        this.shadow = boxShadow == null ? null : new ShadowParams(boxShadow);
    }

    public final ShadowParams getShadow() {
        return shadow;
    }

    public final void setBaseWidth(Float baseWidth) {
        this.baseWidth = baseWidth;
    }

    public final void setMach(Mach mach) {
        this.mach = mach;
    }

    public final void setMachExpose(NodeExposeEvents machExpose) {
        this.machExpose = machExpose;
    }

    public final void setLogReport(DataCallback logReport) {
        this.logReport = logReport;
    }

    public final void setClickHandler(Mach.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public final void setRenderNode(RenderNode renderNode) {
        this.renderNode = renderNode;
    }

    /** Visible while the node's host view is, or before it has one. */
    public final boolean isVisible() {
        View view = renderNode == null ? null : renderNode.getHostView();
        return view == null || view.getVisibility() == View.VISIBLE;
    }
}
