/*
 * Helpers for the offline-bundle path of the web container. They decide whether a page may use an
 * offline bundle, turn a bundle's JSON resource list into OfflineRuleItem entries keyed by file
 * name, and wrap a local stream into a web resource response. getAvailableBundleId is the gate
 * that isOfflineBundleUpToDate relies on; that method then compares the newest locally cached
 * bundle version with the version published through Pike. Remote configs supply the blacklist and
 * the per-device-level stream timeouts. All methods are static and keep no state of their own.
 */
package com.meituan.android.knb.offline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dianping.titans.offline.util.MimeUtil;
import com.google.gson.Gson;
import com.meituan.android.knb.common.DeviceUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.pike.KnbPikeManager;
import com.meituan.android.knb.common.url_set_id.UrlSetIdChecker;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.offline.config.KnbOfflineBlacklistConfig;
import com.meituan.android.knb.offline.config.KnbOfflineConfig;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.mtwebkit.MTWebResourceResponse;
import com.sankuai.common.utils.CollectionUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 离线包工具类
 */
@SuppressWarnings("unchecked")
public final class OfflineUtils {

    /**
     * 检查离线包加载策略是否有效:
     * 1. 离线包已启用 (offlineEnabled)
     * 2. bundleId 不为空
     * 3. MTSI加载策略不为null (mtsiLoadStrategy != null)
     *
     * @param offlineEnabled   离线包是否启用
     * @param bundleId         包ID
     * @param mtsiLoadStrategy MTSI加载策略
     *
     * @return 是否有效
     */
    public static boolean isLoadStrategyValid(Boolean offlineEnabled, String bundleId, DDLoadStrategy mtsiLoadStrategy) {
        // The checks short-circuit from left to right, so bundleId and the strategy are only
        // looked at once offlineEnabled is true. For example, offline enabled with bundle "abc"
        // but a null strategy is still rejected.
        return offlineEnabled && !TextUtils.isEmpty(bundleId) && mtsiLoadStrategy != null;
    }


    /**
     * 构建离线包资源请求模型
     *
     * @param item   MTSI一条资源的json实例
     * @param bundle MTSI包实例
     *
     * @return 资源模型
     */
    public static OfflineRuleItem buildResourceInfo(JSONObject item, DDResource bundle) {
        // A null result tells buildResourceMap to skip this entry.
        if (item == null || bundle == null) {
            return null;
        }

        // 文件名
        String fileName = item.optString("fileName");
        // An entry without a fileName could not be keyed in the resource map, so it is dropped
        // here.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        // 文件请求用的URL
        String url = item.optString("url");

        // 是否移除路径参数
        boolean noQuery = item.optBoolean("noQuery");

        Gson gson = new Gson();

        // 文件headers
        String headersJson = item.optString("headers");
        // The headers field is a JSON object string parsed into an untyped map. The same map later
        // becomes the response headers passed to MTWebResourceResponse.
        HashMap headersMap = gson.fromJson(headersJson, HashMap.class);

        String contentType = (String) headersMap.get("Content-Type");
        // Only a Content-Type that contains "html" marks the resource as HTML. For example,
        // "text/html; charset=utf-8" sets isHtml, while "application/javascript" or an absent
        // header leaves it false.
        boolean isHtml = !TextUtils.isEmpty(contentType) && contentType.contains("html");
        // The MIME type stored on the item comes from MimeUtil, using the URL and the HTML flag,
        // not straight from the Content-Type header.
        String mimeType = MimeUtil.getDefaultMime(url, isHtml);

        OfflineRuleItem resourceInfo = new OfflineRuleItem();
        resourceInfo.setMimeType(mimeType);
        resourceInfo.setUrl(url);
        resourceInfo.setHeaders(headersMap);
        headersMap.get("Content-Type");

        // 真实文件路径
        resourceInfo.setLocalPath(bundle.getLocalPath());
        // 资源fileName
        resourceInfo.setFileName(fileName);

        String md5 = bundle.getMd5();
        String jsonRelaticePath = bundle.getName();
        String version = bundle.getVersion();

        return resourceInfo;
    }

    /**
     * 获取离线包资源请求结果
     *
     * @param fileInfo 离线包信息
     * @param stream   资源
     *
     * @return 资源请求响应
     */
    @NonNull
    public static MtsiCheckCallback createWebResourceResponse(OfflineRuleItem fileInfo, InputStream stream) {
        try {
            // The response is always status 200 "OK" with charset UTF-8. The stream is handed to
            // the response as is and is not read here.
            MTWebResourceResponse webResourceResponse = new MTWebResourceResponse(fileInfo.getMimeType(), "UTF-8",
                    200, "OK", fileInfo.getHeaders(), stream);
            return new MtsiCheckCallback(webResourceResponse);
        } catch (Exception e) {
            String error = "Exception while creating WebResourceResponse: " + Log.getStackTraceString(e);
            return new MtsiCheckCallback(error);
        }
    }

