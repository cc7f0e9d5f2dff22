/*
 * Builds a CountDownComponent from a CountDownNode, passing the countdown time, tick interval,
 * finish event and a child built from the node bound by setViewNode; other node types leave the
 * builder unconfigured.
 */
package com.sankuai.litho.builder;

import android.text.TextUtils;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.viewnode.CountDownNode;
import com.meituan.android.dynamiclayout.viewnode.NodeListener;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.component.CountDownComponent;

public final class TextBlockBuilder extends CssComponentBuilder {

    /**
     * Set by BuilderPool.obtainTextBlock through setViewNode; used to build the child and as the
     * observable.
     */
    public NodeListener viewNode2;

    @Override
    public final void initComponent(ComponentContext context, com.facebook.litho.i.a_2 componentBuilder) {
        CountDownComponent.Builder builder = (CountDownComponent.Builder) componentBuilder;
        VirtualNodeBase current = viewNode;
        if (current instanceof CountDownNode) {
            CountDownNode node = (CountDownNode) current;
            builder.setData(node);
            builder.setLayoutController(host);

            String interval = node.getInterval();
            if (!TextUtils.isEmpty(interval)) {
                // The interval is clamped to 300..1000, so "50" gives 300 and "1500" gives 1000.
                // With an interval the time comes from getTimeMillis(); without one, no interval
                // is set and the time comes from getTimeSeconds().
                int intervalTime = Math.max(300, ValueConvertUtil.optInt(0, interval));
                builder.setInterval(Math.min(1000, intervalTime));
                builder.setCountDownTime(node.getTimeMillis());
            } else {
                builder.setCountDownTime(node.getTimeSeconds());
            }

            builder.setFinishEvent(node.getOnFinish());
            builder.setFinishEventData(node.resolveActionData());
            builder.setChild(com.google.mlkit.vision.text.c.c(context, host, viewNode2, node, 0L));
            builder.setObservable(viewNode2);
        }
    }

    @Override
    public final com.facebook.litho.i.a_2 createInstance(ComponentContext context) {
        return CountDownComponent.createBuilder(context);
    }

    @Override
    public final void recycle() {
        BuilderPool.recycleTextBlock(this);
    }

    public final void setViewNode(NodeListener viewNode) {
        this.viewNode2 = viewNode;
    }
}
