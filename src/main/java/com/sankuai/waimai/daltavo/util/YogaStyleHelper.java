/*
 * Translates CSS-style property names and string values into setter calls on a yoga layout node
 * wrapper `c`. `applyStyle` parses each value through DensityUtils2 and, for length properties,
 * picks a percent or a plain setter by whether the value ends in '%'. `resetStyle` undoes one
 * property by passing Float.NaN or making a no-argument call. `applyPercentStyle` rescales a value
 * already held by the node's YogaNodeJNIBase. For horizontal names, left and right are swapped
 * whenever a_2.n() returns true; the only shared state is the static `supportedStyles` set, and
 * the methods need no call order.
 */
package com.sankuai.waimai.daltavo.util;

import android.text.TextUtils;

import com.facebook.react.common.network.a_2;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNodeJNIBase;
import com.facebook.yoga.YogaPositionType;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaWrap;
import com.facebook.yoga.c;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 将style属性应用到yoga布局节点
 */
public final class YogaStyleHelper {


    /**
     * Holds the 32 style names that `isSupportedStyle` accepts. It is public and mutable, so any
     * caller can add or remove names at runtime. `applyStyle` also handles start, end,
     * margin-start, margin-end, padding-start and padding-end, which are not in this set, so
     * `isSupportedStyle` returns false for them.
     */
    public static final HashSet<String> supportedStyles = new HashSet<>();

    static {
        supportedStyles.add("width");
        supportedStyles.add("height");
        supportedStyles.add("margin");
        supportedStyles.add("margin-top");
        supportedStyles.add("margin-bottom");
        supportedStyles.add("margin-left");
        supportedStyles.add("margin-right");
        supportedStyles.add("padding");
        supportedStyles.add("padding-top");
        supportedStyles.add("padding-bottom");
        supportedStyles.add("padding-left");
        supportedStyles.add("padding-right");
        supportedStyles.add("flex-direction");
        supportedStyles.add("justify-content");
        supportedStyles.add("align-items");
        supportedStyles.add("align-content");
        supportedStyles.add("flex-grow");
        supportedStyles.add("flex-shrink");
        supportedStyles.add("max-width");
        supportedStyles.add("min-width");
        supportedStyles.add("max-height");
        supportedStyles.add("min-height");
        supportedStyles.add("position");
        supportedStyles.add("flex-wrap");
        supportedStyles.add("flex-basis");
        supportedStyles.add("align-self");
        supportedStyles.add("aspect-ratio");
        supportedStyles.add("top");
        supportedStyles.add("bottom");
        supportedStyles.add("left");
        supportedStyles.add("right");
        supportedStyles.add("flex");
    }


    /**
     * 判断样式是否由yoga布局层维护
     *
     * @param name 样式名称
     * @return true - 是
     */
    public static boolean isSupportedStyle(String name) {
        // Null and "" both return false before the lookup. After that the match is exact and
        // case-sensitive, so "Width" or " width" is not supported.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return supportedStyles.contains(name);
    }


