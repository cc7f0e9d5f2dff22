/*
 * Builds a CountDownExpandComponent from a TextNode. initComponent copies the node's font,
 * deadline and width mode onto the component builder. applySize either uses the inherited sizing
 * or, when the node asks for an adjusted measure width, sizes the component from the measured
 * width of the formatted remaining time. Instances come from and go back to BuilderPool.
 */
package com.sankuai.litho.builder;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.DispatcherHolder;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.TextNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.CountDownTextView;
import com.sankuai.litho.component.CountDownExpandComponent;

public final class CountDownExpandBuilder extends CssComponentBuilder {

    @Override
    public final void initComponent(ComponentContext context, com.facebook.litho.i.a_2 componentBuilder) {
        CountDownExpandComponent.Builder builder = (CountDownExpandComponent.Builder) componentBuilder;
        // A node that is not a TextNode leaves the component builder unconfigured.
        if (viewNode instanceof TextNode) {
            TextNode node = (TextNode) viewNode;
            builder.setObservable(node);
            builder.setFontColor(node.getFontColor());
            builder.setLabel(node.getFontSize());
            builder.setBold(node.isBold());
            builder.setCountDownExpireTime(node.getDeadline());
            builder.setAdjustMeasureWidth(node.isAdjustMeasureWidth());
            if (DynamicLayoutConfig.getSnapshotEnabled() && host != null) {
                builder.setSnapShot(host.getController());
            }
            builder.setLayoutController(getController());
        }
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext context) {
        return CountDownExpandComponent.createBuilder(context);
    }

    @Override
    public final void recycle() {
        BuilderPool.recycleCountDownExpand(this);
    }

    @Override
    public final void applySize(ComponentContext context, com.facebook.litho.i.a_2 componentBuilder, VirtualNodeBase dynamicNode) {
        // Width stays fixed unless the node is a TextNode whose isAdjustMeasureWidth() is true.
        // Any failure while measuring is logged and falls back to the inherited sizing.
        boolean fixedWidth = true;
        if (dynamicNode instanceof TextNode) {
            fixedWidth = !((TextNode) dynamicNode).isAdjustMeasureWidth();
        }
        if (fixedWidth) {
            super.applySize(context, componentBuilder, dynamicNode);
        } else {
            try {
                applyLayoutSize(context, componentBuilder);
            } catch (Throwable e) {
                Logger2.g("CountDownExpand#Builder", e);
                super.applySize(context, componentBuilder, dynamicNode);
            }
        }
    }

    /**
     * Width is the remaining-time text width plus padding on both sides: a 57.6 px string with 4
     * px padding gives (int)57.6 + 4*2 = 65. The font size is parsed with the context from
     * SecurityHelper.getContext(), not the component context. A viewNode that is not a TextNode
     * throws ClassCastException here, which applySize catches.
     */
    public final void applyLayoutSize(ComponentContext context, com.facebook.litho.i.a_2 builder) {
        String heightStr = viewNode.getAttribute("height");
        TextNode textNode = (TextNode) viewNode;
        DispatcherHolder dispatcherHolder = getController();

        int contentPaddingSize = ValueConvertUtil.parseSize(context, textNode.getContentPadding(), 0, dispatcherHolder);

        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(ValueConvertUtil.parseSize(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(), textNode.getFontSize(), 0, dispatcherHolder));
        textPaint.setTypeface(textNode.isBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        String time = CountDownTextView.formatRemaining(textNode);
        float stringWidth = Layout.getDesiredWidth(time, textPaint);

        builder.O((int) stringWidth + contentPaddingSize * 2);

        // An empty height sets nothing. A value ending in % after trimming has its last character
        // dropped and goes to u() through e.h(). Any other value is parsed to pixels, floored at
        // 0, and goes to v().
        if (!TextUtils.isEmpty(heightStr)) {
            if (heightStr.trim().endsWith("%")) {
                builder.u(com.google.mlkit.vision.text.internal.e.h(heightStr.substring(0, heightStr.length() - 1)));
            } else {
                builder.v(Math.max(ValueConvertUtil.parseSize(context, heightStr, 0, getController()), 0));
            }
        }
    }
}
