/*
 * Supplies the ad SDK with location parameters and a network name, as the listener that
 * MadsInitializer sets. It keeps that initializer only to reach its Application.
 */
package com.sankuai.sailor.ad.mads;

import com.dianping.nvtunnelkit.utils.NetUtils;
import com.sankuai.mads.AdInfoSource;
import com.sankuai.sailor.ad.utils.CompassManager;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class MadsInfoProvider implements AdInfoSource {
    public final MadsInitializer initializer;

    public MadsInfoProvider(MadsInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    @NotNull
    public final HashMap getParams() {
        // The map stays empty when no compass info is available. Otherwise c1 holds the region, c2
        // the city id and c3 an empty string.
        HashMap map = new HashMap();
        I18nCompassInfo s = CompassManager.getInstance().getCompassInfo();
        if (s != null) {
            map.put("c1", s.region);
            map.put("c2", s.cityId);
            map.put("c3", "");
        }
        return map;
    }

    @Override
    @NotNull
    public final String getName() {
        // The name is the current network label for the application.
        return NetUtils.getNetworkLabel(this.initializer.application);
    }
}
