/*
 * Holds the risk-control configuration in a lazily created singleton and answers two questions:
 * whether the feature is on, and whether a URL falls under it. The JSON comes from the guard SDK's
 * getRiskConfig. refreshConfig compares it with the last string kept in riskConfigJson and calls
 * updateConfig to reparse it with Gson only when it changed, so configInfo and riskConfigJson move
 * together. isMapiEnabled, and callers of isRiskDomainUrl, refresh first, so each check sees the
 * newest config string.
 */
package com.meituan.android.risk.mapi.strategy;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.modules.network.f;
import com.google.gson.Gson;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.risk.mapi.bean.RiskConfigInfo;
import com.meituan.android.risk.mapi.monitor.log.RiskLogger;

public final class RiskStrategyManager {

    /**
     * Created on the first getInstance call, under lock.
     */
    public static RiskStrategyManager instance = null;
    public static final Object lock = new Object();

    // Risk配置信息
    public String riskConfigJson = null;
    public RiskConfigInfo configInfo = null;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building one.
     */
    public static RiskStrategyManager getInstance() {
        if (instance == null) {
            // 解决多线程访问问题
            synchronized (lock) {
                if (instance == null) {
                    instance = new RiskStrategyManager();
                }
            }
        }
        return instance;
    }

    public RiskStrategyManager() {
        riskConfigJson = null;
        configInfo = null;
    }

    /**
     * 开关启用状态
     */
    public boolean isMapiEnabled(Context context) {
        // With no context it falls back to f.d(); if that is also null it answers true without
        // refreshing.
        if (context == null) {
            context = f.d();
            if (context == null) {
                return true;
            }
        }
        // 每次获取开关状态时，判断配置信息是否被更新，及时生效
        refreshConfig(context);

        // Copied to a local so the null checks and the read use the same object even if a refresh
        // swaps configInfo; a missing config or a missing available section means enabled.
        RiskConfigInfo config = configInfo;
        if (config != null && config.available != null) {
            return config.available.mapi;
        }
        return true;
    }


    /**
     * A URL qualifies only if its host ends with some white_host entry, equals no black_host
     * entry, and the full URL starts with no black_url prefix. Example: host "a.example.com"
     * matches white entry "example.com" and passes if black_host lacks "a.example.com". An empty
     * or null white list gives false.
     */
    public synchronized boolean isRiskDomainUrl(String urlString) {

        if (configInfo == null || TextUtils.isEmpty(urlString)) {
            return false;
        }

        Uri uri = null;
        try {
            uri = Uri.parse(urlString);
        } catch (Exception e) {
            RiskLogger.log("RiskStrategyManager", "parse url error " + e.getMessage());
        }
        if (null == uri) {
            return false;
        }

        // A URL without a host yields null here; the endsWith call then throws, the exception is
        // caught below, and the result is false.
        String host = uri.getHost();

        try {

            boolean hitWhite = false;
            if (null != configInfo.white_host && configInfo.white_host.size() > 0) {
                for (int i = 0; i < configInfo.white_host.size(); i++) {
                    if (host.endsWith(configInfo.white_host.get(i))) {
                        hitWhite = true;
                    }
                }
            }

            if (!hitWhite) {
                return false;
            }

            boolean hitBlackHost = false;
            if (null != configInfo.black_host && configInfo.black_host.size() > 0) {
                for (int i = 0; i < configInfo.black_host.size(); i++) {
                    if (host.equals(configInfo.black_host.get(i))) {
                        hitBlackHost = true;
                    }
                }
            }

            if (hitBlackHost) {
                return false;
            }

            boolean hitBlackUrl = false;
            if (null != configInfo.black_url && configInfo.black_url.size() > 0) {
                for (int i = 0; i < configInfo.black_url.size(); i++) {
                    if (urlString.startsWith(configInfo.black_url.get(i))) {
                        hitBlackUrl = true;
                    }
                }
            }
            return !hitBlackUrl;
        } catch (Exception e) {
            RiskLogger.log("RiskStrategyManager", "parse isRiskDomainUrl error " + e.getMessage());
        }
        return false;
    }


    /**
     * Empty input clears the parsed config and stores "" as the last JSON. On a parse error both
     * fields keep their old values and false is returned, so the next refresh sees a mismatch and
     * parses again.
     */
    public boolean updateConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            configInfo = null;
            riskConfigJson = "";
            return true;
        }
        try {
            configInfo = new Gson().fromJson(configJson, RiskConfigInfo.class);
            riskConfigJson = configJson;
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public synchronized void refreshConfig(Context context) {
        String newConfigJson = MTGuard.getRiskConfig();
        if (TextUtils.isEmpty(newConfigJson)) {
            // 新配置是空的
            if (!TextUtils.isEmpty(riskConfigJson)) {
                // 已有配置不为空，走数据重置流程
                updateConfig(newConfigJson);
            }
        } else {
            if (TextUtils.isEmpty(riskConfigJson)) {
                // 已有配置为空，直接设置成新配置
                updateConfig(newConfigJson);
            } else {
                // The comparison ignores case, so a new config that differs only in letter case is
                // not reparsed.
                if (!riskConfigJson.equalsIgnoreCase(newConfigJson)) {
                    // 已有配置和新配置不同，走数据重置流程
                    updateConfig(newConfigJson);
                }
            }
        }
    }
}
