package com.sankuai.sailor.oversea.im.plugin.outer;

import android.content.Intent;

/**
 * A chat plugin that QuickActionPlugin shows as an item of its quick action bar, outside the
 * plugin panel.
 */
public interface OuterPlugin {
    int getOuterPluginIcon();

    String getOuterPluginName();

    void onClicked();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
