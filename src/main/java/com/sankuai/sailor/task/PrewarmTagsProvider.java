/*
 * Supplies the compass city id and region from CompassInfoProvider as tag variables for the
 * opt-path layout loader, reading both fresh on each getTags call.
 */
package com.sankuai.sailor.task;

import com.meituan.android.dynamiclayout.controller.variable.Taggable;
import com.sankuai.meituan.mapsdk.provider.CompassInfoProvider;

import java.util.HashMap;

public final class PrewarmTagsProvider implements Taggable {
    @Override
    public final HashMap getTags() {
        final HashMap hashMap;
        (hashMap = new HashMap()).put("compass_cityid", CompassInfoProvider.getInstance().getCityId());
        hashMap.put("compass_region", CompassInfoProvider.getInstance().getRegion());
        return hashMap;
    }
}
