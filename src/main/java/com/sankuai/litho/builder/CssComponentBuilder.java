/*
 * Turns a styled virtual node into a Litho component builder by reading CSS-like attribute strings
 * and mapping them onto Yoga flexbox settings, background drawables, outlines, view tags and click
 * handling. The public createComponent picks a branch from the node's type. It then runs
 * applyViewNode for layout and interaction, applyBackground for drawables and outlines, and
 * finally the subclass hook initComponent on a builder the subclass supplies through
 * createInstance. Keywords such as "row" or "center" are resolved through the shared static
 * STYLE_VALUES table. Under the aggressive memory strategy, views are tagged with a NodeSnapshot
 * of the node instead of the node itself.
 */
package com.sankuai.litho.builder;

import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.i;
import com.facebook.litho.l0;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaDirection;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;
import com.meituan.android.dynamiclayout.api.DynamicMemoryStrategy;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.ClickActionListener;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.NodeSnapshot;
import com.meituan.android.dynamiclayout.controller.ReportClickListener;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewnode.ImageNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.DrawableReferences;
import com.sankuai.litho.LithoResourceIds;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.component.EmptyViewComponent;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.sankuai.litho.drawable.ImageLoaderHelper;
import com.sankuai.litho.drawable.MatrixScaleType;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基于css属性构造组件的公共代码
 */
@Deprecated
public abstract class CssComponentBuilder<T extends i.a_2> extends ComponentBuilder {

    /**
     * State set for the pressed entry of the StateListDrawable built in applyBackground; that
     * entry has to be added before EMPTY_STATE_SET, because the empty set matches every state.
     */
    public static final int[] PRESSED_STATE_SET = new int[]{
            android.R.attr.state_pressed
    };

    /**
     * Empty state set; as a StateListDrawable entry it matches any state, so it serves as the
     * fallback drawable when the view is not pressed.
     */
    public static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * Raw-typed two-level table: property name to a map from keyword to integer code, filled once
     * by the static block and read by parseStyleFlags and isFlexDirectionValue.
     */
    public static final HashMap STYLE_VALUES = new HashMap(6);

    static {
        // Codes are per property, so one keyword can map differently: center is 1 for
        // justify-content but 2 for align-items and align-self, and flex-end is 2 versus 3. A
        // lookup must always use the matching property name.
        putStyleValue("flex-direction", "column", 0);
        putStyleValue("flex-direction", "column-reverse", 1);
        putStyleValue("flex-direction", "row", 2);
        putStyleValue("flex-direction", "row-reverse", 3);

        putStyleValue("flex-wrap", "nowrap", 0);
        putStyleValue("flex-wrap", "wrap", 1);
        putStyleValue("flex-wrap", "wrap-reverse", 2);

        putStyleValue("justify-content", "flex-start", 0);
        putStyleValue("justify-content", "flex-end", 2);
        putStyleValue("justify-content", "center", 1);
        putStyleValue("justify-content", "space-between", 3);
        putStyleValue("justify-content", "space-around", 4);

        putStyleValue("align-items", "flex-start", 1);
        putStyleValue("align-items", "flex-end", 3);
        putStyleValue("align-items", "center", 2);
        putStyleValue("align-items", "baseline", 5);
        putStyleValue("align-items", "stretch", 4);

        putStyleValue("align-content", "flex-start", 1);
        putStyleValue("align-content", "flex-end", 3);
        putStyleValue("align-content", "center", 2);
        putStyleValue("align-content", "space-between", 6);
        putStyleValue("align-content", "space-around", 7);
        putStyleValue("align-content", "stretch", 4);

        // Only align-self knows auto; for align-items or align-content the token is unknown and
        // adds nothing in parseStyleFlags, so it also ends up as 0.
        putStyleValue("align-self", "auto", 0);
        putStyleValue("align-self", "flex-start", 1);
        putStyleValue("align-self", "flex-end", 3);
        putStyleValue("align-self", "center", 2);
        putStyleValue("align-self", "baseline", 5);
        putStyleValue("align-self", "stretch", 4);

        // Only relative and absolute are known; any other position keyword gives 0 from
        // parseStyleFlags, the same code as relative.
        putStyleValue("position", "relative", 0);
        putStyleValue("position", "absolute", 1);
    }

    /**
     * Creates the inner map for a property on first use; a repeated keyword for the same property
     * replaces its earlier code. Being public and static, a later call changes lookups for every
     * builder.
     */
    public static void putStyleValue(String attr, String value, Integer styleValue) {
        HashMap map = (HashMap) STYLE_VALUES.get(attr);
        if (map == null) {
            map = new HashMap();
            STYLE_VALUES.put(attr, map);
        }
        map.put(value, styleValue);
    }

