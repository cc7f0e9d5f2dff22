// Stands in for Yoga's node (com.facebook.yoga; the engine is native and not served by Maven).
// It keeps the style that the callers set, under the short names of the minified build, and
// lays out a tree with a small single-line flexbox: fixed and percent sizes, min/max, flex
// grow and shrink, padding, border, margin, justify-content, align-items/align-self and
// absolute positions. Wrapping, baselines and measure functions are not modelled.
package com.facebook.yoga;

import java.util.ArrayList;
import java.util.List;

public class YogaNode {
    private static final int L = 0, T = 1, R = 2, B = 3;

    private final List<YogaNodeJNIBase> children = new ArrayList<>();
    private YogaNode owner;
    private Object data;

    private YogaValue width = YogaValue.AUTO;
    private YogaValue height = YogaValue.AUTO;
    private YogaValue minWidth = YogaValue.UNDEFINED;
    private YogaValue minHeight = YogaValue.UNDEFINED;
    private YogaValue maxWidth = YogaValue.UNDEFINED;
    private YogaValue maxHeight = YogaValue.UNDEFINED;
    private YogaValue flexBasis = YogaValue.AUTO;
    private float flexGrow;
    private float flexShrink;
    private float aspectRatio = Float.NaN;
    private final YogaValue[] margin = edges();
    private final YogaValue[] padding = edges();
    private final YogaValue[] position = edges();
    private final float[] border = new float[YogaEdge.values().length];
    private YogaFlexDirection flexDirection = YogaFlexDirection.COLUMN;
    private YogaJustify justifyContent = YogaJustify.FLEX_START;
    private YogaAlign alignItems = YogaAlign.STRETCH;
    private YogaAlign alignContent = YogaAlign.FLEX_START;
    private YogaAlign alignSelf = YogaAlign.AUTO;
    private YogaPositionType positionType = YogaPositionType.RELATIVE;
    private YogaWrap wrap = YogaWrap.NO_WRAP;
    private YogaDirection direction = YogaDirection.INHERIT;

    private float layoutX;
    private float layoutY;
    private float layoutWidth = Float.NaN;
    private float layoutHeight = Float.NaN;
    private final float[] layoutMargin = new float[4];
    private final float[] layoutPadding = new float[4];

    YogaNode() {
        java.util.Arrays.fill(border, Float.NaN);
    }

    private static YogaValue[] edges() {
        YogaValue[] v = new YogaValue[YogaEdge.values().length];
        java.util.Arrays.fill(v, YogaValue.UNDEFINED);
        return v;
    }

    // ---- tree and data ----

    /** Adds a child at the index (addChildAt). */
    public void a(YogaNode child, int index) {
        if (child.owner != null) {
            throw new IllegalStateException("Child already has a parent, it must be removed first.");
        }
        children.add(index, (YogaNodeJNIBase) child);
        child.owner = this;
    }

    /** Number of children (getChildCount). */
    public int h() {
        return children.size();
    }

    /** The child at the index (getChildAt). */
    public YogaNodeJNIBase g(int index) {
        return children.get(index);
    }

    /** The object attached to the node (getData). */
    public Object i() {
        return data;
    }

    /** Attaches an object to the node (setData). */
    public void setData(Object data) {
        this.data = data;
    }


    // ---- style read back ----

    /** Style width (getWidth). */
    public YogaValue A() {
        return width;
    }

    /** Style height (getHeight). */
    public YogaValue l() {
        return height;
    }

    /** Style padding of an edge (getPadding). */
    public YogaValue v(YogaEdge edge) {
        return padding[edge.ordinal()];
    }

    /** Flex direction (getFlexDirection). */
    public YogaFlexDirection j() {
        return flexDirection;
    }

    // ---- style setters, by their minified names ----