    /**
     * 构建离线包资源
     *
     * @param jsonArray 资源数组
     * @param bundle    离线包data
     *
     * @return 资源模型
     */
    public static HashMap buildResourceMap(JSONArray jsonArray, DDResource bundle) {
        // Untyped map from fileName to OfflineRuleItem. A null bundle yields an empty map rather
        // than null.
        HashMap resourceMap = new HashMap();
        if (bundle == null) {
            return resourceMap;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each entry is parsed on its own, and a malformed entry is swallowed by the empty
            // catch, so one bad item does not drop the rest.
            try {
                JSONObject itemObj = jsonArray.getJSONObject(i);
                OfflineRuleItem info = buildResourceInfo(itemObj, bundle);
                if (info != null) {
                    String key = info.getFileName();
                    if (!key.isEmpty()) {
                        // If two entries share a fileName, the later one replaces the earlier one.
                        resourceMap.put(key, info);
                    }
                }
            } catch (Exception e) {
            }
        }
        return resourceMap;
    }

    /**
     * 获取可用的离线包ID
     * 检查URL是否匹配bundle ID
     *
     * @param startupParams 启动参数
     * @param url           资源URL
     *
     * @return 可用的bundle ID，null表示不可用
     */
    public static String getAvailableBundleId(KnbPage startupParams, String url) {
        if (startupParams == null || TextUtils.isEmpty(url)) {
            KnbLog.w("knb_offline", "OfflineUtils", "getAvailableBundleId: startupParams is null or url is empty");
            return null;
        }

        // 获取bundleId
        String bundleId = ((StartupParams)startupParams).getKnbUid();
        String offlineId = ((StartupParams)startupParams).getOfflineId();

        if (!TextUtils.isEmpty(offlineId)) {
            bundleId = offlineId;
        }
        // The blacklist comes from remote config, with a new default instance (empty lists) as the
        // fallback.
        KnbOfflineBlacklistConfig blacklistConfig = KnbRemoteConfigManager.getInstance().getConfig(KnbOfflineBlacklistConfig.class, new KnbOfflineBlacklistConfig());
        if (blacklistConfig.isInBlacklist(bundleId)) {
            KnbLog.w("knb_offline", "OfflineUtils", "getAvailableBundleId: bundleId is in blacklist");
            return null;
        }

        // 验证 URL 与 bundleId 是否匹配
        boolean canHitBundle = false;
        if (!TextUtils.isEmpty(bundleId) && !TextUtils.isEmpty(url)) {
            try {
                // The URL must resolve to a URL set id exactly equal to the chosen bundle id. No
                // match, a different id, or an exception all end in null.
                String officalBundleId = UrlSetIdChecker.findMatchingUrlSetId(url, bundleId);
                if (!TextUtils.isEmpty(officalBundleId)) {
                    canHitBundle = officalBundleId.equals(bundleId);
                }
            } catch (Exception e) {
                KnbLog.e("knb_offline", "OfflineUtils", "checkBundleId failed", e);
            }
        }
        if (canHitBundle) {
            return bundleId;
        }
        return null;
    }

    /**
     * 解析 MTSI 加载策略.
     *
     * @param knbOfflineMode 离线加载模式
     *
     * @return 加载策略枚举
     */
    public static DDLoadStrategy parseLoadStrategy(String knbOfflineMode) {
        // Matching is exact and case-sensitive, so "NET_ONLY", an empty string and any unknown
        // mode all fall back to LOCAL_FIRST, as null does.
        if (knbOfflineMode == null) {
            KnbLog.w("knb_offline", "OfflineUtils", "knbOfflineMode is null, defaulting to LOCAL_FIRST");
            return DDLoadStrategy.LOCAL_FIRST;
        }

        switch (knbOfflineMode) {
            case "local_only":
                return DDLoadStrategy.LOCAL_ONLY;
            case "net_only":
                return DDLoadStrategy.NET_ONLY;
            case "net_first":
                return DDLoadStrategy.NET_FIRST;
            default:
                return DDLoadStrategy.LOCAL_FIRST;
        }

    }

