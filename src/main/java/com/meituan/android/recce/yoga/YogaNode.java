package com.meituan.android.recce.yoga;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A node of the Recce layout tree: it keeps the flexbox style that the shadow nodes set and lays
 * out its subtree in one line per container: fixed, percent and auto sizes, min/max, flex grow,
 * shrink and basis, gaps, padding, border, margins (auto margins take the free space), justify
 * and align, absolute positions, display none, layout direction, and leaves measured by their
 * measure function.
 */
public class YogaNode {
    private static final int L = 0, T = 1, R = 2, B = 3;

    private final YogaConfig config;
    private final List<YogaNode> children = new ArrayList<>();
    private YogaNode owner;
    private Object data;
    private YogaMeasureFunction measureFunction;
    private YogaBaselineFunction baselineFunction;

    private YogaValue width;
    private YogaValue height;
    private YogaValue minWidth;
    private YogaValue minHeight;
    private YogaValue maxWidth;
    private YogaValue maxHeight;
    private YogaValue flexBasis;
    private float flexGrow;
    private float flexShrink;
    private YogaValue[] margin;
    private YogaValue[] padding;
    private YogaValue[] position;
    private final float[] border = new float[YogaEdge.values().length];
    private final YogaValue[] gap = new YogaValue[YogaGutter.values().length];
    private YogaFlexDirection flexDirection;
    private YogaJustify justifyContent;
    private YogaAlign alignItems;
    private YogaAlign alignContent;
    private YogaAlign alignSelf;
    private YogaPositionType positionType;
    private YogaWrap wrap;
    private YogaDirection direction;
    private YogaDisplay display;
    private YogaOverflow overflow;

    private boolean dirty;
    private boolean hasNewLayout;
    private float layoutX;
    private float layoutY;
    private float layoutWidth;
    private float layoutHeight;
    private YogaDirection layoutDirection;
    private boolean rtl;
    private final float[] layoutMargin = new float[4];
    private final float[] layoutPadding = new float[4];
    private final boolean[] autoMargin = new boolean[4];

    public YogaNode(YogaConfig config) {
        this.config = config;
        reset();
    }

    /** Brings the node back to its initial style and layout, detached and childless, for reuse. */
    public void reset() {
        if (owner != null) {
            owner.children.remove(this);
            owner = null;
        }
        for (YogaNode child : children) {
            child.owner = null;
        }
        children.clear();
        data = null;
        measureFunction = null;
        baselineFunction = null;
        width = YogaValue.AUTO;
        height = YogaValue.AUTO;
        minWidth = YogaValue.UNDEFINED;
        minHeight = YogaValue.UNDEFINED;
        maxWidth = YogaValue.UNDEFINED;
        maxHeight = YogaValue.UNDEFINED;
        flexBasis = YogaValue.AUTO;
        flexGrow = 0;
        flexShrink = 0;
        margin = edges();
        padding = edges();
        position = edges();
        Arrays.fill(border, Float.NaN);
        Arrays.fill(gap, YogaValue.UNDEFINED);
        flexDirection = YogaFlexDirection.COLUMN;
        justifyContent = YogaJustify.FLEX_START;
        alignItems = YogaAlign.STRETCH;
        alignContent = YogaAlign.FLEX_START;
        alignSelf = YogaAlign.AUTO;
        positionType = YogaPositionType.RELATIVE;
        wrap = YogaWrap.NO_WRAP;
        direction = YogaDirection.INHERIT;
        display = YogaDisplay.FLEX;
        overflow = YogaOverflow.VISIBLE;
        dirty = true;
        hasNewLayout = true;
        layoutX = 0;
        layoutY = 0;
        layoutWidth = Float.NaN;
        layoutHeight = Float.NaN;
        layoutDirection = YogaDirection.LTR;
        rtl = false;
    }

    private static YogaValue[] edges() {
        YogaValue[] v = new YogaValue[YogaEdge.values().length];
        Arrays.fill(v, YogaValue.UNDEFINED);
        return v;
    }

    // ---- tree and data ----

    public void addChildAt(YogaNode child, int index) {
        if (child.owner != null) {
            throw new IllegalStateException("Child already has a parent, it must be removed first.");
        }
        if (measureFunction != null) {
            throw new IllegalStateException("Cannot add child: Nodes with measure functions cannot have children.");
        }
        children.add(index, child);
        child.owner = this;
        dirty();
    }

