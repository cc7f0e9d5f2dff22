/*
 * Exposes the locate plugin through the OuterPlugin interface. Constructors pass through to
 * LocatePlugin, and the outer icon and name are the inherited plugin icon and name.
 */
package com.sankuai.sailor.oversea.im.plugin.outer;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.sankuai.sailor.oversea.im.plugin.LocatePlugin;

public class LocateOuterPlugin extends LocatePlugin implements OuterPlugin {
    public LocateOuterPlugin(Context context) {
        super(context);
    }

    public LocateOuterPlugin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LocateOuterPlugin(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public int getOuterPluginIcon() {
        return super.getPluginIcon();
    }

    @Override
    public String getOuterPluginName() {
        return getPluginName();
    }

    /**
     * This is overridden empty and final, so activity results delivered to this plugin are
     * ignored. LocatePlugin's own handling does not run here.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
    }
}
