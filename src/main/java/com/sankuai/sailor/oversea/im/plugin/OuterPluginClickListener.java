/*
 * Handles a tap on an outer plugin button. It reports the click through AopHelper, lets the plugin
 * run its onClicked action, and then records that plugin's name on the owning QuickActionPlugin as
 * the selected plugin.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.oversea.im.plugin.outer.OuterPlugin;

public final class OuterPluginClickListener implements View.OnClickListener {
    public final QuickActionPlugin quickActionPlugin;
    public final OuterPlugin plugin;

    public OuterPluginClickListener(QuickActionPlugin quickActionPlugin, OuterPlugin outerPlugin) {
        this.quickActionPlugin = quickActionPlugin;
        this.plugin = outerPlugin;
    }

    @Override
    public final void onClick(View view) {
        AopHelper.onViewClick(view);
        try {
            this.plugin.onClicked();
            // This runs only if onClicked returns normally. Any exception is swallowed, so the
            // previous selectedPluginName stays in place.
            this.quickActionPlugin.selectedPluginName = this.plugin.getOuterPluginName();
        } catch (Exception unused) {
        }
    }
}
