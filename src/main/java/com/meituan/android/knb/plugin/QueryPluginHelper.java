/*
 * Static helpers for the query plugins. collectPluginParams walks the plugins supplied by the
 * context's KNB_PLUGIN module and records start and end timestamps for each plugin name. It stores
 * that timing map on the context and returns the gathered parameters, or null when there are none.
 * appendQueryParams adds a parameter map to an HTTPS URL through UriUtils and leaves any other URL
 * unchanged.
 */
package com.meituan.android.knb.plugin;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;

import java.util.HashMap;
import java.util.List;

public final class QueryPluginHelper {

    /**
     * 收集所有插件的参数
     *
     * @param context KNB上下文
     * @param url     URL
     * @return 从所有插件收集的参数Map，如果没有参数则返回null
     */
    @Nullable
    public static HashMap<String, String> collectPluginParams(@NonNull KnbContextImpl context, @Nullable String url) {
        // The URL is parsed only to reject unparseable input; the Uri itself is not used
        // afterwards.
        Uri uri = UriUtils.parseUriSafely(url);
        if (uri == null) {
            return null;
        }

        // 获取插件模块
        KnbModule pluginModule = context.getModule(KnbModuleType.KNB_PLUGIN);
        // The instanceof check also rejects a null module.
        if (!(pluginModule instanceof PluginListProvider)) {
            return null;
        }

        // 获取所有插件（已过滤）
        List<IKnbPlugin> plugins = ((PluginListProvider) pluginModule).getPlugins();
        if (plugins == null || plugins.isEmpty()) {
            return null;
        }

        // 收集所有插件的参数，并记录每个插件的耗时
        HashMap<String, String> pluginsParams = new HashMap<>();
        HashMap<String, Object> paramsMap = new HashMap<>();
        for (IKnbPlugin plugin : plugins) {
            // Each plugin gets its own wall-clock entry, for example {start: 1000, end: 1003} for
            // a 3 ms call.
            HashMap<String, Object> timeMap = new HashMap<String, Object>() {{
                put("start", System.currentTimeMillis());
            }};
            try {
                if (plugin instanceof GatedPlugin) {
                }
            } catch (Exception e) {
                KnbLog.logWithContext(context, "knb_plugin", "QueryPluginHelper",
                        "Failed to merge parameters from plugin: "
                                + plugin.getClass().getSimpleName() + ", exception: " + e);
            } finally {
                // The finally block records the end time and stores the entry even when the plugin
                // throws. Plugins that share a name overwrite each other's entry.
                timeMap.put("end", System.currentTimeMillis());
                paramsMap.put(plugin.getPluginName(), timeMap);
            }
        }
        // The context receives the timing maps keyed by plugin name, even when no parameters were
        // gathered.
        context.setParams(paramsMap);
        return pluginsParams.isEmpty() ? null : pluginsParams;
    }

    /**
     * 将参数追加到URL中
     * 只有HTTPS的URL会被修改
     *
     * @param originalUrl 原始URL
     * @param params      要追加的参数
     * @return 修改后的URL，如果不符合条件则返回原始URL
     */
    @Nullable
    public static String appendQueryParams(@Nullable String originalUrl,
                                           @Nullable HashMap<String, String> params) {
        // A null or empty URL is returned as given, so null stays null.
        if (TextUtils.isEmpty(originalUrl)) {
            return originalUrl;
        }

        Uri uri = UriUtils.parseUriSafely(originalUrl);
        if (uri == null) {
            return originalUrl;
        }

        // 只处理HTTPS URL
        if (uri.getScheme() != null && UriUtils.isHttps(uri.getScheme())) {
            // 追加参数
            if (params != null && !params.isEmpty()) {
                // Only reached for a non-null HTTPS scheme with a non-empty map. Every other case
                // falls through to the original string.
                return UriUtils.appendQueryParams(originalUrl, params);
            }
        }

        // 不符合条件或无参数，返回原始URL
        return originalUrl;
    }
}
