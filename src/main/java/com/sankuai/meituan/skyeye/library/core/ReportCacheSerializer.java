/*
 * Converts ReportData to and from JSON strings for CipStorage, as used by
 * ReportCacheManager.saveToDisk. Both directions catch every Throwable and log only when
 * SkyeyeManager.enabled is set.
 */
package com.sankuai.meituan.skyeye.library.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.cipstorage.ObjectSerializer;

public final class ReportCacheSerializer implements ObjectSerializer {
    @Override // com.meituan.android.cipstorage.ObjectSerializer
    public final Object deserializeFromString(String json) {
        ReportDataParse.ReportData data;
        try {
            // Malformed text returns null to the storage layer instead of throwing.
            data = (ReportDataParse.ReportData) new Gson().fromJson(json, ReportDataParse.ReportData.class);
        } catch (Throwable t) {
            data = null;
            if (SkyeyeManager.enabled) {
                System.err.println("Bussiness-Monitor:Cache:deserialize:[ReportData:" + json + "]");
                data = null;
            }
        }
        return data;
    }

    @Override // com.meituan.android.cipstorage.ObjectSerializer
    public final String serializeAsString(Object value) {
        ReportDataParse.ReportData data = (ReportDataParse.ReportData) value;
        String json;
        try {
            // HTML escaping is off, so characters such as < > & = stay literal in the stored text.
            // On failure an empty string is stored.
            json = new GsonBuilder().disableHtmlEscaping().create().toJson(data);
        } catch (Throwable t) {
            json = "";
            if (SkyeyeManager.enabled) {
                System.err.println("Bussiness-Monitor:Cache:serialize:[ReportData:]");
                json = "";
            }
        }
        return json;
    }
}