    /**
     * Reads an optional angle and a list of color stops from the gradient string and pushes them
     * into the drawable. Any exception during parsing is swallowed, so the drawable keeps whatever
     * was set on it before the call.
     */
    public static void applyGradient(
            AngledGradientDrawable angledGradientDrawable, String backgroundGradient) {
        try {
            // The angle is read only from the form "gradient <n>deg", so "gradient 45deg" gives
            // 45. A "linear ..." string never matches and leaves the angle untouched, and the
            // digits-only group means "45.5deg" does not match either.
            Pattern anglePattern = Pattern.compile("gradient\\s+(\\d+)deg");
            Matcher angleMatcher = anglePattern.matcher(backgroundGradient);
            if (angleMatcher.find()) {
                String degree = angleMatcher.group(1);
                angledGradientDrawable.setAngle(ValueConvertUtil.parseFloatValue(degree, 0));
            }

            // Each stop is a '#' followed by 3 to 8 hex digits, with an optional
            // whitespace-separated integer percentage; colors written without '#' are not
            // collected. colors and offset grow together on each match, so their indices always
            // line up.
            Pattern colorPattern = Pattern.compile("(#(?:[0-9a-fA-F]{3,8}))(?:\\s+(\\d+)%)?");
            Matcher colorMatcher = colorPattern.matcher(backgroundGradient);
            List<Integer> colors = new ArrayList<>();
            List<Float> offset = new ArrayList<>();
            while (colorMatcher.find()) {
                String hexColor = colorMatcher.group(1);
                colors.add(ValueConvertUtil.stringToColorOr(0, hexColor));

                String percentage = colorMatcher.group(2);
                if (percentage != null) {
                    // A percentage of 25 becomes offset 0.25; -1 marks a stop with no position, to
                    // be filled in below.
                    float floatValue = Float.parseFloat(percentage) / 100;
                    offset.add(floatValue);
                } else {
                    offset.add(-1f);
                }
            }

            // With fewer than two stops, nothing is set and the drawable keeps its earlier colors.
            if (colors.size() >= 2) {
                // 填充首尾位置位置
                if (offset.get(0) == -1) {
                    // Pinning an unpositioned first stop to 0 and last stop to 1 guarantees that
                    // the fill loop below finds a set neighbour on both sides.
                    offset.set(0, 0f);
                }
                if (offset.get(offset.size() - 1) == -1) {
                    offset.set(offset.size() - 1, 1f);
                }

                // 填充中间位置
                for (int i = 0; i < offset.size(); i++) {
                    // A gap takes the midpoint between the previous offset, already filled because
                    // the loop runs left to right, and the next explicit one. Runs of gaps are
                    // therefore not evenly spaced: [0, -1, -1, 1] becomes 0.5 at index 1 and then
                    // 0.75 at index 2.
                    if (offset.get(i) == -1) {
                        // 向前找最近已设置offset
                        float startOffset = offset.get(i - 1);
                        float endOffset = 1f;

                        // 向后找最近已设置offset
                        for (int j = i + 1; j < offset.size(); j++) {
                            if (offset.get(j) != -1) {
                                endOffset = offset.get(j);
                                break;
                            }
                        }

                        // For example, a start of 0.2 and an end of 0.6 give (0.6 - 0.2) / 2 + 0.2
                        // = 0.4.
                        float setOffset = (endOffset - startOffset) / 2 + startOffset;
                        offset.set(i, setOffset);
                    }
                }

                int[] colorsArr = new int[colors.size()];
                float[] offsetArr = new float[offset.size()];
                for (int i = 0; i < colors.size(); i++) {
                    colorsArr[i] = colors.get(i);
                    offsetArr[i] = offset.get(i);
                }
                // Positioned stops are passed only from Android Q on, where
                // GradientDrawable.setColors accepts an offsets array; older versions get the
                // colors alone, spread evenly, and the computed offsets are dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    angledGradientDrawable.setColors(colorsArr, offsetArr);
                } else {
                    angledGradientDrawable.setColors(colorsArr);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 解析样式值，参数为空时返回-1
     */
    public static int parseStyleFlags(String attr, String value) {
        // Returns -1 when either string is null or empty, and 0 when the property has no table;
        // the callers in this class treat -1 as 0 anyway.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(attr)) {
            return -1;
        }
        HashMap styleAttrValues = (HashMap) STYLE_VALUES.get(attr);
        if (styleAttrValues != null) {
            int result = 0;
            // The value is split on single spaces and the codes of all known tokens are OR-ed,
            // while unknown tokens add nothing. For align-self, "center" gives 2, "flex-start
            // bogus" gives 1 and "center flex-end" gives 2 | 3 = 3.
            String[] values = value.split(" ");
            for (String attrValue : values) {
                Integer tmpValue = (Integer) styleAttrValues.get(attrValue);
                if (tmpValue != null) {
                    result |= tmpValue;
                }
            }
            return result;
        }
        return 0;
    }

    /**
     * 是否是flex-direction属性值
     */
    public static boolean isFlexDirectionValue(String attr) {
        // Takes a keyword, whatever the parameter name says, and reports whether it is one of the
        // four flex-direction values: "row-reverse" gives true and "wrap" gives false.
        HashMap styleAttrValues = (HashMap) STYLE_VALUES.get("flex-direction");
        return styleAttrValues != null && styleAttrValues.containsKey(attr);
    }

    /**
     * Builds from the viewNode field, then finishes through buildComponent, which may add a key.
     */
    @Override
    public i createComponent(ComponentContext context) {
        i.a_2 builder = createComponent(context, viewNode);
        return buildComponent(builder);
    }

    /**
     * 是否使用AGGRESSIVE内存策略
     */
    public final boolean isAggressiveMemoryStrategy() {
        // Host and controller are both null-checked, so this can be asked before a controller
        // exists; any null gives false.
        return host != null
                && host.getController() != null
                && host.getController().getMemoryStrategy() == DynamicMemoryStrategy.AGGRESSIVE;
    }

    /**
     * Applies accessibility, tags, size, margins, flex and inset attributes, paddings and click
     * handling to any component builder. The node must be a StyledViewNode, because it is cast
     * without a check. Size and margins are applied before the attribute loop and paddings after
     * it.
     */
    public final void applyViewNode(ComponentContext c, i.a_2 builder, VirtualNodeBase node) {
        AccessibilityHelper.applyNodeAccessibility(builder, (StyledViewNode) node);

        ElementModel viewModel = node.viewModel;
        Map<String, String> attributes = node.getAttributes();
        // A null attribute map is replaced by an empty one, so the loop below runs zero times
        // instead of failing.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        // Tags are set here only when the view model has content. Under the aggressive memory
        // strategy, a NodeSnapshot is stored under the trace id instead of the node itself under
        // the tag id.
        if (LithoUtils.hasContent(viewModel)) {
            SparseArray tags = new SparseArray();
            if (isAggressiveMemoryStrategy()) {
                tags.put(
                        LithoResourceIds.dynamic_layout_trace_data,
                        NodeSnapshot.from(node));
            } else {
                tags.put(
                        LithoResourceIds.dynamic_layout_tag_data,
                        node);
            }
            builder.viewTags(tags);
            builder.l();
        }

        // The shrink default here is 0, not the CSS default of 1. An explicit flex-shrink
        // attribute in the loop below replaces it, and an unparsable one falls back to 1.
        builder.flexShrink(0);

        StyledViewNode styledNode = (StyledViewNode) node;
        String opacity = styledNode.resolveOpacity();
        if (!TextUtils.isEmpty(opacity)) {
            float alpha = ValueConvertUtil.parseFloatValue(opacity, 1);
            // Clamped into [0, 1]: "1.5" becomes 1 and "-0.2" becomes 0, and an unparsable value
            // is treated as 1.
            alpha = Math.max(0, Math.min(1, alpha));
            builder.alpha(alpha);
        }


        String direction = styledNode.resolveDirection();
        // Only inherit, ltr and rtl are recognised; any other value leaves the layout direction
        // unset.
        if (!TextUtils.isEmpty(direction)) {
            switch (direction) {
                case "inherit":
                    builder.layoutDirection(YogaDirection.INHERIT);
                    break;
                case "ltr":
                    builder.layoutDirection(YogaDirection.LTR);
                    break;
                case "rtl":
                    builder.layoutDirection(YogaDirection.RTL);
                    break;
            }
        }

        applySize(c, builder, node);
        applyMargins(c, builder, styledNode);

        // Only the keys below are handled, each read back through getAttribute, and every key sets
        // a distinct property, so map iteration order does not change the result. Other keys are
        // ignored here.
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            String k = e.getKey();
            if ("aspect-ratio".equals(k)) {
                String aspectRatio = node.getAttribute("aspect-ratio");
                // An unparsable aspect-ratio becomes 0, and an unparsable flex-grow becomes 0 as
                // well.
                float ratio = ValueConvertUtil.parseFloatValue(aspectRatio, 0);
                builder.aspectRatio(ratio);
            } else if ("flex-grow".equals(k)) {
                String grow = node.getAttribute("flex-grow");
                float flexGrow = ValueConvertUtil.parseFloatValue(grow, 0);
                builder.flexGrow(flexGrow);
            } else if ("flex-shrink".equals(k)) {
                String shrink = node.getAttribute("flex-shrink");
                float flexShrink = ValueConvertUtil.parseFloatValue(shrink, 1);
                builder.flexShrink(flexShrink);
            } else if ("align-self".equals(k)) {
                String align = node.getAttribute("align-self");
                // Resolved through the align-self table; an empty value (-1) and an unknown
                // keyword both end up as 0, the auto code, while "stretch" gives 4.
                int align_i = parseStyleFlags(k, align);
                if (align_i == -1) {
                    align_i = 0;
                }
                builder.alignSelf(YogaAlign.a(align_i));
            } else if ("flex-basis".equals(k)) {
                String basis = node.getAttribute("flex-basis");
                if (!TextUtils.isEmpty(basis)) {
                    String trimWidth = basis.trim();
                    // A trailing percent sign selects the percentage setter with the text before
                    // the sign. Otherwise the value is parsed as a size with the controller, and a
                    // negative result is clamped to 0.
                    if (trimWidth.endsWith("%")) {
                        float percent = com.google.mlkit.vision.text.internal.e.h(basis.substring(0, basis.length() - 1));
                        builder.flexBasisPercent(percent);
                    } else {
                        builder.flexBasisPx(Math.max(ValueConvertUtil.parseSize(c, basis, 0, getController()), 0));
                    }
                }
            } else if ("min-width".equals(k)) {
                // Min and max width and height are set only when non-empty, as pixels and without
                // the clamping used for flex-basis.
                String minWidth = node.getAttribute("min-width");
                if (!TextUtils.isEmpty(minWidth)) {
                    builder.minWidthPx(ValueConvertUtil.parseSize(c, minWidth, 0, getController()));
                }
            } else if ("max-width".equals(k)) {
                String maxWidth = node.getAttribute("max-width");
                if (!TextUtils.isEmpty(maxWidth)) {
                    builder.maxWidthPx(ValueConvertUtil.parseSize(c, maxWidth, 0, getController()));
                }
            } else if ("min-height".equals(k)) {
                String minHeight = node.getAttribute("min-height");
                if (!TextUtils.isEmpty(minHeight)) {
                    builder.minHeightPx(ValueConvertUtil.parseSize(c, minHeight, 0, getController()));
                }
            } else if ("max-height".equals(k)) {
                String maxHeight = node.getAttribute("max-height");
                if (!TextUtils.isEmpty(maxHeight)) {
                    builder.maxHeightPx(ValueConvertUtil.parseSize(c, maxHeight, 0, getController()));
                }
            } else if ("position".equals(k)) {
                String position = node.getAttribute("position");
                // "absolute" gives 1; anything else, empty included, gives 0.
                int position_i = parseStyleFlags(k, position);
                if (position_i == -1) {
                    position_i = 0;
                }
                builder.positionType(YogaPositionType.a(position_i));
            } else if ("left".equals(k)) {
                String left = node.getAttribute("left");
                // Each edge inset goes through applyInset, which accepts either a percentage or a
                // size; an empty value sets nothing.
                applyInset(builder, c, YogaEdge.LEFT, left);
            } else if ("right".equals(k)) {
                String right = node.getAttribute("right");
                applyInset(builder, c, YogaEdge.RIGHT, right);
            } else if ("start".equals(k)) {
                String start = node.getAttribute("start");
                applyInset(builder, c, YogaEdge.START, start);
            } else if ("end".equals(k)) {
                String end = node.getAttribute("end");
                applyInset(builder, c, YogaEdge.END, end);
            } else if ("top".equals(k)) {
                String top = node.getAttribute("top");
                applyInset(builder, c, YogaEdge.TOP, top);
            } else if ("bottom".equals(k)) {
                String bottom = node.getAttribute("bottom");
                applyInset(builder, c, YogaEdge.BOTTOM, bottom);
            }
        }
        // Paddings are applied after the attribute loop, through applyPositions.
        applyPositions(c, builder, styledNode);

        String onTap = styledNode.resolveOnClick();
        // Any non-null click value, even an empty one, makes the node clickable. The tags are
        // rebuilt here in a fresh SparseArray, and outside the aggressive strategy they hold the
        // viewNode field rather than the node parameter.
        if (onTap != null) {
            l0 click;
            // The click handler is keyed with this builder object's hash code.
            int key = hashCode();
            SparseArray tags = new SparseArray();
            if (isAggressiveMemoryStrategy()) {
                tags.put(
                        LithoResourceIds.dynamic_layout_trace_data,
                        NodeSnapshot.from(styledNode));
            } else {
                tags.put(
                        LithoResourceIds.dynamic_layout_tag_data,
                        viewNode);
            }
            builder.viewTags(tags);
            DynamicLayoutController controller = host.getController();

            // Under the aggressive strategy, clicks are reported with a snapshot only and the
            // onTap string is not used. Otherwise ClickActionListener gets the action string and
            // the live node.
            if (isAggressiveMemoryStrategy()) {
                click =
                        LithoUtils.createClickHandler(
                                key,
                                new ReportClickListener(controller, NodeSnapshot.from(styledNode)));
            } else {
                click = LithoUtils.createClickHandler(
                        key,
                        new ClickActionListener(onTap, styledNode));
            }

            builder.clickHandler(click);
            // The Button role is added only outside the aggressive strategy, while clickable and
            // important-for-accessibility are set in both cases.
            if (!isAggressiveMemoryStrategy()) {
                builder.accessibilityRole("android.widget.Button"); //为可点击元素加ClassName
            }
            builder.clickable(true);
            builder.importantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        // A node with an id gets the same snapshot-or-node tag, even when it has no content and no
        // click action.
        if (styledNode.resolveId() != null) {
            SparseArray tags = new SparseArray();
            if (isAggressiveMemoryStrategy()) {
                tags.put(
                        LithoResourceIds.dynamic_layout_trace_data,
                        NodeSnapshot.from(styledNode));
            } else {
                tags.put(
                        LithoResourceIds.dynamic_layout_tag_data,
                        viewNode);
            }
            builder.viewTags(tags);
        }
        String type = styledNode.getScrollType();
        // Scroll type is passed on only when non-empty.
        if (!TextUtils.isEmpty(type)) {
            builder.L(type);
        }
    }

    public i buildComponent(i.a_2 builder) {
        // A key is set only for a positive index; index 0 and negative values build without an
        // explicit key.
        if (index > 0) {
            builder.key(String.valueOf(index));
        }
        return builder.build();
    }

    /**
     * 根据节点类型创建对应的组件Builder
     *
     * @param c
     * @param node
     * @return
     */
    public final i.a_2 createComponent(ComponentContext c, VirtualNodeBase node) {
        // A null node gets the same fallback builder as an unrecognised type, with no attributes
        // applied.
        if (node == null) {
            return com.facebook.litho.widget.h.q0(c);
        }
        int defaultType;
        // Without a host, without a controller, or when refresh is not allowed, the node's default
        // type decides. Otherwise its current node type does, so a refresh can switch the branch
        // taken.
        if (host == null
                || host.getController() == null
                || !host.getController().isRefreshAllowed()) {
            defaultType = node.getDefaultType();
        } else {
            defaultType = node.getNodeType();
        }

        // For type 0, the subclass builder gets layout, then background, then initComponent last,
        // so the hook sees both already applied. Type 4 gives an empty view with layout only and
        // no background, and every other type gets the fallback builder.
        if (defaultType == 0) {
            final T component = createInstance(c);
            applyViewNode(c, component, node);
            applyBackground(c, component, (StyledViewNode) node);
            initComponent(c, component);
            return component;
        } else if (defaultType == 4) {
            EmptyViewComponent.Builder emptyBuilder = EmptyViewComponent.createBuilder(c);
            applyViewNode(c, emptyBuilder, node);
            return emptyBuilder;
        }
        return com.facebook.litho.widget.h.q0(c);
    }

    /**
     * Builds the background from gradient, color, corner radii, border and pressed color, then
     * optionally adds a background image. It returns at once unless the node's default type is 0.
     * That check uses the default type even when createComponent chose its branch by the current
     * node type.
     */
    public void applyBackground(ComponentContext c, T component,
                                StyledViewNode styledViewNode) {
        if (styledViewNode.getDefaultType() != 0) {
            return;
        }
        String borderLinearGradient = styledViewNode.resolveBackgroundGradient();
        Drawable drawable = null;
        AngledGradientDrawable angledGradientDrawable = null;
        boolean isDrawableBg = false;
        // The gradient string needs at least four whitespace-separated tokens, namely a kind, a
        // direction and two colors, as in "linear left-right #ffffff #000000"; anything shorter is
        // ignored.
        if (!TextUtils.isEmpty(borderLinearGradient)) {
            String[] split = borderLinearGradient.split("\\s+");
            if (split.length >= 4) {
                String typeStr = split[0];
                String directionStr = split[1];
                if (!TextUtils.isEmpty(typeStr)
                        && !TextUtils.isEmpty(directionStr)) {
                    boolean isLinear = TextUtils.equals(typeStr, "linear");
                    boolean isGradient = TextUtils.equals(typeStr, "gradient");

                    int gradientType = -1;
                    if (isLinear) {
                        gradientType = GradientDrawable.LINEAR_GRADIENT;
                    } else if (isGradient) {
                        // The "gradient" kind uses gradient type 4 with no orientation, and its
                        // direction comes only from the "<n>deg" token read in applyGradient, as
                        // in "gradient 90deg #fff #000".
                        gradientType = 4;
                    }

                    if (gradientType == GradientDrawable.LINEAR_GRADIENT) {
                        // In right-to-left layout, diagonal and horizontal directions are mirrored
                        // left to right, so "left-right" becomes RIGHT_LEFT. top-bottom and
                        // bottom-top stay as they are, and an unknown direction keeps the
                        // BOTTOM_TOP default.
                        boolean isTrans = styledViewNode.isRtl();
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                        switch (directionStr) {
                            case "tl-br":
                                orientation = isTrans
                                        ? GradientDrawable.Orientation.TR_BL
                                        : GradientDrawable.Orientation.TL_BR;
                                break;
                            case "top-bottom":
                                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                                break;
                            case "tr-bl":
                                orientation = isTrans
                                        ? GradientDrawable.Orientation.TL_BR
                                        : GradientDrawable.Orientation.TR_BL;
                                break;
                            case "br-tl":
                                orientation = isTrans
                                        ? GradientDrawable.Orientation.BL_TR
                                        : GradientDrawable.Orientation.BR_TL;
                                break;
                            case "right-left":
                                orientation = isTrans
                                        ? GradientDrawable.Orientation.LEFT_RIGHT
                                        : GradientDrawable.Orientation.RIGHT_LEFT;
                                break;
                            case "left-right":
                                orientation = isTrans
                                        ? GradientDrawable.Orientation.RIGHT_LEFT
                                        : GradientDrawable.Orientation.LEFT_RIGHT;
                                break;
                            case "bl-tr":
                                orientation = isTrans
                                        ? GradientDrawable.Orientation.BR_TL
                                        : GradientDrawable.Orientation.BL_TR;
                                break;
                            case "bottom-top":
                                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                                break;
                        }
                        int[] colorArrays = new int[split.length - 2];
                        for (int i = 2; i < split.length; i++) {
                            String colorStr = split[i];
                            colorArrays[i - 2] = ValueConvertUtil.stringToColorOr(0, colorStr);
                        }
                        // isDrawableBg marks a gradient; further down it stops the solid
                        // background color from being painted over the gradient.
                        isDrawableBg = true;
                        angledGradientDrawable = new AngledGradientDrawable();
                        drawable = angledGradientDrawable;
                        angledGradientDrawable.setOrientation(orientation);
                        angledGradientDrawable.setGradientType(gradientType);
                        applyGradient(angledGradientDrawable, borderLinearGradient);
                    } else if (gradientType == 4) {
                        isDrawableBg = true;
                        angledGradientDrawable = new AngledGradientDrawable();
                        drawable = angledGradientDrawable;
                        applyGradient(angledGradientDrawable, borderLinearGradient);
                    }
                }
            }
        }

        // Colors are parsed with 0 as the fallback, and 0 is then read as "no color" below. So a
        // value that parses to 0, such as a fully transparent black, counts as unset.
        String backgroundColor = styledViewNode.resolveBackground();
        int background = ValueConvertUtil.stringToColorOr(0, backgroundColor);

        String borderColor = styledViewNode.resolveBorderColor();
        String borderWidth = styledViewNode.resolveBorderWidth();
        int borderColorInt = ValueConvertUtil.stringToColorOr(0, borderColor);
        int borderWidthPx = ValueConvertUtil.parseSize(c, borderWidth, 0, getController());
        int borderRadius = ValueConvertUtil.parseSize(c, styledViewNode.resolveBorderRadius(), 0, getController());
        // The shared border-radius is passed as each corner's default: radius 8 with only left-top
        // set to 4 gives corners of 4, 8, 8 and 8.
        int borderRadiusLeftTop = ValueConvertUtil.parseSize(c, styledViewNode.resolveBorderRadiusLeftTop(),
                borderRadius, getController());
        int borderRadiusLeftBottom = ValueConvertUtil.parseSize(c, styledViewNode.resolveBorderRadiusLeftBottom(),
                borderRadius, getController());
        int borderRadiusRightTop = ValueConvertUtil.parseSize(c, styledViewNode.resolveBorderRadiusRightTop(),
                borderRadius, getController());
        int borderRadiusRightBottom = ValueConvertUtil.parseSize(c, styledViewNode.resolveBorderRadiusRightBottom(),
                borderRadius, getController());

        // Pairs of x and y radii in the order top-left, top-right, bottom-right, bottom-left,
        // which is the order GradientDrawable.setCornerRadii expects.
        final float[] radii = new float[]{borderRadiusLeftTop, borderRadiusLeftTop,
                borderRadiusRightTop, borderRadiusRightTop, borderRadiusRightBottom,
                borderRadiusRightBottom, borderRadiusLeftBottom,
                borderRadiusLeftBottom};

        // Any positive corner creates a shape drawable if the gradient did not. It also enables
        // outline clipping, unless the node is an image and the config disables image outlines.
        if (borderRadiusLeftTop > 0 || borderRadiusLeftBottom > 0 || borderRadiusRightTop > 0 || borderRadiusRightBottom > 0) {
            if (drawable == null) {
                angledGradientDrawable = new AngledGradientDrawable();
                drawable = angledGradientDrawable;
            }
            angledGradientDrawable.setCornerRadii(radii);

            if (!(viewNode instanceof ImageNode) || !DynamicLayoutConfig.getDisableImageOutline()) {
                component.l();
                // All four corners being equal counts as a single radius.
                boolean isSingleRadius = borderRadiusLeftTop == borderRadiusRightTop &&
                        borderRadiusRightTop == borderRadiusRightBottom &&
                        borderRadiusRightBottom == borderRadiusLeftBottom;

                // Behind a config switch, mixed radii below Android 13 use a path-based outline
                // over its own copy of the radii. Otherwise RoundedOutlineProvider receives the
                // corners in left-top, right-top, right-bottom, left-bottom order.
                if (DynamicLayoutConfig.getLowApiSingleRadiusInvalidFix()
                        && !isSingleRadius
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    final float[] tempRadii = new float[]{borderRadiusLeftTop, borderRadiusLeftTop,
                            borderRadiusRightTop, borderRadiusRightTop, borderRadiusRightBottom,
                            borderRadiusRightBottom, borderRadiusLeftBottom,
                            borderRadiusLeftBottom};
                    component.outlineProvider(new RoundedRectOutlineProvider(tempRadii));
                } else {
                    component.outlineProvider(
                            new RoundedOutlineProvider(isSingleRadius,
                                    borderRadiusLeftTop,
                                    borderRadiusRightTop,
                                    borderRadiusRightBottom,
                                    borderRadiusLeftBottom));
                }
            }
            // When a node has both radii and a border, the hook runs twice, once here and once in
            // the border branch, so overrides must cope with repeated calls.
            onBackgroundApplied(component, c, borderColorInt, borderWidthPx, borderRadiusLeftTop, borderRadiusRightTop, borderRadiusLeftBottom, borderRadiusRightBottom);
        }

        // A stroke needs both a nonzero color and a positive width; if either is missing, the
        // border and its hook call are skipped.
        if (borderColorInt != 0 && borderWidthPx > 0) {
            if (drawable == null) {
                angledGradientDrawable = new AngledGradientDrawable();
                drawable = angledGradientDrawable;
            }
            angledGradientDrawable.setStroke(borderWidthPx, borderColorInt);
            onBackgroundApplied(component, c, borderColorInt, borderWidthPx, borderRadiusLeftTop, borderRadiusRightTop, borderRadiusLeftBottom, borderRadiusRightBottom);
        }

        boolean isNeedBgSized = false;
        // A shape created only for corners or border gets the background color as its fill. With
        // no color it gets a transparent fill, and isNeedBgSized remembers that case for the
        // choice below. A gradient keeps its own colors.
        if (drawable != null && !isDrawableBg) {
            if (background == 0) {
                angledGradientDrawable.setColor(Color.TRANSPARENT);
                isNeedBgSized = true;
            } else {
                angledGradientDrawable.setColor(background);
            }
        }

        // With no shape at all, a plain ColorDrawable is used only for a nonzero color, so a node
        // with nothing set gets no background drawable.
        if (drawable == null) {
            if (background != 0) {
                drawable = new ColorDrawable(background);
            }
        }

        ColorDrawable pressedDrawable = null;

        String backgroundPressed = styledViewNode.resolveBackgroundPressed();
        int bgPressed = ValueConvertUtil.stringToColorOr(0, backgroundPressed);
        if (bgPressed != 0) {
            pressedDrawable = new ColorDrawable(bgPressed);
        }

        // With a pressed color, a StateListDrawable wraps both drawables. The pressed entry is
        // added first because the empty state set matches every state and would otherwise always
        // win, and a missing base drawable becomes transparent.
        if (pressedDrawable != null) {
            StateListDrawable bg = new StateListDrawable();
            bg.addState(PRESSED_STATE_SET, pressedDrawable);
            if (drawable == null) {
                drawable = new ColorDrawable(Color.TRANSPARENT);
            }
            bg.addState(EMPTY_STATE_SET, drawable);
            component.background(bg);
        } else if (drawable != null) {
            // flexbox容器未设置背景色但设置了边框时，按尺寸设置背景
            if (this instanceof FlexContainerBuilder && isNeedBgSized
                    && borderColorInt != 0 && borderWidthPx > 0) {
                // A flex container whose shape has a border but a transparent fill hands the
                // drawable to the builder's s call instead of background.
                component.s(drawable);
            } else {
                component.background(drawable);
            }
        }

        String backgroundImageUrl = styledViewNode.resolveBackgroundImage();
        // Without a background image, the work ends here.
        if (TextUtils.isEmpty(backgroundImageUrl)) {
            return;
        }
        String backgroundImageStretch = styledViewNode.resolveBackgroundImageStretch();
        int leftStretch = 0;
        int topStretch = 0;
        int rightStretch = 0;
        int bottomStretch = 0;
        int targetDpi = 320;
        // Stretch insets take four numbers, or five with a leading density token: "2x 10 20 10 20"
        // gives 320 dpi and insets 10, 20, 10, 20. An unknown leading token keeps 320 but is still
        // skipped. Unparsable numbers become -1, and any other token count leaves all insets at 0.
        if (!TextUtils.isEmpty(backgroundImageStretch)) {
            String[] stretchStrArray = backgroundImageStretch.split("\\s+");
            if (stretchStrArray.length >= 4 && stretchStrArray.length <= 5) {

                int startPos = 0;
                if (stretchStrArray.length == 5) {
                    if ("1x".equals(stretchStrArray[0])) {
                        targetDpi = DisplayMetrics.DENSITY_DEFAULT;
                    } else if ("2x".equals(stretchStrArray[0])) {
                        targetDpi = DisplayMetrics.DENSITY_XHIGH;
                    } else if ("3x".equals(stretchStrArray[0])) {
                        targetDpi = 480;
                    }
                    startPos = 1;
                }

                leftStretch = ValueConvertUtil.optInt(-1, stretchStrArray[startPos]);
                topStretch = ValueConvertUtil.optInt(-1, stretchStrArray[startPos + 1]);
                rightStretch = ValueConvertUtil.optInt(-1, stretchStrArray[startPos + 2]);
                bottomStretch = ValueConvertUtil.optInt(-1, stretchStrArray[startPos + 3]);
            }
        }

        // Ratio of device density to target density: a 480 dpi screen with the default target of
        // 320 gives 1.5, passed along with the insets.
        float scaleRatio = (float) c.getResources().getDisplayMetrics().densityDpi / targetDpi;
        DynamicLayoutController controller = host.getController();

        final String imageUrl = styledViewNode.resolveBackgroundImage();
        final DynamicImageDrawable.ImageDrawableBuilder builder = new DynamicImageDrawable.ImageDrawableBuilder();
        ImageLoaderHelper.loadImage(host.getController().getImageStateCache(), builder, imageUrl);
        // "widthFix" scales with a matrix in WIDTH_FIX mode, and any other size stretches the
        // image to the bounds with FIT_XY.
        if ("widthFix".equals(styledViewNode.resolveBackgroundSize())) {
            builder.setScaleType(ImageView.ScaleType.MATRIX);
            builder.setMatrixScaleType(MatrixScaleType.WIDTH_FIX);
        } else {
            builder.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        builder.setStretchInsets(leftStretch, topStretch, rightStretch, bottomStretch, scaleRatio);
        builder.setScaleFactors(radii);
        builder.setWidth(borderWidthPx);
        builder.setHeight(borderColorInt);
        builder.setLoader(host.getLoader());
        builder.setImageUrl(imageUrl);
        builder.setEventController(controller);
        builder.setTrace(controller != null ? controller.getTrace() : null);
        builder.setController(controller);
        // Async loading follows whether the controller is ready.
        builder.setAsyncLoad(host.getController().isReady());

        final DynamicImageDrawable drawableBg = builder.build();
        // The drawable first tries its cache, then is wrapped in a DrawableReferences builder and
        // handed to the component's f call.
        drawableBg.loadFromCache();

        DrawableReferences.DrawableReferenceBuilder drawableReference = DrawableReferences.create();
        drawableReference.setDrawable(drawableBg);
        component.f(drawableReference);
    }

    /**
     * Hook called after corners or border were applied, with the resolved pixel values; the base
     * version does nothing.
     */
    public void onBackgroundApplied(T component, ComponentContext c, final int borderColorInt,
                                    final int borderWidthPx, final int borderRadiusLeftTop,
                                    final int borderRadiusRightTop,
                                    final int borderRadiusLeftBottom,
                                    final int borderRadiusRightBottom) {
        // 默认空实现，子类按需复写
    }


    /**
     * The four physical margins are always set, with 0 as the parse default, so any margins set
     * earlier on the builder are overwritten. Start and end margins are set only when their
     * attributes exist.
     */
    public final void applyMargins(ComponentContext c, i.a_2 builder, StyledViewNode viewNode) {
        String left = viewNode.getAttribute("margin-left");
        int left_i = ValueConvertUtil.parseSize(c, left, 0, getController());
        String right = viewNode.getAttribute("margin-right");
        int right_i = ValueConvertUtil.parseSize(c, right, 0, getController());
        String top = viewNode.getAttribute("margin-top");
        int top_i = ValueConvertUtil.parseSize(c, top, 0, getController());
        String bottom = viewNode.getAttribute("margin-bottom");
        int bottom_i = ValueConvertUtil.parseSize(c, bottom, 0, getController());
        builder.marginPx(YogaEdge.LEFT, left_i);
        builder.marginPx(YogaEdge.RIGHT, right_i);
        builder.marginPx(YogaEdge.TOP, top_i);
        builder.marginPx(YogaEdge.BOTTOM, bottom_i);
        if (viewNode.hasAttribute("margin-start")) {
            int start_i = ValueConvertUtil.parseSize(c, viewNode.getAttribute("margin-start"), 0, getController());
            builder.marginPx(YogaEdge.START, start_i);
        }
        if (viewNode.hasAttribute("margin-end")) {
            int end_i = ValueConvertUtil.parseSize(c, viewNode.getAttribute("margin-end"), 0, getController());
            builder.marginPx(YogaEdge.END, end_i);
        }

    }

    /**
     * Sets only paddings, whatever the name says. Each edge is applied only when its resolved
     * value is non-empty, so unset edges keep whatever the builder already had.
     */
    public final void applyPositions(ComponentContext c, i.a_2 builder, StyledViewNode viewNode) {
        String paddingLeft = viewNode.resolvePaddingLeft();
        if (!TextUtils.isEmpty(paddingLeft)) {
            int padding_left = ValueConvertUtil.parseSize(c, paddingLeft, 0, getController());
            builder.paddingPx(YogaEdge.LEFT, padding_left);
        }

        String paddingRight = viewNode.resolvePaddingRight();
        if (!TextUtils.isEmpty(paddingRight)) {
            int padding_right = ValueConvertUtil.parseSize(c, paddingRight, 0, getController());
            builder.paddingPx(YogaEdge.RIGHT, padding_right);
        }

        String paddingStart = viewNode.resolvePaddingStart();
        if (!TextUtils.isEmpty(paddingStart)) {
            int padding_start = ValueConvertUtil.parseSize(c, paddingStart, 0, getController());
            builder.paddingPx(YogaEdge.START, padding_start);
        }

        String paddingEnd = viewNode.resolvePaddingEnd();
        if (!TextUtils.isEmpty(paddingEnd)) {
            int padding_end = ValueConvertUtil.parseSize(c, paddingEnd, 0, getController());
            builder.paddingPx(YogaEdge.END, padding_end);
        }

        String paddingTop = viewNode.resolvePaddingTop();
        if (!TextUtils.isEmpty(paddingTop)) {
            int padding_top = ValueConvertUtil.parseSize(c, paddingTop, 0, getController());
            builder.paddingPx(YogaEdge.TOP, padding_top);
        }

        String paddingBottom = viewNode.resolvePaddingBottom();
        if (!TextUtils.isEmpty(paddingBottom)) {
            int padding_bottom = ValueConvertUtil.parseSize(c, paddingBottom, 0, getController());
            builder.paddingPx(YogaEdge.BOTTOM, padding_bottom);
        }
    }

    /**
     * A trailing '%' sends the text before the sign to positionPercent. Other values are parsed as
     * a size and passed as pixels with no clamping, so negative insets stay negative. An empty
     * value sets nothing.
     */
    public final void applyInset(i.a_2 builder, ComponentContext c, YogaEdge position, String left) {
        if (!TextUtils.isEmpty(left)) {
            String trimLeft = left.trim();
            if (trimLeft.endsWith("%")) {
                float percent = com.google.mlkit.vision.text.internal.e.h(left.substring(0, left.length() - 1));
                builder.positionPercent(position, percent);
            } else {
                builder.positionPx(position, ValueConvertUtil.parseSize(c, left, 0, getController()));
            }
        }
    }

    /**
     * Width and height are handled independently, each as a percentage or as pixels clamped to at
     * least 0, and empty values are skipped. So "50%" sets a width of 50 percent, and a negative
     * parsed size becomes 0.
     */
    public void applySize(ComponentContext c, i.a_2 builder, VirtualNodeBase node) {
        String width = node.getAttribute("width");
        String height = node.getAttribute("height");
        if (!TextUtils.isEmpty(width)) {
            String trimWidth = width.trim();
            if (trimWidth.endsWith("%")) {
                float percent = com.google.mlkit.vision.text.internal.e.h(width.substring(0, width.length() - 1));
                builder.widthPercent(percent);
            } else {
                builder.widthPx(Math.max(ValueConvertUtil.parseSize(c, width, 0, getController()), 0));
            }
        }
        if (!TextUtils.isEmpty(height)) {
            String trimHeight = height.trim();
            if (trimHeight.endsWith("%")) {
                float percent = com.google.mlkit.vision.text.internal.e.h(height.substring(0, height.length() - 1));
                builder.heightPercent(percent);
            } else {
                builder.heightPx(Math.max(ValueConvertUtil.parseSize(c, height, 0, getController()), 0));
            }
        }
    }

    /**
     * Subclass hook run last for type-0 nodes, after layout and background are applied.
     */
    public abstract void initComponent(ComponentContext c, T component);

    /**
     * Supplies the fresh builder for type-0 nodes; createComponent calls it once per build of such
     * a node.
     */
    public abstract T createInstance(ComponentContext c);

    /**
     * 按四个角的圆角半径裁剪轮廓
     */
    public static final class RoundedRectOutlineProvider
            extends com.facebook.litho.f {

        /**
         * 依次为左上、右上、右下、左下的x/y圆角半径
         */
        public final float[] radii;

        /**
         * The array is stored as given, without a copy; applyBackground passes in its own freshly
         * built array.
         */
        public RoundedRectOutlineProvider(float[] pRadii) {
            radii = pRadii;
        }

        /**
         * Returns the same array instance the provider was built with.
         */
        @Override
        public final float[] a() {
            return radii;
        }

        /**
         * Sets the outline to a rounded-rect path over the view's full bounds, using the
         * per-corner radii.
         */
        @Override
        public final void getOutline(final View view, final Outline outline) {
            if (view == null) {
                return;
            }

            final int width = view.getWidth();
            final int height = view.getHeight();
            // A view that is not yet sized, with zero or negative width or height, gets no
            // outline.
            if (width <= 0 || height <= 0) {
                return;
            }

            android.graphics.Path path = new android.graphics.Path();
            RectF rect = new RectF(0, 0, width, height);
            path.addRoundRect(rect, radii, Path.Direction.CW);

            outline.setConvexPath(path);
        }
    }
}
