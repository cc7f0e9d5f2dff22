/*
 * Collects what a component's layout produced and what its common props hand to it: a size and
 * padding, the component it belongs to, layout props written into its own Style, view props kept
 * in a j1 made on demand, container settings and children, and the names of props that came
 * without a value. Each setter only stores what it gets, or a prop name, so readers see the last
 * value written. Width and height are set only by the two-int constructor, and padding only by
 * setPadding. j1.c reaches the view-prop info through getOrCreateNodeInfo, which makes it on the
 * first call.
 */
package com.facebook.litho;

import android.graphics.drawable.Drawable;

import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaWrap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for Litho's layout node (InternalNode) under its minified name: the size and padding
 * in px that a component was laid out with, the component it was made for, and the layout and
 * view props that the component's common props ({@link h}) hand it under the node's minified
 * setter names.
 */
public class w0 implements o {
    /** The layout props handed over. */
    public final i.Style style = new i.Style();
    /** The view props handed over (made on first use). */
    private j1 nodeInfo;
    /**
     * These node-level values live outside style: v sets duplicateParentState, G the foreground
     * and x the flex value.
     */
    public boolean duplicateParentState;
    public Drawable foreground;
    /**
     * This is kept apart from style.flexGrow and flexShrink, because x writes only this field;
     * setting flex leaves grow at 0 and shrink at 1 from the Style defaults.
     */
    public float flex;
    /** A container's own layout: the direction, alignment and wrap of its children, in order. */
    public YogaFlexDirection flexDirection;
    public YogaAlign alignItems;
    public YogaAlign alignContent;
    public YogaJustify justifyContent;
    public YogaWrap wrap;
    /**
     * Children stay in the order p added them; p drops nulls, so every entry is non-null.
     */
    public final List<i> children = new ArrayList<>();
    /** Props that arrive without a value (the minified build dropped it): only that they were set. */
    public final Set<String> propsWithoutValue = new HashSet<>();

    /**
     * These are zero unless the node was made by w0(int, int); no setter changes them afterwards.
     */
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Null for the no-argument and size constructors, in which case e0 returns null.
     */
    private i component;

    public w0() {
    }

    public w0(i component) {
        this.component = component;
    }

    /** The component this node was made for. */
    public i e0() {
        return component;
    }

    public w0(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    /**
     * Makes one j1 and keeps it, so every later call, including j1.c copying props in, writes into
     * the same info.
     */
    public j1 getOrCreateNodeInfo() {
        if (nodeInfo == null) {
            nodeInfo = j1.a();
        }
        return nodeInfo;
    }

    /**
     * Unlike getOrCreateNodeInfo, this returns null while no view prop has been handed over.
     */
    public j1 getNodeInfo() {
        return nodeInfo;
    }

    public void m(com.facebook.litho.reference.c<? extends Drawable> background) {
        style.backgroundReference = background;
    }

    public void d1(YogaPositionType positionType) {
        style.positionType = positionType;
    }

    public void c1(YogaEdge edge, int px) {
        style.positions.put(edge, px);
    }

    /**
     * The size setters store px into style, where -1 from the Style defaults marks a value as
     * unset; J1(0) is a real zero width.
     */
    public void J1(int px) {
        style.widthPx = px;
    }

    public void v0(int px) {
        style.heightPx = px;
    }

    public void H0(YogaDirection direction) {
        style.layoutDirection = direction;
    }

    public void w0(int importantForAccessibility) {
        style.importantForAccessibility = importantForAccessibility;
    }

    public void v(boolean duplicate) {
        duplicateParentState = duplicate;
    }

    public void G(Drawable drawable) {
        foreground = drawable;
    }

    public void L1() {
        style.wrapInView = true;
    }

    /**
     * The handler setters get no handler to store. Adding the same name twice keeps one entry,
     * since the set ignores duplicates.
     */
    public void H1() {
        propsWithoutValue.add("visibleHandler");
    }

    public void F() {
        propsWithoutValue.add("focusedHandler");
    }

    public void H() {
        propsWithoutValue.add("fullImpressionHandler");
    }

    public void z0() {
        propsWithoutValue.add("invisibleHandler");
    }

    public void E1() {
        propsWithoutValue.add("unfocusedHandler");
    }

    public void D1() {
        propsWithoutValue.add("visibilityChangedHandler");
    }

    public void f(YogaAlign alignSelf) {
        style.alignSelf = alignSelf;
    }

    public void b1(YogaEdge edge, float percent) {
        style.positionPercents.put(edge, percent);
    }

    public void x(float value) {
        flex = value;
    }

    public void B(float flexGrow) {
        style.flexGrow = flexGrow;
    }

    public void C(float flexShrink) {
        style.flexShrink = flexShrink;
    }

    public void z(int px) {
        style.flexBasisPx = px;
    }

    public void y(float percent) {
        style.flexBasisPercent = percent;
    }

    public void I1(float percent) {
        style.widthPercent = percent;
    }

    public void T0(int px) {
        style.minWidthPx = px;
    }

    /**
     * The percent limits only record that they were set; the pixel limits beside them (T0, P0, R0,
     * N0) keep their own values.
     */
    public void S0() {
        propsWithoutValue.add("minWidthPercent");
    }

    public void P0(int px) {
        style.maxWidthPx = px;
    }

    public void O0() {
        propsWithoutValue.add("maxWidthPercent");
    }

    public void u0(float percent) {
        style.heightPercent = percent;
    }

    public void R0(int px) {
        style.minHeightPx = px;
    }

    public void Q0() {
        propsWithoutValue.add("minHeightPercent");
    }

    public void N0(int px) {
        style.maxHeightPx = px;
    }

    public void M0() {
        propsWithoutValue.add("maxHeightPercent");
    }

    public void k(float aspectRatio) {
        style.aspectRatio = aspectRatio;
    }

    /**
     * In the edge maps, a second call for the same edge replaces the earlier px: J0(TOP, 4) then
     * J0(TOP, 8) leaves 8.
     */
    public void J0(YogaEdge edge, int px) {
        style.margins.put(edge, px);
    }

    public void Z0(YogaEdge edge, int px) {
        style.paddings.put(edge, px);
    }

    public void n(com.facebook.litho.b border) {
        style.border = border;
    }

    public void B1() {
        propsWithoutValue.add("stateListAnimator");
    }

    /**
     * A is the only container setter that returns the node, so it alone can be chained.
     */
    public w0 A(YogaFlexDirection direction) {
        flexDirection = direction;
        return this;
    }

    public void e(YogaAlign value) {
        alignItems = value;
    }

    public void d(YogaAlign value) {
        alignContent = value;
    }

    public void G0(YogaJustify value) {
        justifyContent = value;
    }

    public void K1(YogaWrap value) {
        wrap = value;
    }

    public void p(i child) {
        if (child != null) {
            children.add(child);
        }
    }
}
