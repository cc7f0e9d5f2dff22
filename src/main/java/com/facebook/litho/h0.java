/*
 * Adapts video nodes to a g0 component builder. createInstance takes a g0.a_2 builder from g0.v,
 * or makes a new one when the pool is empty, and binds a fresh g0 to it. initComponent copies a
 * VideoNode's loop, autoplay, source, resize mode and the host's controller onto that builder.
 * applySize lets the "heightFix" and "widthFix" resize modes size only one dimension and leaves
 * other modes to the base class.
 */
package com.facebook.litho;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.VideoNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.builder.BuilderPool;
import com.sankuai.litho.builder.CssComponentBuilder;

public final class h0 extends CssComponentBuilder {

    public NodeListener h;

    @Override
    public final void recycle() {
        // Returns this builder to BuilderPool's fixed-size pool.
        BuilderPool.recycleFixSize(this);
    }

    public final void y(NodeListener listener) {
        h = listener;
    }

    @Override
    public final void initComponent(ComponentContext context, i.a_2 builder) {
        // The cast assumes the builder came from createInstance; non-video nodes get no props set.
        g0.a_2 componentBuilder = (g0.a_2) builder;

        if (viewNode instanceof VideoNode) {
            VideoNode videoNode = (VideoNode) viewNode;
            componentBuilder.R(videoNode.isLoop());
            componentBuilder.P(videoNode.isAutoPlay());
            componentBuilder.T(videoNode.getSrc());
            componentBuilder.S(videoNode.getResizeMode());
            componentBuilder.Q(host.getController());
        }
    }

    @Override
    public final i.a_2 createInstance(ComponentContext context) {
        g0.a_2 builder = g0.v.acquire();
        if (builder == null) {
            builder = new g0.a_2();
        }
        g0 component = new g0();
        builder.x(0, 0, component, context);
        builder.b = component;
        return builder;
    }

    // "heightFix" / "widthFix" only take the fixed dimension from the styles.
    @Override
    public final void applySize(ComponentContext context, i.a_2 component, VirtualNodeBase cssStyles) {
        if (!(cssStyles instanceof VideoNode)) {
            // A non-video node gets no size here, not even the base class default.
            return;
        }

        String resizeMode = ((VideoNode) cssStyles).getResizeMode();
        if ("heightFix".equals(resizeMode)) {
            String height = cssStyles.getAttribute("height");
            if (!TextUtils.isEmpty(height)) {
                // For "50%", the text "50" before the last character is passed on as the percent.
                if (height.trim().endsWith("%")) {
                    component.heightPercent(com.google.mlkit.vision.text.internal.e.h(height.substring(0, height.length() - 1)));
                } else {
                    int heightSize = ValueConvertUtil.parseSize(context, height, 0, getController());
                    // Negative parsed sizes are clamped to 0.
                    component.heightPx(Math.max(heightSize, 0));
                }
            }
        } else if ("widthFix".equals(resizeMode)) {
            String width = cssStyles.getAttribute("width");
            if (!TextUtils.isEmpty(width)) {
                if (width.trim().endsWith("%")) {
                    component.widthPercent(com.google.mlkit.vision.text.internal.e.h(width.substring(0, width.length() - 1)));
                } else {
                    int widthSize = ValueConvertUtil.parseSize(context, width, 0, getController());
                    component.widthPx(Math.max(widthSize, 0));
                }
            }
        } else {
            // Every other resize mode, including null, uses the base sizing.
            super.applySize(context, component, cssStyles);
        }
    }
}
