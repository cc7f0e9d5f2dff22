/*
 * An extra panel plugin showing a plus icon whose only added behaviour is reporting a banner-tap
 * event for the hosting activity after the base click handling.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.xm.imui.common.panel.plugin.ExtraPlugin;

public class CbPlusPlugin extends ExtraPlugin {

    public CbPlusPlugin(Context context) {
        this(context, null);
    }

    public CbPlusPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CbPlusPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_plus;
    }

    @Override
    public final void onClicked() {
        // The base handler runs first, so the tap is reported only if the default click behaviour
        // finishes without throwing.
        super.onClicked();
        ImReportHolder.reporter.reportTapBanner(getActivity());
    }
}