    public void u0(float v) { width = point(v); }
    public void w0(float v) { width = percent(v); }
    public void v0() { width = YogaValue.AUTO; }
    public void Y(float v) { height = point(v); }
    public void a0(float v) { height = percent(v); }
    public void Z() { height = YogaValue.AUTO; }
    public void m0(float v) { minWidth = point(v); }
    public void n0(float v) { minWidth = percent(v); }
    public void k0(float v) { minHeight = point(v); }
    public void l0(float v) { minHeight = percent(v); }
    public void h0(float v) { maxWidth = point(v); }
    public void i0(float v) { maxWidth = percent(v); }
    public void f0(float v) { maxHeight = point(v); }
    public void g0(float v) { maxHeight = percent(v); }
    public void S(float v) { flexBasis = point(v); }
    public void U(float v) { flexBasis = percent(v); }
    public void T() { flexBasis = YogaValue.AUTO; }
    public void W(float v) { flexGrow = v; }
    public void X(float v) { flexShrink = v; }
    public void L(float v) { aspectRatio = v; }
    public void b0(YogaJustify v) { justifyContent = v; }
    public void J(YogaAlign v) { alignItems = v; }
    public void I(YogaAlign v) { alignContent = v; }
    public void K(YogaAlign v) { alignSelf = v; }
    public void V(YogaFlexDirection v) { flexDirection = v; }
    public void setFlexDirection(YogaFlexDirection v) { V(v); }
    public void t0(YogaPositionType v) { positionType = v; }
    public void x0(YogaWrap v) { wrap = v; }
    public void P(YogaDirection v) { direction = v; }
    public void N(YogaEdge edge, float v) { border[edge.ordinal()] = v; }
    public void c0(YogaEdge edge, float v) { margin[edge.ordinal()] = point(v); }
    public void e0(YogaEdge edge, float v) { margin[edge.ordinal()] = percent(v); }
    public void p0(YogaEdge edge, float v) { padding[edge.ordinal()] = point(v); }
    public void q0(YogaEdge edge, float v) { padding[edge.ordinal()] = percent(v); }
    public void r0(YogaEdge edge, float v) { position[edge.ordinal()] = point(v); }
    public void s0(YogaEdge edge, float v) { position[edge.ordinal()] = percent(v); }

    /** flex: a positive value grows with shrink 1, zero does neither, a negative one only shrinks. */
    public void R(float v) {
        if (Float.isNaN(v)) {
            return;
        }
        flexGrow = v > 0 ? v : 0;
        flexShrink = v > 0 ? 1 : (v < 0 ? -v : 0);
        if (v > 0) {
            flexBasis = point(0);
        }
    }

    private static YogaValue point(float v) {
        return Float.isNaN(v) ? YogaValue.UNDEFINED : new YogaValue(v, YogaUnit.POINT);
    }

    private static YogaValue percent(float v) {
        return Float.isNaN(v) ? YogaValue.UNDEFINED : new YogaValue(v, YogaUnit.PERCENT);
    }

    // ---- layout results ----

    /** Laid-out width (getLayoutWidth). */
    public float q() { return layoutWidth; }
    /** Laid-out height (getLayoutHeight). */
    public float o() { return layoutHeight; }
    /** Left offset within the parent (getLayoutX). */
    public float r() { return layoutX; }
    /** Top offset within the parent (getLayoutY). */
    public float s() { return layoutY; }
    /** Resolved margin of an edge (getLayoutMargin). */
    public float z0(YogaEdge edge) { return side(layoutMargin, edge); }
    /** Resolved padding of an edge (getLayoutPadding). */
    public float p(YogaEdge edge) { return side(layoutPadding, edge); }
    /** Border width of an edge (getLayoutBorder). */
    public float m(YogaEdge edge) { return borderOf(physical(edge)); }

    private static float side(float[] values, YogaEdge edge) {
        int i = physical(edge);
        return i < 0 ? 0 : values[i];
    }

    private static int physical(YogaEdge edge) {
        switch (edge) {
            case LEFT:
            case START:
                return L;
            case TOP:
                return T;
            case RIGHT:
            case END:
                return R;
            case BOTTOM:
                return B;
            default:
                return -1;
        }
    }

    // ---- layout ----

    /** Lays out this node and its subtree within the given size (NaN: as large as the content). */
    public void calculateLayout(float availableWidth, float availableHeight) {
        layout(availableWidth, availableHeight, availableWidth, availableHeight);
        layoutX = layoutMargin[L];
        layoutY = layoutMargin[T];
    }

    private YogaValue edge(YogaValue[] values, int side) {
        YogaEdge[] order = side == L ? new YogaEdge[] {YogaEdge.LEFT, YogaEdge.START, YogaEdge.HORIZONTAL, YogaEdge.ALL}
                : side == R ? new YogaEdge[] {YogaEdge.RIGHT, YogaEdge.END, YogaEdge.HORIZONTAL, YogaEdge.ALL}
                : side == T ? new YogaEdge[] {YogaEdge.TOP, YogaEdge.VERTICAL, YogaEdge.ALL}
                : new YogaEdge[] {YogaEdge.BOTTOM, YogaEdge.VERTICAL, YogaEdge.ALL};
        for (YogaEdge e : order) {
            if (values[e.ordinal()].unit != YogaUnit.UNDEFINED) {
                return values[e.ordinal()];
            }
        }
        return YogaValue.UNDEFINED;
    }

