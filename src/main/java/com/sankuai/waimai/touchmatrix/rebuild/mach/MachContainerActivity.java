/*
 * Sets up a Mach container and reports which rendered nodes are exposed. The constructor creates
 * the parameter map and node tracker and registers a MachRenderCallback. onConfigMach then passes
 * image loading, log reporting, tag processors, indicator drawables, SNTP time, the params map and
 * a click handler into the Mach builder. putParam fills the same map that is handed to
 * setExtraParams. onExpose walks the nodes that carry view reports and counts only what is shown:
 * the current swiper page, visible scroller items, or any other node directly.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.dianping.nvnetwork.tnold.zip.hpack.RemoteConfigStore;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.waimai.mach.DataCallback;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.component.countdown.CountDownTagProcessor;
import com.sankuai.waimai.mach.component.indicator.IndicatorTagProcessor;
import com.sankuai.waimai.mach.component.scroller.ScrollerTagProcessor;
import com.sankuai.waimai.mach.component.scroller.ScrollerView;
import com.sankuai.waimai.mach.component.swiper.SwiperTagProcessor;
import com.sankuai.waimai.mach.component.swiper.SwiperView;
import com.sankuai.waimai.mach.container.MachContainer;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.utils.DeviceUtil2;
import com.sankuai.waimai.touchmatrix.rebuild.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MachContainerActivity extends MachContainer {
    /**
     * Extra params keyed by name and given to the builder in onConfigMach; putParam fills it.
     */
    public final HashMap params;
    public final RemoteConfigStore nodeTracker;

    @Override
    @CallSuper
    public final void onConfigMach(Mach.Builder configHandler) {
        configHandler.setImageLoader(new MachImageLoaderAdapter());

        // Subclasses supply createCallback, and its result is cast to MachLogReporter, so an
        // override must return that type or the cast throws ClassCastException.
        DataCallback callback = createCallback();
        configHandler.setLogReport((com.sankuai.waimai.touchmatrix.views.MachLogReporter) callback);
        LogUtils2.logInfo("最终设置给mach的logReport：" + callback);

        configHandler.addTagProcessor(new SwiperTagProcessor());
        configHandler.addTagProcessor(new ScrollerTagProcessor());
        configHandler.addTagProcessor(new IndicatorTagProcessor());
        configHandler.addTagProcessor(new CountDownTagProcessor());
        configHandler.setIndicatorConfig(new IndicatorDrawableProvider());
        configHandler.setTimeProvider(new SntpTimeProvider());
        configHandler.setExtraParams(params);
        // Click handler: a node whose attrs hold an "extra" entry opens the url with that value,
        // as a string, in a Bundle; any other node opens the url plainly.
        configHandler.setClickHandler(new com.huawei.secure.android.common.ssl.util.c() {
            /*
             * @param forwardUrl 目标链接
             * @param node   被点击的节点
             */
            @Override
            public void j(String forwardUrl, RenderNode node) {
                // Null attrs and a missing or null "extra" both take the plain open, so toString
                // below is only called on a non-null value.
                if (node.getAttrs() == null || node.getAttrs().get("extra") == null) {
                    RouterHelper.openUrl(MachContainerActivity.this.activity, forwardUrl);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("extra", node.getAttrs().get("extra").toString());
                    RouterHelper.openUrlWithExtras(MachContainerActivity.this.activity, forwardUrl, mBundle);
                }
            }
        });
    }

    public MachContainerActivity(Activity activity) {
        super(activity);
        this.params = new HashMap();
        // The render callback holds this container so it can hide the container's view when a
        // render fails.
        MachRenderCallback machRenderCallback = new MachRenderCallback(this);
        this.nodeTracker = new RemoteConfigStore();
        setContainerCallback(machRenderCallback);
    }

    /**
     * Returns null until mach has been created.
     */
    public final RenderNode getRootNode() {
        return this.mach == null ? null : this.mach.getRootNode();
    }

    /**
     * Empty or null names and null values are dropped without notice; putting a name again
     * replaces its earlier value.
     */
    public final void putParam(Object value, String name) {
        if (TextUtils.isEmpty(name) || value == null) {
            return;
        }
        this.params.put(name, value);
    }

    /**
     * Goes on only when mach exists and nodeTracker does not already contain the node's key; it
     * then runs checkExpose.
     */
    public final void trackNodeExposure(final RenderNode node) {
        if (nodeTracker != null && !nodeTracker.contains(node.getKey()) && mach != null) {
            checkExpose();
        }
    }

    /**
     * Does nothing unless checkExpose passes and mach exists; onExposeEnd runs only after the
     * loop, so these early returns skip it.
     */
    public final void onExpose() {
        if (!checkExpose() || mach == null) {
            return;
        }
        List<RenderNode> nodes = mach.searchNodeWithViewReport();
        if (CanvasHelper.isListEmpty(nodes)) {
            return;
        }
        for (RenderNode node : nodes) {
            if (node == null) {
                continue;
            }
            // Inside a swiper, only the child whose position equals the swiper's current index
            // counts; for example, with current index 2, only the child at position 2 is tracked.
            if (DeviceUtil2.isParentComponentOf(node, SwiperView.class)) {
                SwiperView swiperView = (SwiperView) node.getParent().getComponent();
                ArrayList<RenderNode> children = (ArrayList<RenderNode>) node.getParent().getChildren();
                if (children.indexOf(node) == swiperView.getCurrentIndex()) {
                    trackNodeExposure(node);
                }
            } else if (DeviceUtil2.isParentComponentOf(node, ScrollerView.class)) {
                ScrollerView scrollerView = (ScrollerView) node.getParent().getComponent();
                // A scroller that reports no visible indexes causes this node to be skipped.
                if (CanvasHelper.isListEmpty(scrollerView.getVisibleIndexes())) {
                    continue;
                }
                List<Integer> visibleIndexes = scrollerView.getVisibleIndexes();
                ArrayList<RenderNode> children = (ArrayList<RenderNode>) node.getParent().getChildren();
                int index = children.indexOf(node);
                // indexOf gives -1 for a node that is not among its parent's children, and the
                // check excludes it; for example, visible indexes [0, 1] track only children 0 and
                // 1.
                if (index >= 0 && visibleIndexes.contains(index)) {
                    trackNodeExposure(node);
                }
            } else {
                // Nodes outside swipers and scrollers are reported straight through mach.
                mach.triggerViewReport(node);
            }
        }
        onExposeEnd();
    }

    public DataCallback createCallback() {
        throw null;
    }

    public void onExposeEnd() {
        throw null;
    }
}
