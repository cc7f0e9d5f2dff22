/*
 * Location quick-action plugin that uses the given label when it is non-empty. A null or empty
 * label falls back to the name reported by the parent plugin class.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.sailor.oversea.im.plugin.outer.LocateOuterPlugin;

public final class NamedLocatePlugin extends LocateOuterPlugin {
    public final String pluginName;

    public NamedLocatePlugin(Context context, String pluginName) {
        super(context);
        this.pluginName = pluginName;
    }

    @Override
    public final String getPluginName() {
        if (!TextUtils.isEmpty(pluginName)) {
            return pluginName;
        }

        return super.getPluginName();
    }
}
