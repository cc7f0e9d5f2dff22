/*
 * Turns a flex node into a container component. `createInstance` fixes the direction;
 * `initComponent` then reads the node's attributes and may add a shadow component. After that,
 * `initComponent` calls `addChildren`, which builds every child node through
 * `LithoUtils.bindAndCreateBuilder` with this builder's host. The listener given to `setNode` is
 * handed to each child builder, so it has to be set before the children are built. Each child's
 * build recycles that child's own builder.
 */
package com.sankuai.litho.builder;

import android.text.TextUtils;

import com.facebook.litho.ComponentContext;
import com.facebook.litho.n0;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaWrap;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.LithoUtils;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * Deprecated flex container builder. The flex direction is set when the builder is created; wrap,
 * justify, align, the optional shadow and the children are set in initComponent.
 */
@Deprecated
public class FlexContainerBuilder extends CssComponentBuilder {
    /**
     * Listener passed to each child builder; it stays null unless setNode was called.
     */
    public NodeListener node;

    @Override
    public void recycle() {
        // Gives this builder back to BuilderPool; build calls this only after reset has cleared
        // the host and node.
        BuilderPool.recycleFlexContainer(this);
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(final ComponentContext context) {
        n0.a_2 builder = n0.q0(context);
        String dir;
        // The short-circuit reads flex-direction only when attributes exist; a missing map or a
        // value rejected by isFlexDirectionValue leaves dir as "row".
        if (viewNode.getAttributes() == null || !isFlexDirectionValue(dir = viewNode.getAttribute("flex-direction"))) {
            dir = "row";
        }
        int direction = parseStyleFlags("flex-direction", dir);
        // out-of-range values fall back to row
        if (direction < YogaFlexDirection.COLUMN.intValue() || direction > YogaFlexDirection.ROW_REVERSE.intValue()) {
            direction = YogaFlexDirection.ROW.intValue();
        }
        builder.V(YogaFlexDirection.fromInt(direction));
        // The container is labelled as an android.view.ViewGroup for accessibility.
        AccessibilityHelper.applyAccessibilityLabel(builder, "android.view.ViewGroup");
        return builder;
    }

    @Override
    public final void initComponent(final ComponentContext context, final com.facebook.litho.i.a_2 builder) {
        final com.facebook.litho.i.b yoga = (com.facebook.litho.i.b) builder;
        final Map<String, String> attrs = viewNode.getAttributes();
        // NO_WRAP goes to the builder before any attribute is read, so a node without flex-wrap
        // still gets a wrap value; a flex-wrap entry later passes its own.
        YogaWrap defaultWrap = YogaWrap.NO_WRAP;
        yoga.U(defaultWrap);
        if (attrs != null) {
            // The loop only detects which keys are present; each value is fetched again through
            // getAttribute rather than taken from the entry, and map order decides the order of
            // the calls.
            Iterator<Map.Entry<String, String>> iter = attrs.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> item = iter.next();
                String key = item.getKey();
                if ("flex-wrap".equals(key)) {
                    int style_flags = parseStyleFlags(key, viewNode.getAttribute("flex-wrap"));
                    // In Yoga's numbering a positive wrap value is WRAP or WRAP_REVERSE; only then
                    // is the extra call made before the wrap value is passed.
                    if (style_flags > 0) {
                        yoga.l();
                    }
                    yoga.U(YogaWrap.fromInt(style_flags));
                } else if ("justify-content".equals(key)) {
                    yoga.T(YogaJustify.fromInt(parseStyleFlags(key, viewNode.getAttribute("justify-content"))));
                } else if ("align-items".equals(key)) {
                    int value = parseStyleFlags(key, viewNode.getAttribute("align-items"));
                    // A result of -1 becomes 0, which is YogaAlign.AUTO, so fromInt always
                    // receives a Yoga value.
                    if (value == -1) {
                        value = 0;
                    }
                    yoga.Q(YogaAlign.fromInt(value));
                } else if ("align-content".equals(key)) {
                    int flags = parseStyleFlags(key, viewNode.getAttribute("align-content"));
                    flags = flags == -1 ? 0 : flags;
                    yoga.P(YogaAlign.fromInt(flags));
                }
            }
        }
        // The shadow is added only for View and SwiperItem tags, and only when the node is a
        // StyledViewNode with at least one child.
        if (TextUtils.equals("View", viewNode.tagName) || TextUtils.equals("SwiperItem", viewNode.tagName)) {
            // shadow support
            if (viewNode instanceof StyledViewNode && null != viewNode.children && viewNode.children.size() > 0) {
                final StyledViewNode styledViewNode = (StyledViewNode) viewNode;
                if (!TextUtils.isEmpty(styledViewNode.resolveShadowRadius())) {
                    int shadowFallbackColor = 0;
                    // The radius is parsed with a default of 0, and no shadow is built unless the
                    // result is positive.
                    int shadowRadius = ValueConvertUtil.parseSize(context, styledViewNode.resolveShadowRadius(), 0, getController());
                    if (shadowRadius > 0) {
                        int offsetX = 0;
                        int offsetY = 0;

                        if (!TextUtils.isEmpty(styledViewNode.resolveShadowOffset())) {
                            String[] shadowOffset = TextUtils.split(styledViewNode.resolveShadowOffset(), ",");
                            // The offset must split into exactly two non-empty parts. "2,4" gives
                            // x 2 and y 4 after parseSize, while "2" or "2,,4" leaves both at 0.
                            if (shadowOffset.length == 2 && !TextUtils.isEmpty(shadowOffset[0]) && !TextUtils.isEmpty(shadowOffset[1])) {
                                offsetX = ValueConvertUtil.parseSize(context, shadowOffset[0], 0, getController());
                                offsetY = ValueConvertUtil.parseSize(context, shadowOffset[1], 0, getController());
                            }
                        }

                        if (!TextUtils.isEmpty(styledViewNode.resolveShadowColor())) {
                            shadowFallbackColor = ValueConvertUtil.parseColor(styledViewNode.resolveShadowColor());
                        } else {
                            // This fixed colour is used when the node gives no shadow colour.
                            shadowFallbackColor = 0x4d000000;
                        }
                        // Each corner passes the general border radius as parseSize's default, so
                        // a corner without its own value takes that radius.
                        final int defaultRadius = ValueConvertUtil.parseSize(context, styledViewNode.resolveBorderRadius(), 0, getController());
                        final int leftTopRadius = ValueConvertUtil.parseSize(context, styledViewNode.resolveBorderRadiusLeftTop(), defaultRadius, getController());
                        final int rightTopRadius = ValueConvertUtil.parseSize(context, styledViewNode.resolveBorderRadiusRightTop(), defaultRadius, getController());
                        final int rightBottomRadius = ValueConvertUtil.parseSize(context, styledViewNode.resolveBorderRadiusRightBottom(), defaultRadius, getController());
                        final int leftBottomRadius = ValueConvertUtil.parseSize(context, styledViewNode.resolveBorderRadiusLeftBottom(), defaultRadius, getController());
                        final com.facebook.litho.widget.c.a_2 vdeBuilder = com.facebook.litho.widget.c.q0(context);
                        // The shadow radius is parsed again with the same default of 0, so it
                        // matches the positive value checked above.
                        vdeBuilder.T(ValueConvertUtil.parseSize(context, styledViewNode.resolveShadowRadius(), 0, getController()));
                        vdeBuilder.Q(shadowFallbackColor);

                        // alignSelf STRETCH lets the shadow span the container's cross axis
                        // instead of shrinking to its content.
                        final com.facebook.litho.widget.c.a_2 align = (com.facebook.litho.widget.c.a_2) vdeBuilder.alignSelf(YogaAlign.STRETCH);
                        align.P(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius);
                        // In right-to-left layout the horizontal offset is mirrored, so an offset
                        // of 6 becomes -6; the vertical offset is unchanged.
                        align.R(styledViewNode.isRtl() ? -offsetX : offsetX);
                        align.S(offsetY);
                        // The shadow component is passed to the container before addChildren runs,
                        // so it precedes every child.
                        yoga.S(align);
                    }
                }
            }
        }
        addChildren(context, yoga);
    }

    public void addChildren(ComponentContext context, com.facebook.litho.i.b yoga) {
        if (null != viewNode && null != viewNode.children) {
            for (int i0 = 0; i0 < viewNode.children.size(); i0++) {
                final VirtualNodeBase child = (VirtualNodeBase) viewNode.children.get(i0);
                // Each child gets its own builder bound to the same host and listener, and that
                // builder's build resets and recycles it.
                yoga.R(LithoUtils.bindAndCreateBuilder(child, host, node).build(context));
            }
        }
    }

    public void setNode(NodeListener node) {
        this.node = node;
    }
}