    public YogaNode removeChildAt(int index) {
        YogaNode child = children.remove(index);
        child.owner = null;
        dirty();
        return child;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        if (measureFunction != null && !children.isEmpty()) {
            throw new IllegalStateException("Cannot set measure function: Nodes with measure functions cannot have children.");
        }
        this.measureFunction = measureFunction;
        dirty();
    }

    public boolean isMeasureDefined() {
        return measureFunction != null;
    }

    public void setBaselineFunction(YogaBaselineFunction baselineFunction) {
        this.baselineFunction = baselineFunction;
    }

    // ---- dirty state ----

    /** Marks this node and its ancestors for a new layout. */
    public void dirty() {
        YogaNode node = this;
        while (node != null && !node.dirty) {
            node.dirty = true;
            node = node.owner;
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean hasNewLayout() {
        return hasNewLayout;
    }

    public void markLayoutSeen() {
        hasNewLayout = false;
    }

    // ---- style ----

    public YogaValue getWidth() {
        return width;
    }

    public YogaValue getHeight() {
        return height;
    }

    public YogaValue getMargin(YogaEdge edge) {
        return margin[edge.ordinal()];
    }

    public YogaValue getPosition(YogaEdge edge) {
        return position[edge.ordinal()];
    }

    public YogaValue getPadding(YogaEdge edge) {
        return padding[edge.ordinal()];
    }

    public void setWidth(float v) { width = point(v); dirty(); }
    public void setWidthPercent(float v) { width = percent(v); dirty(); }
    public void setWidthAuto() { width = YogaValue.AUTO; dirty(); }
    public void setHeight(float v) { height = point(v); dirty(); }
    public void setHeightPercent(float v) { height = percent(v); dirty(); }
    public void setHeightAuto() { height = YogaValue.AUTO; dirty(); }
    public void setMinWidth(float v) { minWidth = point(v); dirty(); }
    public void setMinWidthPercent(float v) { minWidth = percent(v); dirty(); }
    public void setMinHeight(float v) { minHeight = point(v); dirty(); }
    public void setMinHeightPercent(float v) { minHeight = percent(v); dirty(); }
    public void setMaxWidth(float v) { maxWidth = point(v); dirty(); }
    public void setMaxWidthPercent(float v) { maxWidth = percent(v); dirty(); }
    public void setMaxHeight(float v) { maxHeight = point(v); dirty(); }
    public void setMaxHeightPercent(float v) { maxHeight = percent(v); dirty(); }
    public void setFlexBasis(float v) { flexBasis = point(v); dirty(); }
    public void setFlexBasisPercent(float v) { flexBasis = percent(v); dirty(); }
    public void setFlexBasisAuto() { flexBasis = YogaValue.AUTO; dirty(); }
    public void setFlexGrow(float v) { flexGrow = Float.isNaN(v) ? 0 : v; dirty(); }
    public void setFlexShrink(float v) { flexShrink = Float.isNaN(v) ? 0 : v; dirty(); }
    public void setJustifyContent(YogaJustify v) { justifyContent = v; dirty(); }
    public void setAlignItems(YogaAlign v) { alignItems = v; dirty(); }
    public void setAlignContent(YogaAlign v) { alignContent = v; dirty(); }
    public void setAlignSelf(YogaAlign v) { alignSelf = v; dirty(); }
    public void setFlexDirection(YogaFlexDirection v) { flexDirection = v; dirty(); }
    public void setPositionType(YogaPositionType v) { positionType = v; dirty(); }
    public void setWrap(YogaWrap v) { wrap = v; dirty(); }
    public void setDirection(YogaDirection v) { direction = v; dirty(); }
    public void setDisplay(YogaDisplay v) { display = v; dirty(); }
    public void setOverflow(YogaOverflow v) { overflow = v; dirty(); }
    public void setBorder(YogaEdge edge, float v) { border[edge.ordinal()] = v; dirty(); }
    public void setMargin(YogaEdge edge, float v) { margin[edge.ordinal()] = point(v); dirty(); }
    public void setMarginPercent(YogaEdge edge, float v) { margin[edge.ordinal()] = percent(v); dirty(); }
    public void setMarginAuto(YogaEdge edge) { margin[edge.ordinal()] = YogaValue.AUTO; dirty(); }
    public void setPadding(YogaEdge edge, float v) { padding[edge.ordinal()] = point(v); dirty(); }
    public void setPaddingPercent(YogaEdge edge, float v) { padding[edge.ordinal()] = percent(v); dirty(); }
    public void setPosition(YogaEdge edge, float v) { position[edge.ordinal()] = point(v); dirty(); }
    public void setPositionPercent(YogaEdge edge, float v) { position[edge.ordinal()] = percent(v); dirty(); }
    public void setGap(YogaGutter gutter, float v) { gap[gutter.ordinal()] = point(v); dirty(); }
    public void setGapPercent(YogaGutter gutter, float v) { gap[gutter.ordinal()] = percent(v); dirty(); }

    /** flex: a positive value grows with shrink 1 and basis 0, zero does neither, a negative one only shrinks. */
    public void setFlex(float v) {
        if (Float.isNaN(v)) {
            flexGrow = 0;
            flexShrink = 0;
        } else {
            flexGrow = v > 0 ? v : 0;
            flexShrink = v > 0 ? 1 : (v < 0 ? -v : 0);
            if (v > 0) {
                flexBasis = point(0);
            }
        }
        dirty();
    }

    private static YogaValue point(float v) {
        return Float.isNaN(v) ? YogaValue.UNDEFINED : new YogaValue(v, YogaValue.UNIT_POINT);
    }

    private static YogaValue percent(float v) {
        return Float.isNaN(v) ? YogaValue.UNDEFINED : new YogaValue(v, YogaValue.UNIT_PERCENT);
    }

    private static float resolve(YogaValue value, float ownerSize) {
        switch (value.unit) {
            case YogaValue.UNIT_POINT:
                return value.value;
            case YogaValue.UNIT_PERCENT:
                return Float.isNaN(ownerSize) ? Float.NaN : value.value * ownerSize / 100f;
            default:
                return Float.NaN;
        }
    }

    // ---- layout results ----

    public float getLayoutX() { return layoutX; }
    public float getLayoutY() { return layoutY; }
    public float getLayoutWidth() { return layoutWidth; }
    public float getLayoutHeight() { return layoutHeight; }
    public YogaDirection getLayoutDirection() { return layoutDirection; }

    public float getLayoutPadding(YogaEdge edge) {
        int side = physical(edge);
        return side < 0 ? 0 : layoutPadding[side];
    }

    private int physical(YogaEdge edge) {
        switch (edge) {
            case LEFT:
                return L;
            case START:
                return rtl ? R : L;
            case TOP:
                return T;
            case RIGHT:
                return R;
            case END:
                return rtl ? L : R;
            case BOTTOM:
                return B;
            default:
                return -1;
        }
    }

    /** The style edges that set a side, most specific first. */
    private YogaEdge[] order(int side) {
        switch (side) {
            case L:
                return new YogaEdge[] {YogaEdge.LEFT, rtl ? YogaEdge.END : YogaEdge.START, YogaEdge.HORIZONTAL, YogaEdge.ALL};
            case R:
                return new YogaEdge[] {YogaEdge.RIGHT, rtl ? YogaEdge.START : YogaEdge.END, YogaEdge.HORIZONTAL, YogaEdge.ALL};
            case T:
                return new YogaEdge[] {YogaEdge.TOP, YogaEdge.VERTICAL, YogaEdge.ALL};
            default:
                return new YogaEdge[] {YogaEdge.BOTTOM, YogaEdge.VERTICAL, YogaEdge.ALL};
        }
    }

    private YogaValue edge(YogaValue[] values, int side) {
        for (YogaEdge e : order(side)) {
            if (values[e.ordinal()].unit != YogaValue.UNIT_UNDEFINED) {
                return values[e.ordinal()];
            }
        }
        return YogaValue.UNDEFINED;
    }

    private float borderOf(int side) {
        if (side < 0) {
            return 0;
        }
        for (YogaEdge e : order(side)) {
            if (!Float.isNaN(border[e.ordinal()])) {
                return border[e.ordinal()];
            }
        }
        return 0;
    }

    private float gapOf(YogaGutter gutter, float ownerSize) {
        YogaValue value = gap[gutter.ordinal()].unit != YogaValue.UNIT_UNDEFINED
                ? gap[gutter.ordinal()] : gap[YogaGutter.ALL.ordinal()];
        return orZero(resolve(value, ownerSize));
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

    // ---- layout ----

    /** Lays out this node and its subtree within the given size (NaN: as large as the content). */
    public void calculateLayout(float availableWidth, float availableHeight) {
        YogaDirection inherited = owner != null ? owner.layoutDirection : YogaDirection.LTR;
        layout(availableWidth, availableHeight, availableWidth, availableHeight, inherited);
        layoutX = layoutMargin[L];
        layoutY = layoutMargin[T];
        round(this, 0, 0);
    }

    private void round(YogaNode node, float absX, float absY) {
        if (config == null || config.getPointScaleFactor() <= 0) {
            return;
        }
        float left = absX + node.layoutX;
        float top = absY + node.layoutY;
        float x = config.round(node.layoutX);
        float y = config.round(node.layoutY);
        node.layoutWidth = config.round(left + node.layoutWidth) - config.round(left);
        node.layoutHeight = config.round(top + node.layoutHeight) - config.round(top);
        node.layoutX = x;
        node.layoutY = y;
        for (YogaNode child : node.children) {
            round(child, left, top);
        }
    }

    private void hide() {
        layoutX = 0;
        layoutY = 0;
        layoutWidth = 0;
        layoutHeight = 0;
        Arrays.fill(layoutMargin, 0);
        Arrays.fill(layoutPadding, 0);
        dirty = false;
        hasNewLayout = true;
        for (YogaNode child : children) {
            child.hide();
        }
    }

    private static YogaMeasureMode mode(float styleSize, float available) {
        if (!Float.isNaN(styleSize)) {
            return YogaMeasureMode.EXACTLY;
        }
        return Float.isNaN(available) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.AT_MOST;
    }

    /**
     * Sizes this node (given the size available to it and its owner's inner size, which
     * percentages refer to) and places its children.
     */
    private void layout(float availW, float availH, float ownerW, float ownerH, YogaDirection inherited) {
        layoutDirection = direction == YogaDirection.INHERIT ? inherited : direction;
        rtl = layoutDirection == YogaDirection.RTL;
        for (int s = 0; s < 4; s++) {
            YogaValue m = edge(margin, s);
            autoMargin[s] = m.unit == YogaValue.UNIT_AUTO;
            layoutMargin[s] = orZero(resolve(m, ownerW));
            layoutPadding[s] = orZero(resolve(edge(padding, s), ownerW));
        }
        float insetW = layoutPadding[L] + layoutPadding[R] + borderOf(L) + borderOf(R);
        float insetH = layoutPadding[T] + layoutPadding[B] + borderOf(T) + borderOf(B);
        float styleW = resolve(width, ownerW);
        float styleH = resolve(height, ownerH);
        float w = styleW;
        float h = styleH;
        float fitW = Float.isNaN(availW) ? Float.NaN : availW - layoutMargin[L] - layoutMargin[R];
        float fitH = Float.isNaN(availH) ? Float.NaN : availH - layoutMargin[T] - layoutMargin[B];

        if (measureFunction != null) {
            float measureW = Float.isNaN(w) ? fitW : w;
            float measureH = Float.isNaN(h) ? fitH : h;
            long measured = measureFunction.measure(this,
                    Float.isNaN(measureW) ? Float.NaN : Math.max(0, measureW - insetW), mode(w, measureW),
                    Float.isNaN(measureH) ? Float.NaN : Math.max(0, measureH - insetH), mode(h, measureH));
            if (Float.isNaN(w)) {
                w = Float.intBitsToFloat((int) (measured >> 32)) + insetW;
            }
            if (Float.isNaN(h)) {
                h = Float.intBitsToFloat((int) measured) + insetH;
            }
            layoutWidth = clamp(w, resolve(minWidth, ownerW), resolve(maxWidth, ownerW));
            layoutHeight = clamp(h, resolve(minHeight, ownerH), resolve(maxHeight, ownerH));
            dirty = false;
            hasNewLayout = true;
            return;
        }
        if (Float.isNaN(w)) {
            w = fitW;
        }
        if (Float.isNaN(h)) {
            h = fitH;
        }
        boolean row = flexDirection == YogaFlexDirection.ROW || flexDirection == YogaFlexDirection.ROW_REVERSE;
        float innerW = Float.isNaN(w) ? Float.NaN : Math.max(0, w - insetW);
        float innerH = Float.isNaN(h) ? Float.NaN : Math.max(0, h - insetH);
        int mainStart = row ? (rtl ? R : L) : T;
        int mainEnd = row ? (rtl ? L : R) : B;
        int crossStart = row ? T : L;
        int crossEnd = row ? B : R;

        // first pass: each in-flow child at its basis size
        List<YogaNode> flow = new ArrayList<>();
        float used = 0;
        float cross = 0;
        for (YogaNode child : children) {
            if (child.display == YogaDisplay.NONE) {
                child.hide();
                continue;
            }
            if (child.positionType == YogaPositionType.ABSOLUTE) {
                continue;
            }
            flow.add(child);
            float basis = resolve(child.flexBasis, row ? innerW : innerH);
            if (row) {
                child.layout(basis, innerH, innerW, innerH, layoutDirection);
                if (!Float.isNaN(basis)) {
                    child.layoutWidth = basis;
                }
            } else {
                child.layout(innerW, basis, innerW, innerH, layoutDirection);
                if (!Float.isNaN(basis)) {
                    child.layoutHeight = basis;
                }
            }
            used += child.outerMain(row);
            cross = Math.max(cross, child.outerCross(row));
        }
        float mainGap = gapOf(row ? YogaGutter.COLUMN : YogaGutter.ROW, row ? innerW : innerH);
        if (flow.size() > 1) {
            used += mainGap * (flow.size() - 1);
        }
        if (Float.isNaN(w)) {
            w = (row ? used : cross) + insetW;
        }
        if (Float.isNaN(h)) {
            h = (row ? cross : used) + insetH;
        }
        w = clamp(w, resolve(minWidth, ownerW), resolve(maxWidth, ownerW));
        h = clamp(h, resolve(minHeight, ownerH), resolve(maxHeight, ownerH));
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
            size = row ? clamp(size, resolve(child.minWidth, innerW), resolve(child.maxWidth, innerW))
                    : clamp(size, resolve(child.minHeight, innerH), resolve(child.maxHeight, innerH));
            YogaAlign align = child.alignSelf == YogaAlign.AUTO ? alignItems : child.alignSelf;
            float crossAvail = row ? innerH - child.layoutMargin[T] - child.layoutMargin[B]
                    : innerW - child.layoutMargin[L] - child.layoutMargin[R];
            boolean stretch = align == YogaAlign.STRETCH
                    && !child.autoMargin[crossStart] && !child.autoMargin[crossEnd]
                    && (row ? child.height.unit == YogaValue.UNIT_AUTO : child.width.unit == YogaValue.UNIT_AUTO);
            if (row) {
                child.layout(size + child.layoutMargin[L] + child.layoutMargin[R],
                        stretch ? innerH : Float.NaN, innerW, innerH, layoutDirection);
                child.layoutWidth = size;
                if (stretch) {
                    child.layoutHeight = crossAvail;
                }
            } else {
                child.layout(stretch ? innerW : Float.NaN,
                        size + child.layoutMargin[T] + child.layoutMargin[B], innerW, innerH, layoutDirection);
                child.layoutHeight = size;
                if (stretch) {
                    child.layoutWidth = crossAvail;
                }
            }
        }

        // place the in-flow children
        float total = 0;
        int autoMargins = 0;
        for (YogaNode child : flow) {
            total += child.outerMain(row);
            autoMargins += (child.autoMargin[mainStart] ? 1 : 0) + (child.autoMargin[mainEnd] ? 1 : 0);
        }
        if (flow.size() > 1) {
            total += mainGap * (flow.size() - 1);
        }
        float remaining = Math.max(0, mainSize - total);
        float perAutoMargin = autoMargins > 0 ? remaining / autoMargins : 0;
        int n = flow.size();
        float lead = 0;
        float between = 0;
        if (autoMargins == 0) {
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
        }
        boolean reverse = flexDirection == YogaFlexDirection.ROW_REVERSE || flexDirection == YogaFlexDirection.COLUMN_REVERSE;
        if (row && rtl) {
            reverse = !reverse;
        }
        float startX = layoutPadding[L] + borderOf(L);
        float startY = layoutPadding[T] + borderOf(T);
        float cursor = lead;
        for (YogaNode child : flow) {
            YogaAlign align = child.alignSelf == YogaAlign.AUTO ? alignItems : child.alignSelf;
            float childMain = row ? child.layoutWidth : child.layoutHeight;
            float before = (row ? child.layoutMargin[reverse ? R : L] : child.layoutMargin[reverse ? B : T])
                    + (child.autoMargin[reverse ? mainEnd : mainStart] ? perAutoMargin : 0);
            float after = (row ? child.layoutMargin[reverse ? L : R] : child.layoutMargin[reverse ? T : B])
                    + (child.autoMargin[reverse ? mainStart : mainEnd] ? perAutoMargin : 0);
            float mainPos = reverse ? mainSize - cursor - before - childMain : cursor + before;
            float crossSize = row ? child.layoutHeight : child.layoutWidth;
            float crossInner = row ? innerH : innerW;
            float crossBefore = child.layoutMargin[crossStart];
            float crossAfter = child.layoutMargin[crossEnd];
            float crossFree = crossInner - crossBefore - crossAfter - crossSize;
            float crossPos = crossBefore;
            if (child.autoMargin[crossStart] && child.autoMargin[crossEnd]) {
                crossPos = crossBefore + Math.max(0, crossFree) / 2;
            } else if (child.autoMargin[crossStart]) {
                crossPos = crossBefore + Math.max(0, crossFree);
            } else if (child.autoMargin[crossEnd]) {
                crossPos = crossBefore;
            } else if (align == YogaAlign.CENTER) {
                crossPos = crossBefore + crossFree / 2;
            } else if (align == YogaAlign.FLEX_END) {
                crossPos = crossInner - crossAfter - crossSize;
            } else if (align == YogaAlign.BASELINE && row) {
                crossPos = crossBefore + baselineShift(child, flow);
            }
            float x = row ? mainPos : crossPos;
            float y = row ? crossPos : mainPos;
            float dx = child.relativeOffset(L, R, innerW);
            float dy = child.relativeOffset(T, B, innerH);
            child.layoutX = startX + x + dx;
            child.layoutY = startY + y + dy;
            cursor += before + childMain + after + between + mainGap;
        }

        // absolute children: from their position edges
        for (YogaNode child : children) {
            if (child.positionType != YogaPositionType.ABSOLUTE || child.display == YogaDisplay.NONE) {
                continue;
            }
            float left = resolve(child.edge(child.position, L), w);
            float right = resolve(child.edge(child.position, R), w);
            float top = resolve(child.edge(child.position, T), h);
            float bottom = resolve(child.edge(child.position, B), h);
            float cw = Float.isNaN(left) || Float.isNaN(right) ? Float.NaN : w - left - right;
            float ch = Float.isNaN(top) || Float.isNaN(bottom) ? Float.NaN : h - top - bottom;
            child.layout(cw, ch, w, h, layoutDirection);
            child.layoutX = !Float.isNaN(left) ? left + child.layoutMargin[L]
                    : !Float.isNaN(right) ? w - right - child.layoutMargin[R] - child.layoutWidth : startX + child.layoutMargin[L];
            child.layoutY = !Float.isNaN(top) ? top + child.layoutMargin[T]
                    : !Float.isNaN(bottom) ? h - bottom - child.layoutMargin[B] - child.layoutHeight : startY + child.layoutMargin[T];
        }
        dirty = false;
        hasNewLayout = true;
    }

    private float outerMain(boolean row) {
        return row ? layoutWidth + layoutMargin[L] + layoutMargin[R] : layoutHeight + layoutMargin[T] + layoutMargin[B];
    }

    private float outerCross(boolean row) {
        return row ? layoutHeight + layoutMargin[T] + layoutMargin[B] : layoutWidth + layoutMargin[L] + layoutMargin[R];
    }

    /** A relative child moves by its start offset, else back by its end offset. */
    private float relativeOffset(int start, int end, float ownerSize) {
        float from = resolve(edge(position, start), ownerSize);
        if (!Float.isNaN(from)) {
            return from;
        }
        return -orZero(resolve(edge(position, end), ownerSize));
    }

    private float baseline() {
        if (baselineFunction != null) {
            return baselineFunction.baseline(this, layoutWidth, layoutHeight);
        }
        for (YogaNode child : children) {
            if (child.positionType != YogaPositionType.ABSOLUTE && child.display != YogaDisplay.NONE) {
                return child.layoutY + child.baseline();
            }
        }
        return layoutHeight;
    }

    /** How far down a baseline-aligned child moves so that its baseline meets the line's. */
    private float baselineShift(YogaNode child, List<YogaNode> flow) {
        float lineBaseline = 0;
        for (YogaNode other : flow) {
            YogaAlign align = other.alignSelf == YogaAlign.AUTO ? alignItems : other.alignSelf;
            if (align == YogaAlign.BASELINE) {
                lineBaseline = Math.max(lineBaseline, other.layoutMargin[T] + other.baseline());
            }
        }
        return lineBaseline - child.layoutMargin[T] - child.baseline();
    }
}
