package com.dianping.monitor.impl;

import android.net.Uri;

/**
 * Report URLs. The base is the endpoint a metric names, else the report URL of the monitor
 * config (the compass's Raptor URL); with neither there is no URL (null) and nothing is sent.
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    static String base(String fetchedUrl) {
        if (fetchedUrl != null && !fetchedUrl.isEmpty()) {
            return fetchedUrl;
        }
        String raptor = MonitorConfig.getReportUrl();
        return raptor == null || raptor.isEmpty() ? null : raptor;
    }

    public static String buildMetricUrl(String fetchedUrl, String unionId, String gzipflag) {
        String base = base(fetchedUrl);
        if (base == null) {
            return null;
        }
        return Uri.parse(base).buildUpon()
                .appendQueryParameter("unionId", unionId == null ? "" : unionId)
                .appendQueryParameter("gzip", gzipflag == null ? "0" : gzipflag)
                .build().toString();
    }

    public static String buildSpeedUrl(String appId) {
        String base = base(null);
        if (base == null) {
            return null;
        }
        return Uri.parse(base).buildUpon().appendPath("speed").appendQueryParameter("appId", appId).build().toString();
    }

    public static String buildCatUrl(int appId, String unionId) {
        String base = base(null);
        if (base == null) {
            return null;
        }
        return Uri.parse(base).buildUpon().appendPath("cat")
                .appendQueryParameter("appId", String.valueOf(appId))
                .appendQueryParameter("unionId", unionId == null ? "" : unionId)
                .build().toString();
    }
}
