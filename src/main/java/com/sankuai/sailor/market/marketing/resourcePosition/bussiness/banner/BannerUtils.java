/*
 * Static banner helpers that route a URL through the registered router service, read a boolean
 * login flag from input params, and send click metrics with labels converted to strings.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.banner;

import com.google.gson.JsonObject;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;
import java.util.Map;

public final class BannerUtils {

    /**
     * Looked up once when the class loads; openUrl uses it for every navigation.
     */
    public static final WMRouterModule.RouterService router = ServiceRegistryHolder.getInstance()
            .getService(WMRouterModule.RouterService.class);

    public static void openUrl(String url) {
        router.route(url, null, null, null);
    }

    /**
     * Returns true only when bundleUrl holds a value that Gson reads as true. A missing key, a
     * JSON null, or a value that cannot be read as a boolean all give false.
     */
    public static boolean parseBundleUrlFlag(JsonObject inputParams) {
        if (inputParams == null
                || !inputParams.has("bundleUrl")
                || inputParams.get("bundleUrl").isJsonNull()) {
            return false;
        }
        try {
            return inputParams.get("bundleUrl").getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    public static void reportClick(HashMap<String, Integer> attrs, Map<String, Object> tags) {
        // Copies the labels so that adding flexbox leaves the caller's map unchanged. Only String
        // and Number values are kept, so null values and other types are dropped.
        HashMap<String, Object> tmp = new HashMap<>(tags);
        tmp.put("flexbox", "1");
        HashMap<String, String> reportTags = new HashMap<>();
        for (Map.Entry<String, Object> entry : tmp.entrySet()) {
            String key = entry.getKey();
            Object o = entry.getValue();
            if (o instanceof String) {
                reportTags.put(key, (String) o);
            } else if (o instanceof Number) {
                reportTags.put(key, String.valueOf(o));
            }
        }
        MonitorReporter.getInstance().reportMetrics(attrs, reportTags);
    }
}
