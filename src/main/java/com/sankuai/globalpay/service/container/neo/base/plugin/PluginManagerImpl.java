/*
 * Keeps a static registry of plugin instances keyed by registered name and answers which of them
 * apply to a container. loadPlugins replaces the registry with a fresh map and fills it from the
 * names that servicesMap lists under the NeoPlugin class name, storing one instance per name.
 * getPlugins only reads that map, so until loadPlugins runs it sees whatever the initial empty map
 * holds. With no context every non-null registered plugin is returned; with a context only the
 * names in that container's config are looked up, in config order.
 */
package com.sankuai.globalpay.service.container.neo.base.plugin;

import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin;
import com.sankuai.globalpay.service.container.neo.protocol.plugin.PluginMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 插件管理(插件实现)
 */
public final class PluginManagerImpl implements PluginMarker {
    /**
     * 所有插件
     */
    public static HashMap pluginMap = new HashMap();

    /**
     * 查询容器已加载的插件，context 为 null 时返回全部插件
     */
    public final ArrayList getPlugins(NeoFrameworkContext context) {
        // A null context asks for every loaded plugin regardless of container config; null map
        // values are skipped so the list holds only real instances.
        if (null == context) {
            ArrayList containerPluginList = new ArrayList();
            for (Map.Entry<String, NeoPlugin> entry : (Set<Map.Entry<String, NeoPlugin>>) pluginMap.entrySet()) {
                if (entry.getValue() != null) {
                    containerPluginList.add(entry.getValue());
                }
            }
            return containerPluginList;
        }
        // Names in getPluginNames with no registered plugin are dropped silently, and a name
        // listed twice adds the same instance twice; for example names [loading, nsf, foo] with
        // only loading and nsf registered yield a two-element list.
        NeoConfig neoConfig = context.getCameraInternal().getConfig();
        ArrayList containerPluginList = new ArrayList();
        for (String pluginName : neoConfig.getPluginNames()) {
            NeoPlugin containerPlugin = (NeoPlugin) pluginMap.get(pluginName);
            if (containerPlugin != null) {
                containerPluginList.add(containerPlugin);
            }
        }

        // Only the context path passes the selected list, rendered through Arrays.toString, to j.
        NeoFramework.getContext().getYodaAction().getMrnLogger()
                .j("containerPluginList:" + Arrays.toString(containerPluginList.toArray()),
                        new String[]{"PluginManager"});

        return containerPluginList;
    }

    /**
     * 重新加载所有已注册的容器生命周期插件
     */
    public final void loadPlugins() {
        // A new map is assigned rather than the old one cleared, so after a reload any name no
        // longer reported is gone from the registry.
        pluginMap = new HashMap();
        Map servicesMap = com.sankuai.meituan.serviceloader.c.servicesMap();
        // Keyed by the fully qualified NeoPlugin class name; only the keys of this inner map (the
        // registered names) are used below, not the classes.
        Map pluginTypeMap = (Map) servicesMap.get(NeoPlugin.class.getName());

        NeoFramework.getContext().getYodaAction().getMrnLogger()
                .j("PluginManagerImpl init " + pluginTypeMap, new String[]{"PluginManager"});

        // A missing or empty entry leaves the registry as the fresh empty map.
        if (pluginTypeMap == null || pluginTypeMap.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Class<?>> implEntry : (Set<Map.Entry<String, Class<?>>>) pluginTypeMap.entrySet()) {
            String name = implEntry.getKey();
            List containerPluginList = com.sankuai.meituan.serviceloader.c.load(NeoPlugin.class, name);
            // Names whose load result is null or empty are skipped; otherwise the first element of
            // another load call for the same name is stored.
            if (containerPluginList == null || containerPluginList.isEmpty()) {
                continue;
            }
            pluginMap.put(name, com.sankuai.meituan.serviceloader.c.load(NeoPlugin.class, name).get(0));
        }
    }
}
