/*
 * Immutable outcome of the page-load strategy; the constructor derives the final URL and startup
 * params once from the enabled and forceSsr flags. Enabled with forceSsr adds SSR query parameters
 * and merges configParams into the startup params. Enabled without forceSsr only runs the URL
 * through disableForceSsr. When disabled, both inputs are kept as given, and isEnabled reports SSR
 * only when both flags are set.
 */
package com.meituan.android.knb.pageLoadStrategy;

import android.net.Uri;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.RuntimeConfigUtils;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.protocol.KnbPage;

import java.util.HashMap;
import java.util.Map;

/**
 * KNB页面加载结果
 * 
 * <p>该类用于封装KNB页面加载策略的结果，包括是否启用SSR、最终URL和最终启动参数。</p>
 */

public final class KnbPageLoadResult {
    private final boolean enabled;
    private final boolean forceSsr;
    private final String reason;
    private final String reasonValue;
    private final String finalUrl;
    private final KnbPage startupParams;

    /**
     * 构造函数
     * 
     * @param enabled 是否使用加载策略
     * @param url 原始URL
     * @param originalStartupParams 原始启动参数
     * @param configParams 上层透传参数（仅在forceSsr=true时使用）
     */
    public KnbPageLoadResult(boolean enabled, boolean forceSsr, String reason, String reasonValue, String url, StartupParams originalStartupParams, Map<String, String> configParams) {
        this.enabled = enabled;
        this.forceSsr = forceSsr;
        this.reason = reason;
        this.reasonValue = reasonValue;
        
        // 生成最终URL
        String tempUrl = url;
        // If rewriting fails, or the rewritten URI is null, the original url is kept.
        if (enabled) {
            try {
                Uri originalUri = UriUtils.parseUriSafely(url);
                Uri resultUri = null;
                if (forceSsr) {
                    // The page URL keeps its own query and also receives mt_force_ssr=1 and
                    // knb_resource_offline=false.
                    HashMap<String, String> queryMap = new HashMap<String, String>() {{
                        put("mt_force_ssr", "1");
                        put("knb_resource_offline", "false");
                    }};

                    resultUri = UriUtils.mergeQueryParams(originalUri, queryMap);
                } else {
                    // A result that applies the strategy without choosing SSR still rewrites the
                    // URL through UriUtils.disableForceSsr instead of keeping it unchanged.
                    resultUri = UriUtils.disableForceSsr(originalUri);
                }
                if (resultUri != null) {
                    tempUrl = resultUri.toString();
                }
            } catch (Exception e) {
                KnbLog.e("knb_pageLoadStrategy", "KnbPageLoadResult", "generateFinalUrl error", e);
            }
        }
        this.finalUrl = tempUrl;
        
        // 生成最终启动参数
        KnbPage tempStartupParams = originalStartupParams;
        // configParams only reach the startup params in the forced-SSR case, and the callers pass
        // null otherwise. On an exception the original params are kept.
        if (this.enabled && this.forceSsr) {
            try {
                tempStartupParams = RuntimeConfigUtils.withExtras(originalStartupParams, configParams);
            } catch (Exception e) {
                KnbLog.e("knb_pageLoadStrategy", "KnbPageLoadResult", "generateFinalKnbStartupParams error", e);
            }
        }
        this.startupParams = tempStartupParams;
    }

    /**
     * 获取最终的启动参数
     * 
     * @return 启动参数
     */
    public KnbPage getStartupParams() {
        return startupParams;
    }

    /**
     * 获取最终的URL
     * 
     * @return 最终URL
     */
    public String getFinalUrl() {
        return finalUrl;
    }

    /**
     * 获取是否命中开启SSR的原因
     * 
     * @return SSR加载策略原因
     */
    public String getReason() {
        return reason;
    }

    /**
     * 获取是否命中开启SSR的原因的释义
     * 
     * @return SSR加载策略原因释义
     */
    public String getReasonValue() {
        return reasonValue;
    }

    /**
     * 获取是否启用SSR
     * 
     * @return 是否启用SSR
     */
    public boolean isEnabled() {
        // enabled alone is not enough; a result built with (true, false) reports false here.
        return enabled && forceSsr;
    }
}
