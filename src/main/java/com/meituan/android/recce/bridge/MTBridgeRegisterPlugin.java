/*
 * Plugin that adds no view managers and exactly one custom API, mapping "recce.raptor" to a
 * StatisticsBridgeHandler. It lists no containers but accepts any.
 */
package com.meituan.android.recce.bridge;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.plugin.BasePlugin;
import com.meituan.android.recce.statistics.bridge.StatisticsBridgeHandler;
import com.meituan.android.recce.views.base.viewmanager.RecceViewManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MTBridgeRegisterPlugin extends BasePlugin {

    @Override
    public final String[] getSupportedContainers() {
        return new String[0];
    }

    @Override
    public final boolean canSupportContainer(String s) {
        return true;
    }

    @Override
    public final String getPluginName() {
        return "MTBridgeRegisterPlugin";
    }

    @Override
    public final String getPluginVersion() {
        return "0.1.0";
    }

    @Override
    public final List<RecceViewManager> getViewManagers(RecceContextHost host) {
        // The shared empty list is immutable, so callers cannot add managers to it.
        return Collections.emptyList();
    }

    @Override
    public final Map<String, BaseBridge> getCustomApis() {
        // A new map and a new handler are built on each call, so a caller that changes the map
        // does not affect later calls.
        Map<String, BaseBridge> map = new HashMap<>();
        map.put("recce.raptor", new StatisticsBridgeHandler());
        return map;
    }
}
