package com.sankuai.sailor.oversea.im.cb_im.plugin;

import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.oversea.im.plugin.outer.OuterPlugin;

public final class QuickActionClickListener implements View.OnClickListener {
    public final CbQuickActionPlugin plugin;
    public final OuterPlugin outerPlugin;

    public QuickActionClickListener(CbQuickActionPlugin cbQuickActionPlugin, OuterPlugin outerPlugin) {
        this.plugin = cbQuickActionPlugin;
        this.outerPlugin = outerPlugin;
    }

    @Override
    public final void onClick(View view) {
        OuterPlugin outerPlugin = this.outerPlugin;
        // Recorded before the action runs, so the click is tracked even if onClicked throws.
        AopHelper.onViewClick(view);
        try {
            outerPlugin.onClicked();
            // Set only after onClicked returns. Any exception is swallowed and leaves
            // selectedName unchanged.
            this.plugin.selectedName = outerPlugin.getOuterPluginName();
        } catch (Exception ignored) {
        }
    }
}
