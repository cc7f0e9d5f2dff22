/*
 * Reads values from the region info service that DebugUtils provides and applies them to request
 * URLs. appendRegionParams adds region, cityId and appId to the query string, getRegionParams
 * returns the same three values as a map, and mapHost swaps the URL's host using a JSON table
 * stored under "DDPLUS.url". When the service is null, each method returns its input unchanged or
 * an empty map, and any key whose value is empty is skipped.
 */
package com.meituan.met.mercury.load.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.debug.DebugUtils;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;

import java.util.HashMap;

import org.json.JSONObject;

public final class RegionUrlUtils {

    /**
     * An empty key or an empty value adds no entry.
     */
    public static void putRegionParam(HashMap<String, String> regionParams, IRegionInfoService regionService, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String region = regionService.getValue(key);
        if (!TextUtils.isEmpty(region)) {
            regionParams.put(key, region);
        }
    }

    // 在 url 尾部增加 region, cityId, appId 参数信息
    public static String appendRegionParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        IRegionInfoService regionService = DebugUtils.getRegionInfoService();
        if (regionService == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!url.contains("?")) {
            sb.append("?");
        }
        String[] params = {"region", "cityId", "appId"};
        boolean seperate = false;
        // seperate tells whether the buffer already ends in a separator. "a?x=1" becomes
        // "a?x=1&region=R&cityId=C", while "a" first gains "?" and becomes "a?region=R&cityId=C";
        // values are appended as returned, without encoding.
        char lastChar = sb.charAt(sb.length() - 1);
        if (lastChar == '?' || lastChar == '&') {
            seperate = true;
        }
        for (String param : params) {
            String region = regionService.getValue(param);
            if (!TextUtils.isEmpty(region)) {
                if (!seperate) {
                    sb.append("&");
                }
                androidx.concurrent.futures.a_2.b(sb, param, "=", region);
                seperate = false;
            }
        }
        return sb.toString();
    }

    @NonNull
    public static HashMap<String, String> getRegionParams() {
        HashMap<String, String> regionParams = new HashMap<>();
        IRegionInfoService regionService = DebugUtils.getRegionInfoService();
        if (regionService == null) {
            return regionParams;
        }
        putRegionParam(regionParams, regionService, "region");
        putRegionParam(regionParams, regionService, "cityId");
        putRegionParam(regionParams, regionService, "appId");
        return regionParams;
    }

    public static String mapHost(String url) {
        IRegionInfoService regionService = DebugUtils.getRegionInfoService();
        if (regionService == null) {
            return url;
        }
        String urlMap = regionService.getValue("DDPLUS.url");
        if (TextUtils.isEmpty(urlMap)) {
            return url;
        }
        // Malformed JSON, or any other exception, leaves the URL as it was given.
        try {
            JSONObject jsonObject = new JSONObject(urlMap);
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String originalHost = host;
            // optString returns "" for a host missing from the table, and that leaves the URL
            // unchanged.
            String newHost = jsonObject.optString(originalHost);
            if (!TextUtils.isEmpty(originalHost) && !TextUtils.isEmpty(newHost)) {
                int hostIndex = url.indexOf(originalHost);
                if (hostIndex == -1) {
                    return url;
                }
                url = url.substring(0, hostIndex) + newHost + url.substring(hostIndex + originalHost.length());
            }
        } catch (Exception e) {
        }
        return url;
    }
}
