/*
 * Defines the plus button of the chat input panel with its own icon. A click runs the base
 * ExtraPlugin click handling first, then sends a tap report for the hosting activity through
 * ImReportHolder's reporter.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin;

/**
 * 多功能按钮
 */
public class PlusPlugin extends ExtraPlugin {
    /**
     * The shorter constructors delegate with a null attribute set and style 0.
     */
    public PlusPlugin(Context context) {
        this(context, null);
    }

    public PlusPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlusPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_plus;
    }

    @Override
    public final void onPluginClick() {
        super.onPluginClick();
        ImReportHolder.reporter.reportTapBanner(getActivity());
    }
}