    /**
     * 对yoga布局节点设置样式
     *
     * @param yoga  yoga布局节点
     * @param name  样式名
     * @param value 样式值
     */
    public static void applyStyle(c yoga, String name, String value) {
        // A null or empty name, a null node or a null value makes the call a no-op. An empty value
        // string still goes through and reaches DensityUtils2 or a fallback branch.
        if (yoga == null || TextUtils.isEmpty(name) || value == null) {
            return;
        }
        // Names are matched exactly, and any name without a case falls to the empty default, so
        // unknown properties are ignored without error.
        switch (name) {

            case "flex-direction":
                // Any unrecognised value, including an uppercase "ROW", passes
                // YogaFlexDirection.ROW to V, the same value `resetStyle` uses.
                switch (value) {
                    case "row":
                        yoga.V(YogaFlexDirection.ROW);
                        break;
                    case "column":
                        yoga.V(YogaFlexDirection.COLUMN);
                        break;
                    case "row-reverse":
                        yoga.V(YogaFlexDirection.ROW_REVERSE);
                        break;
                    case "column-reverse":
                        yoga.V(YogaFlexDirection.COLUMN_REVERSE);
                        break;
                    default:
                        yoga.V(YogaFlexDirection.ROW);
                        break;
                }
                break;
            case "justify-content":
                // Unknown values fall back to FLEX_START, the same value `resetStyle` passes to
                // b0.
                switch (value) {
                    case "flex-start":
                        yoga.b0(YogaJustify.FLEX_START);
                        break;
                    case "center":
                        yoga.b0(YogaJustify.CENTER);
                        break;
                    case "flex-end":
                        yoga.b0(YogaJustify.FLEX_END);
                        break;
                    case "space-between":
                        yoga.b0(YogaJustify.SPACE_BETWEEN);
                        break;
                    case "space-around":
                        yoga.b0(YogaJustify.SPACE_AROUND);
                        break;
                    case "space-evenly":
                        yoga.b0(YogaJustify.SPACE_EVENLY);
                        break;
                    default:
                        yoga.b0(YogaJustify.FLEX_START);
                        break;
                }
                break;
            case "align-items":
                // Unknown values fall back to STRETCH, the same value `resetStyle` passes to J.
                switch (value) {
                    case "flex-start":
                        yoga.J(YogaAlign.FLEX_START);
                        break;
                    case "center":
                        yoga.J(YogaAlign.CENTER);
                        break;
                    case "flex-end":
                        yoga.J(YogaAlign.FLEX_END);
                        break;
                    case "stretch":
                        yoga.J(YogaAlign.STRETCH);
                        break;
                    case "space-between":
                        yoga.J(YogaAlign.SPACE_BETWEEN);
                        break;
                    case "space-around":
                        yoga.J(YogaAlign.SPACE_AROUND);
                        break;
                    case "auto":
                        yoga.J(YogaAlign.AUTO);
                        break;
                    case "baseline":
                        yoga.J(YogaAlign.BASELINE);
                        break;
                    default:
                        yoga.J(YogaAlign.STRETCH);
                        break;
                }
                break;
            case "position":
                // Only "absolute" and "relative" make a call; any other value leaves the node's
                // position type unchanged.
                if ("absolute".equals(value)) {
                    yoga.t0(YogaPositionType.ABSOLUTE);
                } else if ("relative".equals(value)) {
                    yoga.t0(YogaPositionType.RELATIVE);
                }
                break;
            case "align-content":
                // Unlike the other enum properties here, an unrecognised value such as "baseline"
                // or "space-evenly" throws IllegalArgumentException instead of falling back, so
                // callers must pass a known keyword or catch the exception.
                switch (value) {
                    case "flex-start":
                        yoga.I(YogaAlign.FLEX_START);
                        break;
                    case "center":
                        yoga.I(YogaAlign.CENTER);
                        break;
                    case "flex-end":
                        yoga.I(YogaAlign.FLEX_END);
                        break;
                    case "stretch":
                        yoga.I(YogaAlign.STRETCH);
                        break;
                    case "space-between":
                        yoga.I(YogaAlign.SPACE_BETWEEN);
                        break;
                    case "space-around":
                        yoga.I(YogaAlign.SPACE_AROUND);
                        break;
                    case "auto":
                        yoga.I(YogaAlign.AUTO);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown align-content : " + value);
                }
                break;
            case "align-self":
                // Any value not listed, including "stretch", "auto" and "space-between", passes
                // STRETCH to K. Note that `resetStyle` passes AUTO for this property instead.
                switch (value) {
                    case "flex-start":
                        yoga.K(YogaAlign.FLEX_START);
                        break;
                    case "center":
                        yoga.K(YogaAlign.CENTER);
                        break;
                    case "flex-end":
                        yoga.K(YogaAlign.FLEX_END);
                        break;
                    case "baseline":
                        yoga.K(YogaAlign.BASELINE);
                        break;
                    default:
                        yoga.K(YogaAlign.STRETCH);
                        break;
                }
                break;
            case "flex":
                // The shorthand passes the parsed number to W, then 1 to X, then calls T with no
                // argument. `resetStyle` makes the same three calls with 0, so a maintainer
                // changing one should keep the other matching. For example, "2" gives W(2.0),
                // X(1), then T().
                yoga.W(DensityUtils2.parseFloat(value));
                yoga.X(1); // 保证flex shrink为1
                yoga.T();
                break;
            case "flex-grow":
                // Only W is called here, so a value set earlier through X or T stays as it was.
                yoga.W(DensityUtils2.parseFloat(value));
                break;
            case "flex-shrink":
                yoga.X(DensityUtils2.parseFloat(value));
                break;
            case "flex-wrap":
                switch (value) {
                    case "wrap":
                        yoga.x0(YogaWrap.WRAP);
                        break;
                    case "nowrap":
                        yoga.x0(YogaWrap.NO_WRAP);
                        break;
                    case "wrap-reverse":
                        yoga.x0(YogaWrap.WRAP_REVERSE);
                        break;
                    default:
                        yoga.x0(YogaWrap.NO_WRAP);
                        break;
                }
                break;
            case "aspect-ratio":
                // The value is parsed twice, and the call is made only when it is not "auto" and
                // parses above zero. "1.5" gives L(1.5), while "0", a negative number or "auto"
                // leaves the earlier ratio in place.
                if (!"auto".equals(value) && DensityUtils2.parseFloat(value) > 0) {
                    yoga.L(DensityUtils2.parseFloat(value));
                }
                break;
            case "width":
                // A trailing '%' selects the percent setter; anything else goes through parseSize.
                // For example, "50%" reaches w0 and "120" reaches u0. The same split is used for
                // height, max and min sizes, top, bottom and flex-basis.
                if (value.endsWith("%")) {
                    yoga.w0(DensityUtils2.parsePercent(value));
                } else {
                    yoga.u0(DensityUtils2.parseSize(value));
                }
                break;
            case "height":
                if (value.endsWith("%")) {
                    yoga.a0(DensityUtils2.parsePercent(value));
                } else {
                    yoga.Y(DensityUtils2.parseSize(value));
                }
                break;
            case "max-width":
                if (value.endsWith("%")) {
                    yoga.i0(DensityUtils2.parsePercent(value));
                } else {
                    yoga.h0(DensityUtils2.parseSize(value));
                }
                break;
            case "max-height":
                if (value.endsWith("%")) {
                    yoga.g0(DensityUtils2.parsePercent(value));
                } else {
                    yoga.f0(DensityUtils2.parseSize(value));
                }
                break;
            case "min-width":
                if (value.endsWith("%")) {
                    yoga.n0(DensityUtils2.parsePercent(value));
                } else {
                    yoga.m0(DensityUtils2.parseSize(value));
                }
                break;
            case "min-height":
                if (value.endsWith("%")) {
                    yoga.l0(DensityUtils2.parsePercent(value));
                } else {
                    yoga.k0(DensityUtils2.parseSize(value));
                }
                break;
            case "top":
                if (value.endsWith("%")) {
                    yoga.s0(YogaEdge.TOP, DensityUtils2.parsePercent(value));
                } else {
                    yoga.r0(YogaEdge.TOP, DensityUtils2.parseSize(value));
                }
                break;
            case "bottom":
                if (value.endsWith("%")) {
                    yoga.s0(YogaEdge.BOTTOM, DensityUtils2.parsePercent(value));
                } else {
                    yoga.r0(YogaEdge.BOTTOM, DensityUtils2.parseSize(value));
                }
                break;
            case "left":
                // When a_2.n() returns true, "left" is written to the RIGHT edge and "right" to
                // the LEFT edge; margin-left/right and padding-left/right follow the same swap.
                if (a_2.n()) {
                    setPositionEdge(yoga, YogaEdge.RIGHT, value);
                } else {
                    setPositionEdge(yoga, YogaEdge.LEFT, value);
                }
                break;
            // "start" and "end" go straight to the START and END edges with no swap, and neither
            // name is in `supportedStyles`.
            case "start":
                setPositionEdge(yoga, YogaEdge.START, value);
                break;
            case "right":
                if (a_2.n()) {
                    setPositionEdge(yoga, YogaEdge.LEFT, value);
                } else {
                    setPositionEdge(yoga, YogaEdge.RIGHT, value);
                }
                break;
            case "end":
                setPositionEdge(yoga, YogaEdge.END, value);
                break;
            case "flex-basis":
                if (value.endsWith("%")) {
                    yoga.U(DensityUtils2.parsePercent(value));
                } else {
                    yoga.S(DensityUtils2.parseSize(value));
                }
                break;
            case "margin":
                // `splitValues` output of one to four parts is spread over edges; any other count,
                // including zero, sets no margin. With two or three parts, both branches give the
                // same values to LEFT and RIGHT, so only the four-part case differs between them.
                if (a_2.n()) {
                    ArrayList<String> arr = DensityUtils2.splitValues(value);
                    if (arr.size() == 1) {
                        setMarginEdge(yoga, YogaEdge.ALL, arr.get(0));
                    } else if (arr.size() == 2) {
                        setMarginEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.BOTTOM, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.LEFT, arr.get(1));
                    } else if (arr.size() == 3) {
                        setMarginEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                    } else if (arr.size() == 4) {
                        // In this swapped branch the second part goes to LEFT and the fourth to
                        // RIGHT. For example, "4 8 12 16" sets TOP 4, LEFT 8, BOTTOM 12, RIGHT 16.
                        setMarginEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                        setMarginEdge(yoga, YogaEdge.RIGHT, arr.get(3));
                    }
                } else {
                    ArrayList<String> arr = DensityUtils2.splitValues(value);
                    // This branch follows CSS top, right, bottom, left order. A single part sets
                    // ALL edges, and "4 8" sets TOP and BOTTOM to 4 and LEFT and RIGHT to 8.
                    if (arr.size() == 1) {
                        setMarginEdge(yoga, YogaEdge.ALL, arr.get(0));
                    } else if (arr.size() == 2) {
                        setMarginEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.BOTTOM, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                    } else if (arr.size() == 3) {
                        setMarginEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                    } else if (arr.size() == 4) {
                        // For example, "4 8 12 16" sets TOP 4, RIGHT 8, BOTTOM 12, LEFT 16.
                        setMarginEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setMarginEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setMarginEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                        setMarginEdge(yoga, YogaEdge.LEFT, arr.get(3));
                    }

                }
                break;
            case "margin-top":
                setMarginEdge(yoga, YogaEdge.TOP, value);
                break;
            case "margin-bottom":
                setMarginEdge(yoga, YogaEdge.BOTTOM, value);
                break;
            case "margin-left":
                // The single-edge forms reuse `setMarginEdge`, so each one also accepts a '%'
                // value.
                if (a_2.n()) {
                    setMarginEdge(yoga, YogaEdge.RIGHT, value);
                } else {
                    setMarginEdge(yoga, YogaEdge.LEFT, value);
                }
                break;
            case "margin-right":
                if (a_2.n()) {
                    setMarginEdge(yoga, YogaEdge.LEFT, value);
                } else {
                    setMarginEdge(yoga, YogaEdge.RIGHT, value);
                }
                break;
            // margin-start and margin-end are applied here, but `resetStyle` has no case for them,
            // so they can only be changed by applying a new value.
            case "margin-start":
                setMarginEdge(yoga, YogaEdge.START, value);
                break;
            case "margin-end":
                setMarginEdge(yoga, YogaEdge.END, value);
                break;
            case "padding":
                // Padding mirrors the margin shorthand exactly: the same part counts, the same
                // swap on a_2.n(), and the same edge order, but each edge is written through
                // `setPaddingEdge`.
                if (a_2.n()) {
                    ArrayList<String> arr = DensityUtils2.splitValues(value);
                    if (arr.size() == 1) {
                        setPaddingEdge(yoga, YogaEdge.ALL, arr.get(0));
                    } else if (arr.size() == 2) {
                        setPaddingEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.BOTTOM, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.LEFT, arr.get(1));
                    } else if (arr.size() == 3) {
                        setPaddingEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                    } else if (arr.size() == 4) {
                        setPaddingEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                        setPaddingEdge(yoga, YogaEdge.RIGHT, arr.get(3));
                    }
                } else {
                    ArrayList<String> arr = DensityUtils2.splitValues(value);
                    if (arr.size() == 1) {
                        setPaddingEdge(yoga, YogaEdge.ALL, arr.get(0));
                    } else if (arr.size() == 2) {
                        setPaddingEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.BOTTOM, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                    } else if (arr.size() == 3) {
                        setPaddingEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.LEFT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                    } else if (arr.size() == 4) {
                        setPaddingEdge(yoga, YogaEdge.TOP, arr.get(0));
                        setPaddingEdge(yoga, YogaEdge.RIGHT, arr.get(1));
                        setPaddingEdge(yoga, YogaEdge.BOTTOM, arr.get(2));
                        setPaddingEdge(yoga, YogaEdge.LEFT, arr.get(3));
                    }

                }
                break;
            case "padding-top":
                setPaddingEdge(yoga, YogaEdge.TOP, value);
                break;
            case "padding-bottom":
                setPaddingEdge(yoga, YogaEdge.BOTTOM, value);
                break;
            case "padding-left":
                // The swap on a_2.n() matches the one used for margin-left and the left position
                // edge.
                if (a_2.n()) {
                    setPaddingEdge(yoga, YogaEdge.RIGHT, value);
                } else {
                    setPaddingEdge(yoga, YogaEdge.LEFT, value);
                }
                break;
            case "padding-right":
                if (a_2.n()) {
                    setPaddingEdge(yoga, YogaEdge.LEFT, value);
                } else {
                    setPaddingEdge(yoga, YogaEdge.RIGHT, value);
                }
                break;
            case "padding-start":
                setPaddingEdge(yoga, YogaEdge.START, value);
                break;
            case "padding-end":
                setPaddingEdge(yoga, YogaEdge.END, value);
                break;
            default:
                break;
        }
    }

    /**
     * 重置指定的样式到默认状态
     *
     * @param yoga yoga布局节点
     * @param name 样式名
     */
    public static void resetStyle(c yoga, String name) {
        // A null node or an empty name is ignored, just as in `applyStyle`.
        if (yoga == null || TextUtils.isEmpty(name)) {
            return;
        }
        // There is no default branch. Names without a case, such as start, end, margin-start and
        // padding-end, are left untouched.
        switch (name) {
            case "flex-direction":
                yoga.V(YogaFlexDirection.ROW);
                break;
            case "justify-content":
                yoga.b0(YogaJustify.FLEX_START);
                break;
            case "align-items":
                yoga.J(YogaAlign.STRETCH);
                break;
            case "position":
                yoga.t0(YogaPositionType.RELATIVE);
                break;
            case "align-content":
                // The reset value is FLEX_START, but `applyStyle` throws for unknown align-content
                // values instead of falling back to anything.
                yoga.I(YogaAlign.FLEX_START);
                break;
            case "align-self":
                // The reset value is AUTO, while `applyStyle`'s fallback for unknown align-self
                // values is STRETCH.
                yoga.K(YogaAlign.AUTO);
                break;
            case "flex":
                // This repeats `applyStyle`'s flex call order with 0 for W, so resetting "flex"
                // also calls T, the same call used to reset flex-basis.
                yoga.W(0.f);
                yoga.X(1.f); // 保证flex shrink为1
                yoga.T();
                break;
            case "flex-grow":
                yoga.W(0.f);
                break;
            case "flex-shrink":
                yoga.X(1.f);
                break;
            case "flex-wrap":
                yoga.x0(YogaWrap.NO_WRAP);
                break;
            case "aspect-ratio":
                // Float.NaN is passed to L; by contrast, `applyStyle` never passes a non-positive
                // ratio.
                yoga.L(Float.NaN);
                break;
            case "width":
                // Width and height are reset by no-argument calls, v0 and Z, rather than by
                // passing NaN to a setter.
                yoga.v0();
                break;
            case "height":
                yoga.Z();
                break;
            case "max-width":
                // Max and min sizes are reset only through the non-percent setter with NaN, even
                // if the value was first applied through the percent setter.
                yoga.h0(Float.NaN);
                break;
            case "max-height":
                yoga.f0(Float.NaN);
                break;
            case "min-width":
                yoga.m0(Float.NaN);
                break;
            case "min-height":
                yoga.k0(Float.NaN);
                break;
            case "top":
                // Position edges are reset by passing NaN to r0, the same setter `setPositionEdge`
                // uses for non-percent values.
                yoga.r0(YogaEdge.TOP, Float.NaN);
                break;
            case "bottom":
                yoga.r0(YogaEdge.BOTTOM, Float.NaN);
                break;
            case "left":
                // The left/right swap on a_2.n() matches `applyStyle`, so resetting "left" clears
                // the same edge that applying "left" wrote.
                if (a_2.n()) {
                    yoga.r0(YogaEdge.RIGHT, Float.NaN);
                } else {
                    yoga.r0(YogaEdge.LEFT, Float.NaN);
                }
                break;
            case "right":
                if (a_2.n()) {
                    yoga.r0(YogaEdge.LEFT, Float.NaN);
                } else {
                    yoga.r0(YogaEdge.RIGHT, Float.NaN);
                }
                break;
            case "flex-basis":
                // flex-basis reset is just the no-argument T call, which the flex cases also make.
                yoga.T();
                break;
            case "margin":
                // The margin shorthand resets through ALL only; individual edges set earlier may
                // be stored separately by the node and are not cleared here.
                yoga.c0(YogaEdge.ALL, Float.NaN);
                break;
            case "margin-top":
                yoga.c0(YogaEdge.TOP, Float.NaN);
                break;
            case "margin-bottom":
                yoga.c0(YogaEdge.BOTTOM, Float.NaN);
                break;
            case "margin-left":
                if (a_2.n()) {
                    yoga.c0(YogaEdge.RIGHT, Float.NaN);
                } else {
                    yoga.c0(YogaEdge.LEFT, Float.NaN);
                }
                break;
            case "margin-right":
                if (a_2.n()) {
                    yoga.c0(YogaEdge.LEFT, Float.NaN);
                } else {
                    yoga.c0(YogaEdge.RIGHT, Float.NaN);
                }
                break;
            case "padding":
                // As with margin, only the ALL edge receives NaN.
                yoga.p0(YogaEdge.ALL, Float.NaN);
                break;
            case "padding-top":
                yoga.p0(YogaEdge.TOP, Float.NaN);
                break;
            case "padding-bottom":
                yoga.p0(YogaEdge.BOTTOM, Float.NaN);
                break;
            case "padding-left":
                if (a_2.n()) {
                    yoga.p0(YogaEdge.RIGHT, Float.NaN);
                } else {
                    yoga.p0(YogaEdge.LEFT, Float.NaN);
                }
                break;
            case "padding-right":
                if (a_2.n()) {
                    yoga.p0(YogaEdge.LEFT, Float.NaN);
                } else {
                    yoga.p0(YogaEdge.RIGHT, Float.NaN);
                }
                break;
        }
    }

    /**
     * 设置百分比类型的值
     *
     * @param yoga     yoga布局节点
     * @param percent  百分比
     * @param property 样式名
     */
    public static void applyPercentStyle(c yoga, float percent, String property) {
        // Both the node and its YogaNodeJNIBase from u() must be non-null, or nothing changes.
        if (yoga == null || yoga.u() == null) {
            return;
        }
        YogaNodeJNIBase baseNode = yoga.u();
        // `property` must not be null, since a switch on a null String throws
        // NullPointerException. Unlisted properties fall to the empty default.
        switch (property) {
            case "width":
                // Reads A() from the base node and, if its b field is PERCENT, calls w0; if it is
                // POINT, calls u0; any other unit changes nothing. The a field is scaled by
                // percent / 100: a = 80, percent = 50 gives 40.
                if (baseNode.A().b == YogaUnit.PERCENT) {
                    yoga.w0(baseNode.A().a * percent / 100.f);
                } else if (baseNode.A().b == YogaUnit.POINT) {
                    yoga.u0(baseNode.A().a * percent / 100.f);
                }
                break;
            case "height":
                // Height reads l() instead of A(), but uses the same unit test and the same
                // scaling.
                if (baseNode.l().b == YogaUnit.PERCENT) {
                    yoga.a0(baseNode.l().a * percent / 100.f);
                } else if (baseNode.l().b == YogaUnit.POINT) {
                    yoga.Y(baseNode.l().a * percent / 100.f);
                }
                break;
            case "top":
                // top and bottom take their base from l(), the value that height also reads. For
                // example, a = 200 with POINT and percent = 25 gives r0(TOP, 50).
                if (baseNode.l().b == YogaUnit.PERCENT) {
                    yoga.s0(YogaEdge.TOP, baseNode.l().a * percent / 100.f);
                } else if (baseNode.l().b == YogaUnit.POINT) {
                    yoga.r0(YogaEdge.TOP, baseNode.l().a * percent / 100.f);
                }
                break;
            case "bottom":
                if (baseNode.l().b == YogaUnit.PERCENT) {
                    yoga.s0(YogaEdge.BOTTOM, baseNode.l().a * percent / 100.f);
                } else if (baseNode.l().b == YogaUnit.POINT) {
                    yoga.r0(YogaEdge.BOTTOM, baseNode.l().a * percent / 100.f);
                }
                break;
            case "left":
                // left and right take their base from A() and apply the same a_2.n() edge swap as
                // `applyStyle`, with s0 used for PERCENT and r0 for POINT.
                if (baseNode.A().b == YogaUnit.PERCENT) {
                    if (a_2.n()) {
                        yoga.s0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.s0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    }
                } else if (baseNode.A().b == YogaUnit.POINT) {
                    if (a_2.n()) {
                        yoga.r0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.r0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    }
                }
                break;
            case "right":
                if (baseNode.A().b == YogaUnit.PERCENT) {
                    if (a_2.n()) {
                        yoga.s0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.s0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    }
                } else if (baseNode.A().b == YogaUnit.POINT) {
                    if (a_2.n()) {
                        yoga.r0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.r0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    }
                }
                break;
            case "margin-top":
                // Vertical margins scale l() and write it through e0 when PERCENT or c0 when
                // POINT.
                if (baseNode.l().b == YogaUnit.PERCENT) {
                    yoga.e0(YogaEdge.TOP, baseNode.l().a * percent / 100.f);
                } else if (baseNode.l().b == YogaUnit.POINT) {
                    yoga.c0(YogaEdge.TOP, baseNode.l().a * percent / 100.f);
                }
                break;
            case "margin-bottom":
                if (baseNode.l().b == YogaUnit.PERCENT) {
                    yoga.e0(YogaEdge.BOTTOM, baseNode.l().a * percent / 100.f);
                } else if (baseNode.l().b == YogaUnit.POINT) {
                    yoga.c0(YogaEdge.BOTTOM, baseNode.l().a * percent / 100.f);
                }
                break;
            case "margin-left":
                // Horizontal margins scale A() and swap LEFT and RIGHT when a_2.n() returns true.
                if (baseNode.A().b == YogaUnit.PERCENT) {
                    if (a_2.n()) {
                        yoga.e0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.e0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    }
                } else if (baseNode.A().b == YogaUnit.POINT) {
                    if (a_2.n()) {
                        yoga.c0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.c0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    }
                }
                break;
            case "margin-right":
                if (baseNode.A().b == YogaUnit.PERCENT) {
                    if (a_2.n()) {
                        yoga.e0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.e0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    }
                } else if (baseNode.A().b == YogaUnit.POINT) {
                    if (a_2.n()) {
                        yoga.c0(YogaEdge.LEFT, baseNode.A().a * percent / 100.f);
                    } else {
                        yoga.c0(YogaEdge.RIGHT, baseNode.A().a * percent / 100.f);
                    }
                }
                break;
            // Padding, min/max sizes and flex properties have no case here, so percent scaling is
            // a no-op for them.
            default:
                break;
        }
    }


    /**
     * 设置位置属性
     *
     * @param yoga  yoga布局节点
     * @param edge  方向
     * @param value 数值
     */
    public static void setPositionEdge(c yoga, YogaEdge edge, String value) {
        // `value` must be non-null, because endsWith would throw. A trailing '%' routes the value
        // through parsePercent to s0; otherwise parseSize feeds r0.
        if (value.endsWith("%")) {
            yoga.s0(edge, DensityUtils2.parsePercent(value));
        } else {
            yoga.r0(edge, DensityUtils2.parseSize(value));
        }
    }

    /**
     * Same percent/size split as `setPositionEdge`, but values are written through e0 for percent
     * and c0 otherwise. This is used for single-edge margins and for each part of the margin
     * shorthand.
     */
    public static void setMarginEdge(c yoga, YogaEdge edge, String value) {
        if (value.endsWith("%")) {
            yoga.e0(edge, DensityUtils2.parsePercent(value));
        } else {
            yoga.c0(edge, DensityUtils2.parseSize(value));
        }
    }

    /**
     * Same split again, with q0 for percent and p0 otherwise. `value` must be non-null.
     */
    public static void setPaddingEdge(c yoga, YogaEdge edge, String value) {
        if (value.endsWith("%")) {
            yoga.q0(edge, DensityUtils2.parsePercent(value));
        } else {
            yoga.p0(edge, DensityUtils2.parseSize(value));
        }
    }
}
