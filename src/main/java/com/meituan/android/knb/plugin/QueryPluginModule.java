/*
 * Per-page plugin module. On construction it reads the underscore-separated enabled-plugin list
 * from the page's startup params and resolves each name through PluginRegistry. Accepted plugins
 * are grouped into buckets by the single interface their class directly implements. getPlugins is
 * the PluginListProvider entry point used by QueryPluginHelper, and it returns the GatedPlugin
 * bucket only while the ParamsPluginConfig switch is on. The inherited config field is replaced
 * with a default ParamsPluginConfig when it is null.
 */
package com.meituan.android.knb.plugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.plugin.config.ParamsPluginConfig;
import com.meituan.android.knb.protocol.KnbBaseModule;
import com.meituan.android.knb.protocol.KnbPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class QueryPluginModule extends KnbBaseModule<ParamsPluginConfig> implements PluginListProvider {
    public final ArrayList<IKnbPlugin> plugins = new ArrayList<>();

    public QueryPluginModule(@NonNull KnbContextImpl context) {
        super(context);
        // The KnbPage is cast to StartupParams, so any other KnbPage type would throw
        // ClassCastException here.
        KnbPage startupParams = context.getStartupParams();
        if(startupParams != null) {
            String enabledPlugins = ((StartupParams)startupParams).getEnabledPlugins();
            if (!TextUtils.isEmpty(enabledPlugins)) {
                // For example, "A_B" resolves A and then B. Names missing from the registry give
                // null and are skipped.
                for (String plugin : enabledPlugins.split("_")) {
                    IKnbPlugin knbPlugin = PluginRegistry.getInstance().getPlugin(plugin);
                    if(knbPlugin != null){
                        synchronized (this) {
                            // An instance that was already added is skipped, so a name repeated in
                            // the list adds its plugin once.
                            if(plugins.contains(knbPlugin)){
                                continue;
                            }
                            Class<?> interfaceClass = null;
                            Class<?>[] interfaces = knbPlugin.getClass().getInterfaces();
                            // getInterfaces lists only interfaces the class itself declares, not
                            // those of superclasses. A class declaring zero or several interfaces
                            // is rejected.
                            if (interfaces.length == 1) {
                                interfaceClass = interfaces[0];
                            }
                            if (interfaceClass == null || !IKnbPlugin.class.isAssignableFrom(interfaceClass)) {
                                continue;
                            }
                            // GatedPlugin 需要开关打开才会启用
                            if (GatedPlugin.class.isAssignableFrom(interfaceClass)
                                && !(config == null ? (config = new ParamsPluginConfig()) : config).paramsPluginSwitch) {
                                // Gated plugins are dropped here when the switch is off, and
                                // getPlugins checks the switch again when it is called.
                                continue;
                            }
                        }
                        // The interface is looked up again outside the lock. The checks above have
                        // already confirmed it is a single IKnbPlugin subtype.
                        Class<?> interfaceClass = null;
                        Class<?>[] interfaces = knbPlugin.getClass().getInterfaces();
                        if (interfaces.length == 1) {
                            interfaceClass = interfaces[0];
                        }
                        if(interfaceClass != null){
                            // Buckets are keyed by interface class, so GatedPlugin implementations
                            // land under GatedPlugin.class, which is the key getPlugins reads.
                            List<IKnbPlugin> knbPlugins = pluginsByType.get(interfaceClass); // 从映射中获取相应的列表
                            if (knbPlugins == null) { // 如果列表不存在，创建一个新的列表并添加到映射中
                                knbPlugins = new ArrayList<>();
                                pluginsByType.put(interfaceClass, knbPlugins);
                            }
                            knbPlugins.add(knbPlugin);
                            plugins.add(knbPlugin);
                        }
                    }
                }
            }
        }
    }

    /**
     * Although declared after the constructor, this field is initialized before the constructor
     * body runs, right after super(context). The map is therefore ready when the body fills it.
     */
    public final HashMap<Class<?>, List<IKnbPlugin>> pluginsByType = new HashMap<>();

    @NonNull
    @Override
    public List<IKnbPlugin> getPlugins() {
        //先判断是否是GatedPlugin
        if (GatedPlugin.class.isAssignableFrom(GatedPlugin.class)
            && !(config == null ? (config = new ParamsPluginConfig()) : config).paramsPluginSwitch) {
            // With the switch off, callers receive an immutable empty list.
            return Collections.emptyList();
        } else {
            // Returns the module's own bucket list rather than a copy, so any change a caller
            // makes alters the module's state.
            List<IKnbPlugin> plugins = pluginsByType.get(GatedPlugin.class);
            return plugins == null ? Collections.emptyList() : plugins;
        }
    }

    @NonNull
    @Override
    public final Class<ParamsPluginConfig> getConfigClass() {
        return ParamsPluginConfig.class;
    }
}