    private float borderOf(int side) {
        if (side < 0) {
            return 0;
        }
        YogaEdge[] order = side == L ? new YogaEdge[] {YogaEdge.LEFT, YogaEdge.START, YogaEdge.HORIZONTAL, YogaEdge.ALL}
                : side == R ? new YogaEdge[] {YogaEdge.RIGHT, YogaEdge.END, YogaEdge.HORIZONTAL, YogaEdge.ALL}
                : side == T ? new YogaEdge[] {YogaEdge.TOP, YogaEdge.VERTICAL, YogaEdge.ALL}
                : new YogaEdge[] {YogaEdge.BOTTOM, YogaEdge.VERTICAL, YogaEdge.ALL};
        for (YogaEdge e : order) {
            if (!Float.isNaN(border[e.ordinal()])) {
                return border[e.ordinal()];
            }
        }
        return 0;
    }

    private static float orZero(float v) {
        return Float.isNaN(v) ? 0 : v;
    }

    private static float clamp(float v, float min, float max) {
        if (!Float.isNaN(max) && v > max) {
            v = max;
        }
        if (!Float.isNaN(min) && v < min) {
            v = min;
        }
        return v;
    }

    /**
     * Sizes this node (given the size available to it and its owner's inner size, which
     * percentages refer to) and places its children.
     */
    private void layout(float availW, float availH, float ownerW, float ownerH) {
        for (int s = 0; s < 4; s++) {
            layoutMargin[s] = orZero(edge(margin, s).resolve(ownerW));
            layoutPadding[s] = orZero(edge(padding, s).resolve(ownerW));
        }
        float insetW = layoutPadding[L] + layoutPadding[R] + borderOf(L) + borderOf(R);
        float insetH = layoutPadding[T] + layoutPadding[B] + borderOf(T) + borderOf(B);
        float w = width.resolve(ownerW);
        float h = height.resolve(ownerH);
        if (Float.isNaN(w) && !Float.isNaN(availW)) {
            w = availW - layoutMargin[L] - layoutMargin[R];
        }
        if (Float.isNaN(h) && !Float.isNaN(availH)) {
            h = availH - layoutMargin[T] - layoutMargin[B];
        }
        if (!Float.isNaN(aspectRatio) && aspectRatio > 0) {
            if (Float.isNaN(h) && !Float.isNaN(w)) {
                h = w / aspectRatio;
            } else if (Float.isNaN(w) && !Float.isNaN(h)) {
                w = h * aspectRatio;
            }
        }
        boolean row = flexDirection == YogaFlexDirection.ROW || flexDirection == YogaFlexDirection.ROW_REVERSE;
        float innerW = Float.isNaN(w) ? Float.NaN : Math.max(0, w - insetW);
        float innerH = Float.isNaN(h) ? Float.NaN : Math.max(0, h - insetH);

        // first pass: each in-flow child at its basis size
        List<YogaNode> flow = new ArrayList<>();
        float used = 0;
        float cross = 0;
        for (YogaNode child : children) {
            if (child.positionType == YogaPositionType.ABSOLUTE) {
                continue;
            }
            flow.add(child);
            float basis = child.flexBasis.resolve(row ? innerW : innerH);
            if (row) {
                child.layout(Float.isNaN(basis) ? Float.NaN : basis, innerH, innerW, innerH);
                if (!Float.isNaN(basis)) {
                    child.layoutWidth = basis;
                }
            } else {
                child.layout(innerW, Float.isNaN(basis) ? Float.NaN : basis, innerW, innerH);
                if (!Float.isNaN(basis)) {
                    child.layoutHeight = basis;
                }
            }
            used += row ? child.layoutWidth + child.layoutMargin[L] + child.layoutMargin[R]
                    : child.layoutHeight + child.layoutMargin[T] + child.layoutMargin[B];
            cross = Math.max(cross, row ? child.layoutHeight + child.layoutMargin[T] + child.layoutMargin[B]
                    : child.layoutWidth + child.layoutMargin[L] + child.layoutMargin[R]);
        }
        if (Float.isNaN(w)) {
            w = (row ? used : cross) + insetW;
        }
        if (Float.isNaN(h)) {
            h = (row ? cross : used) + insetH;
        }
        w = clamp(w, minWidth.resolve(ownerW), maxWidth.resolve(ownerW));
        h = clamp(h, minHeight.resolve(ownerH), maxHeight.resolve(ownerH));
        layoutWidth = w;
        layoutHeight = h;
        innerW = Math.max(0, w - insetW);
        innerH = Math.max(0, h - insetH);

        // second pass: hand out the free space on the main axis
        float mainSize = row ? innerW : innerH;
        float free = mainSize - used;
        float grow = 0;
        float shrink = 0;
        for (YogaNode child : flow) {
            grow += child.flexGrow;
            shrink += child.flexShrink * (row ? child.layoutWidth : child.layoutHeight);
        }
        for (YogaNode child : flow) {
            float size = row ? child.layoutWidth : child.layoutHeight;
            if (free > 0 && grow > 0) {
                size += free * child.flexGrow / grow;
            } else if (free < 0 && shrink > 0) {
                size += free * child.flexShrink * size / shrink;
            }
            YogaAlign align = child.alignSelf == YogaAlign.AUTO ? alignItems : child.alignSelf;
            float crossAvail = row ? innerH - child.layoutMargin[T] - child.layoutMargin[B]
                    : innerW - child.layoutMargin[L] - child.layoutMargin[R];
            boolean stretch = align == YogaAlign.STRETCH
                    && (row ? child.height.unit == YogaUnit.AUTO : child.width.unit == YogaUnit.AUTO);
            if (row) {
                child.layout(size + child.layoutMargin[L] + child.layoutMargin[R],
                        stretch ? innerH : Float.NaN, innerW, innerH);
                child.layoutWidth = size;
                if (stretch) {
                    child.layoutHeight = crossAvail;
                }
            } else {
                child.layout(stretch ? innerW : Float.NaN,
                        size + child.layoutMargin[T] + child.layoutMargin[B], innerW, innerH);
                child.layoutHeight = size;
                if (stretch) {
                    child.layoutWidth = crossAvail;
                }
            }
        }

        // place the in-flow children
        float total = 0;
        for (YogaNode child : flow) {
            total += row ? child.layoutWidth + child.layoutMargin[L] + child.layoutMargin[R]
                    : child.layoutHeight + child.layoutMargin[T] + child.layoutMargin[B];
        }
        float remaining = Math.max(0, mainSize - total);
        int n = flow.size();
        float lead = 0;
        float between = 0;
        switch (justifyContent) {
            case CENTER:
                lead = remaining / 2;
                break;
            case FLEX_END:
                lead = remaining;
                break;
            case SPACE_BETWEEN:
                between = n > 1 ? remaining / (n - 1) : 0;
                break;
            case SPACE_AROUND:
                between = n > 0 ? remaining / n : 0;
                lead = between / 2;
                break;
            case SPACE_EVENLY:
                between = remaining / (n + 1);
                lead = between;
                break;
            default:
                break;
        }
        boolean reverse = flexDirection == YogaFlexDirection.ROW_REVERSE || flexDirection == YogaFlexDirection.COLUMN_REVERSE;
        float startX = layoutPadding[L] + borderOf(L);
        float startY = layoutPadding[T] + borderOf(T);
        float cursor = lead;
        for (YogaNode child : flow) {
            YogaAlign align = child.alignSelf == YogaAlign.AUTO ? alignItems : child.alignSelf;
            float childMain = row ? child.layoutWidth : child.layoutHeight;
            float before = row ? child.layoutMargin[L] : child.layoutMargin[T];
            float after = row ? child.layoutMargin[R] : child.layoutMargin[B];
            float mainPos = reverse ? mainSize - cursor - after - childMain : cursor + before;
            float crossSize = row ? child.layoutHeight : child.layoutWidth;
            float crossInner = row ? innerH : innerW;
            float crossBefore = row ? child.layoutMargin[T] : child.layoutMargin[L];
            float crossAfter = row ? child.layoutMargin[B] : child.layoutMargin[R];
            float crossPos = crossBefore;
            if (align == YogaAlign.CENTER) {
                crossPos = crossBefore + (crossInner - crossBefore - crossAfter - crossSize) / 2;
            } else if (align == YogaAlign.FLEX_END) {
                crossPos = crossInner - crossAfter - crossSize;
            }
            float x = row ? mainPos : crossPos;
            float y = row ? crossPos : mainPos;
            float dx = orZero(child.edge(child.position, L).resolve(innerW));
            float dy = orZero(child.edge(child.position, T).resolve(innerH));
            child.layoutX = startX + x + dx;
            child.layoutY = startY + y + dy;
            cursor += before + childMain + after + between;
        }

        // absolute children: from their position edges
        for (YogaNode child : children) {
            if (child.positionType != YogaPositionType.ABSOLUTE) {
                continue;
            }
            float left = child.edge(child.position, L).resolve(w);
            float right = child.edge(child.position, R).resolve(w);
            float top = child.edge(child.position, T).resolve(h);
            float bottom = child.edge(child.position, B).resolve(h);
            float cw = Float.isNaN(left) || Float.isNaN(right) ? Float.NaN : w - left - right;
            float ch = Float.isNaN(top) || Float.isNaN(bottom) ? Float.NaN : h - top - bottom;
            child.layout(cw, ch, w, h);
            child.layoutX = !Float.isNaN(left) ? left + child.layoutMargin[L]
                    : !Float.isNaN(right) ? w - right - child.layoutMargin[R] - child.layoutWidth : startX + child.layoutMargin[L];
            child.layoutY = !Float.isNaN(top) ? top + child.layoutMargin[T]
                    : !Float.isNaN(bottom) ? h - bottom - child.layoutMargin[B] - child.layoutHeight : startY + child.layoutMargin[T];
        }
    }
}
