/*
 * Plugin that, once init is called, registers a fixed table of bridge names with BridgeManager2.
 * It reports an empty container list, yet canSupportContainer returns true for any name.
 */
package com.meituan.android.recce.common.bridge;

import android.content.Context;

import com.meituan.android.recce.bridge.BridgeManager2;
import com.meituan.android.recce.common.bridge.env.GetEnvBridge;
import com.meituan.android.recce.common.bridge.eventCenter.PostEventBridge;
import com.meituan.android.recce.common.bridge.knb.KnbRecceBridge;
import com.meituan.android.recce.common.bridge.request.RecceGeneralNetworkRequestApi;
import com.meituan.android.recce.common.bridge.storage.ClearStorageBridge;
import com.meituan.android.recce.common.bridge.storage.GetStorageBridge;
import com.meituan.android.recce.common.bridge.storage.RemoveStorageBridge;
import com.meituan.android.recce.common.bridge.storage.SetStorageBridge;
import com.meituan.android.recce.common.bridge.msi.MsiBridgeModule;
import com.meituan.android.recce.plugin.BasePlugin;

import java.util.HashMap;

public class RecceBridgePlugin extends BasePlugin {
    @Override
    public final String getPluginName() {
        return "RecceBridgePlugin";
    }

    @Override
    public final String getPluginVersion() {
        // Same literal as EnvInfo.recceVersion; changing one does not change the other.
        return "1.32.7.0";
    }

    @Override
    public final String[] getSupportedContainers() {
        return new String[0];
    }

    @Override
    public final boolean canSupportContainer(String s) {
        return true;
    }

    @Override
    public final void init(Context context) {
        // Passes the table object itself, not its map. Each getBridges call builds a fresh
        // HashMap, so callers never share one map instance.
        BridgeManager2.registerBridges(new BridgeTable());
    }

    /** Maps bridge names to the classes that implement them. */
    public static final class BridgeTable {
        /**
         * Thirteen names, each mapped to the class that implements it. The keys are case-sensitive
         * strings, so "KNB" and "Request" must be looked up with that exact casing.
         */
        public final HashMap getBridges() {
            HashMap map = new HashMap();
            map.put("env", GetEnvBridge.class);
            map.put("KNB", KnbRecceBridge.class);
            map.put("notifyError", ReceivedErrorBridge.class);
            map.put("canIUse", CanIUseBridge.class);
            map.put("publish", PostEventBridge.class);
            map.put("setStorage", SetStorageBridge.class);
            map.put("getStorage", GetStorageBridge.class);
            map.put("clearStorage", ClearStorageBridge.class);
            map.put("removeStorage", RemoveStorageBridge.class);
            map.put("Request", RecceGeneralNetworkRequestApi.class);
            map.put("MSI", MsiBridgeModule.class);
            map.put("openPage", OpenPageBridge.class);
            map.put("closePage", ClosePageBridge.class);
            map.size();
            return map;
        }
    }
}