    /**
     * 获取离线资源加载流超时时间
     *
     * @param knbContext       KNB上下文，用于获取设备等级
     * @param knbOfflineConfig 离线配置
     * @param packageName      包名称
     *
     * @return 超时时间（毫秒）
     */
    public static long getOfflineResourceTimeout(KnbContextImpl knbContext, KnbOfflineConfig knbOfflineConfig, String packageName) {
        // 150 ms is returned for a null config or empty package name, and after any exception.
        // Otherwise the name of the context's device level selects the per-level value inside the
        // config.
        try {
            if (knbOfflineConfig == null || TextUtils.isEmpty(packageName)) {
                return 150L;
            }
            // 从KnbOfflineConfig中获取超时时间设置
            long timeout = knbOfflineConfig.getResourceStreamTimeout(packageName, DeviceUtils.getDeviceLevel(knbContext).name());
            return timeout;
        } catch (Exception e) {
            KnbLog.errorWithContext(knbContext, "knb_offline", "OfflineUtils", "getOfflineResourceTimeout: 获取离线资源加载超时时间异常", e);
        }
        return 150L; // 默认150ms
    }

    /**
     * 从URI中获取不包含查询参数的URL
     *
     * @param uri 原始URI
     *
     * @return 不包含查询参数的URL
     */
    public static String getUrlFromUri(Uri uri) {
        return UriUtils.toStringWithoutQuery(uri);
    }

    /**
     * 检测该离线包是否在Pike预期之内
     *
     * @param url          请求URL
     * @param startupParams 启动参数
     * @param context      使用的上下文
     *
     * @return 如果离线包在Pike预期之内返回true，否则返回false
     */
    public static boolean isOfflineBundleUpToDate(String url, StartupParams startupParams, Context context) {
        // Failing to resolve an allowed bundle id counts as not up to date. The page-load strategy
        // reads that as the offline bundle being unavailable.
        String bundleId = OfflineUtils.getAvailableBundleId(startupParams, url);
        if (TextUtils.isEmpty(bundleId)) {
            return false;
        }
        // 获取本地包的版本
        // 调用DDLoad获取本地最新包版本
        String localCacheKey= androidx.browser.trusted.h.c("web_",bundleId);
        // Only the first element of the "web" loader's local resource list is used, and it is
        // treated as the newest version.
        List<DDResource> list  = DDLoaderManager.getLoader("web").getLocalResources(context, localCacheKey);

        String newestLocalYodaBundleVersion = null;

        if (CollectionUtils.isEmpty(list)) {
            KnbLog.d("knb_offline", "OfflineUtils", "getNewestLocalBundleVersion error:resources is null");
        } else if (list.size() > 0 && list.get(0) != null) {
            newestLocalYodaBundleVersion  = list.get(0).getVersion();
            KnbLog.i("knb_offline", "OfflineUtils", "getNewestLocalBundleVersion, newestVersion:" + newestLocalYodaBundleVersion );
        }

        // 本地无可用版本时视为不可用
        if (TextUtils.isEmpty(newestLocalYodaBundleVersion)) {
            return false;
        }


        // With no context there is no Pike lookup, so having any local version is enough to count
        // as up to date.
        if(context == null){
            return true;
        }

        String serverKey = androidx.browser.trusted.h.c("web_",bundleId);
        String serverVersion = KnbPikeManager.getInstance(context).getData(serverKey);
        // The versions are compared as exact strings, not ordered. Local "1.2.0" against Pike
        // "1.3.0" returns false, and so does a local version newer than Pike's.
        if(TextUtils.isEmpty(serverVersion)){
            // 无pike预期也视为可用
            return true;
        } else if (TextUtils.equals(newestLocalYodaBundleVersion, serverVersion)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查页面是否启用离线包.
     *
     * @param params 启动参数
     *
     * @return 如果页面启用离线包返回true，否则返回false
     */
    public static boolean isPageOfflineEnabled(KnbPage params) {
        if (params == null) {
            KnbLog.w("knb_offline", "OfflineUtils", "isPageOfflineEnabled: params is null");
            return false;
        }
        // The cast means params must really be a StartupParams; any other KnbPage implementation
        // throws ClassCastException.
        return ((StartupParams) params).isOfflineEnabled();
    }

    public static boolean isInPreloadBlacklist(String url) {
        // Exact membership of the whole URL string in the preload list. With the default config
        // the list is empty, so nothing is blocked.
        KnbOfflineBlacklistConfig blacklistConfig = KnbRemoteConfigManager.getInstance().getConfig(KnbOfflineBlacklistConfig.class, new KnbOfflineBlacklistConfig());
        return blacklistConfig.isInPreloadBlacklist(url);
    }
}
