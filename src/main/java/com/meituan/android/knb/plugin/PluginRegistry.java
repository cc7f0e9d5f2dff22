/*
 * Process-wide singleton that discovers IKnbPlugin implementations through ServiceLoader2 once, in
 * its constructor, and indexes them by plugin name. Only names in the fixed whitelist are kept,
 * and the first plugin found with a given name wins. QueryPluginModule resolves plugin names
 * against this registry through getPlugin.
 */
package com.meituan.android.knb.plugin;

import com.meituan.android.knb.common.KnbLog;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class PluginRegistry {

    /**
     * Arrays.asList gives a fixed-size list. Names must equal getPluginName exactly, including
     * letter case.
     */
    public static final List<String> whiteList = Arrays.asList(
        "waimaiQueryPlugin001",
        "BeamQueryPlugin001",
        "BeamQueryPlugin002",
        "pfbAddressQueryPlugin001",
        "BeamQueryPluginDcDeal",

        "waimaiMerchantQueryPlugin001",
        "sailorI18nPlugin001",
        "sailorLoadingPlugin001"
    );

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * registry to other threads.
     */
    public static volatile PluginRegistry instance = null;
    public final HashMap<String, IKnbPlugin> pluginMap = new HashMap<>();
    public final ArrayList<IKnbPlugin> plugins = new ArrayList<>();

    public static PluginRegistry getInstance() {
        if (instance == null) {
            synchronized (PluginRegistry.class) {
                if (instance == null) {
                    instance = new PluginRegistry();
                }
            }
        }
        return instance;
    }
    public PluginRegistry() {
        for (IKnbPlugin item : ServiceLoader2.load(IKnbPlugin.class, "")) {
            if (item == null) {
                continue;
            }
            synchronized (this) {
                // Duplicates are checked before the whitelist, so a second plugin with a
                // whitelisted name is only logged and then ignored.
                if(this.pluginMap.containsKey(item.getPluginName())){
                    KnbLog.i("knb_plugin", "KnbPluginRegistry", "Plugin " + item.getPluginName() + " has already been registered");
                }else if (!whiteList.contains(item.getPluginName())) {
                    KnbLog.i("knb_plugin", "KnbPluginRegistry", "Plugin " + item.getPluginName() + " is not in white list");
                }else {
                    this.pluginMap.put(item.getPluginName(), item);
                    KnbLog.i("knb_plugin", "KnbPluginRegistry", "Plugin " + item.getPluginName() + " has been registered");
                    // plugins keeps registration order, while pluginMap serves lookups by name.
                    this.plugins.add(item);
                }
            }
        }
    }

    /**
     * Locks on the registry so that reads are ordered with the locked writes in the constructor.
     * Unknown or null names give null.
     */
    public final IKnbPlugin getPlugin(String pluginName) {
        synchronized (this) {
            return pluginMap.get(pluginName);
        }
    }
}
