/*
 * Turns a monitoring event into a ReportData after checking the other_business rule. Its
 * reportJson holds businessInfo, reportType, any provider data for the page and a version tag.
 * extractBelong supplies the value passed as pageName. mergeProviderData later fills in provider
 * data for reports built while it was missing. A JSON failure in either method turns the report
 * into a non-normal skyeye_check toJsonError report.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.camera.camera2.internal.s0;
import androidx.camera.camera2.internal.t0;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public final class ReportDataParse {
    /**
     * Returns the map's belong value. It falls back to SkyeyeManager.getProcessName() when the map
     * is null or empty, belong is absent or empty, or belong is not a String, which raises a
     * caught ClassCastException. For example, {belong: "pay"} gives "pay". For business
     * sdk_skyeye, belong is removed from the caller's own map, so it no longer appears in the
     * businessInfo that buildReportData serializes.
     */
    public static String extractBelong(String business, Map map) {
        String belong = "";
        if (map != null && map.size() > 0) {
            try {
                belong = (String) map.get("belong");
            } catch (Exception e) {
                return TextUtils.isEmpty(belong) ? SkyeyeManager.getProcessName() : belong;
            }
            try {
                if (TextUtils.equals(business, "sdk_skyeye")) {
                    map.remove("belong");
                }
            } catch (Exception e) {
            }
        }
        return TextUtils.isEmpty(belong) ? SkyeyeManager.getProcessName() : belong;
    }

    /**
     * Returns null only when SkyeyeManager is initialized and the other_business rule refuses this
     * normal level. Provider data is looked up by pageName, and provider keys can overwrite
     * reportType or businessInfo in the map.
     */
    public static ReportData buildReportData(String business, String module, String reportType, String describe, Map businessInfo, boolean normal, String pageName, SkyeyeMonitorImpl.ProviderDataSource provider) {
        boolean allowed = RuleManager.getInstance().shouldReport("other_business", normal);
        String json = null;
        if (!allowed && SkyeyeManager.isInitialized()) {
            if (SkyeyeManager.enabled) {
                System.out.println(t0.b("Bussiness-Monitor:Report-Block:[module:", module, "],[type:", reportType, "]"));
            }
            return null;
        }
        ReportData data = new ReportData(2);
        data.setPageName(pageName);
        HashMap reportMap = new HashMap();
        if (businessInfo != null && businessInfo.size() > 0) {
            reportMap.put("businessInfo", businessInfo);
        }
        reportMap.put("reportType", reportType);
        if (provider != null) {
            HashMap providerData = provider.getProviderData(pageName);
            // A null provider map means the data is not ready. The report is flagged so
            // flushCachedReports merges it later.
            if (providerData == null) {
                data.setProviderDataNeedReport(true);
            } else {
                reportMap.putAll(providerData);
            }
        }
        // Put after the provider data, so a provider key of the same name cannot replace it.
        reportMap.put("skyeyeVersion", "1.1.51-businessonly");
        try {
            json = new GsonBuilder().disableHtmlEscaping().create().toJson(reportMap);
        } catch (Throwable ex) {
            // After a failure, json stays null, so the check below returns this error report
            // unchanged.
            data.setNormal(false);
            data.setBusiness("skyeye_check");
            data.setModule("SkyeyeMonitorImpl");
            data.setType("toJsonError");
            data.setDescribe("AssertionError");
            data.setReportJson(s0.b("business:", business, ",module:", module, ",type:").append(reportType).toString());
        }
        // This is reached empty only through the catch, since Gson writes at least {} for a map.
        if (TextUtils.isEmpty(json)) {
            return data;
        }
        data.setNormal(normal);
        data.setBusiness(business);
        data.setModule(androidx.browser.trusted.h.c("skyeye_", module));
        data.setType(reportType);
        data.setDescribe(describe);
        data.setReportJson(json);
        return data;
    }

    /**
     * Parses reportJson back into a map, lays the provider's current data for pageName over it,
     * and writes it back. Only JsonSyntaxException is caught; a null provider map makes putAll
     * throw NullPointerException to the caller.
     */
    public static void mergeProviderData(ReportData data, SkyeyeMonitorImpl.ProviderDataSource provider) {
        try {
            Map map = (Map) com.sankuai.meituan.abtestv2.GsonProvider.getInstance().getGson().fromJson(data.reportJson, new TypeToken<Map<Object, Object>>() {
            }.getType());
            map.putAll(provider.getProviderData(data.pageName));
            data.setReportJson(new GsonBuilder().disableHtmlEscaping().create().toJson(map));
        } catch (JsonSyntaxException e) {
            data.setNormal(false);
            // reportJson is built first because the following lines overwrite business, module and
            // type.
            data.setReportJson("business:" + data.business + ",module:" + data.module + ",type:" + data.type);
            data.setBusiness("skyeye_check");
            data.setModule("SkyeyeMonitorImpl");
            data.setType("toJsonError");
            data.setDescribe("AssertionError");
        }
    }

    @Keep
    public static final class ReportData {
        /**
         * Values for origin; buildReportData uses 2, FROM_SNIFFER.
         */
        static final int FROM_BABEL = 1;
        static final int FROM_SNIFFER = 2;
        String babelJson;
        /**
         * Set when provider data was unavailable at build time.
         */
        boolean needReportProviderData;
        /**
         * Chooses scheduled or smell dispatch in ReportCacheManager.
         */
        boolean normal;
        String pageName;
        String reportJson = "";
        String business = "";
        String module = "";
        String type = "";
        String describe = "";
        int weight = 1;
        int origin;

        public ReportData(int origin) {
            this.origin = origin;
        }

        public void setBabelMap(String babelJson) {
            this.babelJson = babelJson;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setNormal(boolean normal) {
            this.normal = normal;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setProviderDataNeedReport(boolean needReportProviderData) {
            this.needReportProviderData = needReportProviderData;
        }

        public void setReportJson(String reportJson) {
            this.reportJson = reportJson;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
