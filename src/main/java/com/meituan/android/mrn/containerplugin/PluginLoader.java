/*
 * Builds the list of configurable plugins for a configuration string. Each named plugin bean is
 * created either from the built-in class table, which gives it the bean's config, or from the
 * service loader, which must yield an instance. The list then passes through a grouping step and
 * may be topped up with default plugin instances for keys not already present.
 */
package com.meituan.android.mrn.containerplugin;

import android.text.TextUtils;

import com.meituan.android.mrn.containerplugin.config.PluginBean;
import com.meituan.android.mrn.containerplugin.config.PluginConfigProvider;
import com.meituan.android.mrn.containerplugin.plugin.MinVersionPlugin;
import com.meituan.android.mrn.containerplugin.plugincore.ConfigurablePlugin;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PluginLoader {
    /**
     * Maps plugin names to classes for plugins created by reflection. The static block below fills
     * it.
     */
    public static final HashMap pluginClasses = new HashMap();
    /**
     * Holds default plugin classes that are added only when the grouped map contains "Loading". It
     * is public and is not filled in this class.
     */
    public static final HashMap defaultPluginClasses = new HashMap();

    static {
        pluginClasses.put("MinVersionPlugin", MinVersionPlugin.class);
    }

    public static ArrayList loadPlugins(String pluginConfig) {
        List<PluginBean> pluginBeans = PluginConfigProvider.INSTANCE.getPluginBeans(pluginConfig);
        // A missing bean list for the config yields null, while an empty bean list yields an empty
        // list.
        if (pluginBeans == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (PluginBean pluginBean : pluginBeans) {
            String name = pluginBean.name;
            if (pluginClasses.containsKey(name)) {
                Class cls = (Class) pluginClasses.get(name);
                try {
                    // newInstance needs an accessible no-argument constructor. If reflection
                    // fails, the plugin is left out without any error.
                    ConfigurablePlugin newInstance = (ConfigurablePlugin) cls.newInstance();
                    newInstance.setConfig(pluginBean.config);
                    arrayList.add(newInstance);
                } catch (IllegalAccessException unused) {
                } catch (InstantiationException unused2) {
                }
            } else {
                // Names not in the table go to the service loader, and a null or empty result
                // throws an exception naming the plugin.
                List load = ServiceLoader2.load(ConfigurablePlugin.class, name);
                if (load == null || load.size() <= 0) {
                    throw new RuntimeException(androidx.camera.core.c.a(name, " is not exist"));
                }
                arrayList.add(load.get(0));
                if (load.size() > 1) {
                    // More than one match also throws, after the first match was already added to
                    // the local list, so no list is returned.
                    throw new RuntimeException(androidx.camera.core.c.a(name, " is not exist"));
                }
            }
        }
        if (arrayList.size() <= 0) {
            return arrayList;
        }
        Iterator it = arrayList.iterator();
        HashMap hashMap = new HashMap();
        while (it.hasNext()) {
            ConfigurablePlugin configurablePlugin = (ConfigurablePlugin) it.next();
            // The grouping key is always null, so no plugin is grouped here
            if (!TextUtils.isEmpty(null)) {
                if (((ConfigurablePlugin) hashMap.get(null)) == null) {
                    hashMap.put(null, configurablePlugin);
                }
                it.remove();
            }
        }
        // Plugins kept in the map are appended after the ungrouped ones, so grouped plugins come
        // last.
        arrayList.addAll(hashMap.values());
        if (hashMap.containsKey("Loading")) {
            // Each default class whose key is not in the map is instantiated and appended, and
            // classes that fail to instantiate are skipped.
            for (Map.Entry entry : (Set<Map.Entry>) defaultPluginClasses.entrySet()) {
                if (!hashMap.containsKey((String) entry.getKey())) {
                    Class cls2 = (Class) entry.getValue();
                    try {
                        arrayList.add((ConfigurablePlugin) cls2.newInstance());
                    } catch (IllegalAccessException unused3) {
                    } catch (InstantiationException unused4) {
                    }
                }
            }
        }
        return arrayList;
    }
}
