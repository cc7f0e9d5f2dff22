/*
 * Appends app, user, location and campaign query parameters to web URLs before they are loaded.
 * appendCommonQuery checks the URL in order: the page must carry a knb uid whose url set id
 * matches the URL, the URL must parse with an http or https scheme, and its host must end with a
 * trusted domain. Only then does it call buildCommonQueryParams. That method gathers values from
 * the KnbInitializer adapter, the remote core config, the network singletons and the privacy
 * filter, and keeps only non-empty values.
 */
package com.meituan.android.knb.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.url_set_id.UrlSetIdChecker;
import com.meituan.android.knb.core.config.KnbCoreConfig;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.protocol.KnbAppInfo;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.kernel.net.base.NetAnalyseInfoSingleton;
import com.sankuai.meituan.kernel.net.singleton.Net3Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用查询参数工具类
 * 提供URL参数添加和通用查询参数构建功能
 */
public final class CommonQueryUtils {

    // 可信域名列表
    public static final List<String> trustedDomains = Arrays.asList(
        ".meituan.com",
        "",
        ".sankuai.com",
        ".dianping.com",
        ""
    );

    /**
     * 在URL后追加通用查询参数
     * 只有http/https协议且属于可信域名的链接才会追加通用查询参数
     * @param page 当前页面
     * @param url 原始URL
     * @return 追加参数后的URL
     */
    public static String appendCommonQuery(KnbPage page, String url) {
        if (TextUtils.isEmpty(url) || page == null) {
            return url;
        }

        // The page is cast directly, so callers must pass a KnbPage that is also a StartupParams;
        // any other implementation throws ClassCastException here.
        StartupParams startupParams = (StartupParams) page;
        if (TextUtils.isEmpty(startupParams.getKnbUid()) || !UrlSetIdChecker.matchesUrlSetId(url, startupParams.getKnbUid())) {
            // Only append common query params for urlSetId in the whitelist
            return url;
        }

        Uri uri = UriUtils.parseUriSafely(url);
        if (uri == null) {
            return url;
        }
        String scheme = uri.getScheme();
        // Other schemes, such as file or custom app schemes, are returned untouched; the
        // comparison is case-sensitive, so an upper-case scheme is also left alone.
        if (TextUtils.isEmpty(scheme) || (!"http".equals(scheme) && !"https".equals(scheme))) {
            return url;
        }
        // 仅对可信域名追加
        String host = uri.getHost();
        for (String trustedDomain : trustedDomains) {
            // The non-empty entries start with a dot and are matched as a suffix, so
            // "i.meituan.com" matches ".meituan.com" while the bare "meituan.com" does not. Empty
            // entries are skipped, and the first match builds and appends the parameters once.
            if (host != null && !TextUtils.isEmpty(trustedDomain) && host.endsWith(trustedDomain)) {
                HashMap<String, String> params = buildCommonQueryParams(url);
                return UriUtils.appendQueryParams(url, params);
            }
        }
        return url;
    }

    /**
     * 构建通用查询参数
     *
     * @return 通用查询参数Map
     */
    public static HashMap<String, String> buildCommonQueryParams(String url) {
        // Remote config is read on every call, with a fresh KnbCoreConfig passed as the fallback;
        // its enableLocCityIdParam flag decides whether the platform value is sent at all.
        KnbCoreConfig config = KnbRemoteConfigManager.getInstance().getConfig(KnbCoreConfig.class, new KnbCoreConfig());

        KnbAppInfo adapter = KnbInitializer.getAdapter();
        String token = adapter.getToken();
        String uuid = adapter.getChannel();
        String cityId = adapter.getCityId();
        String platform = config.enableLocCityIdParam ? adapter.getPlatform() : "";
        String userId = adapter.getUserId();

        String utmSource = "";
        String utmContent = "";
        String utmCampaign = "";
        String versionName = "";
        Map<String, String> extraParams = adapter.getExtraParams();
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // For each utm field and for the version, a key present in the adapter's extra params wins
        // even if its value is null or empty, and that parameter is then left out below. Only
        // absent keys fall back to the network singletons or Net3Config.
        if (extraParams.containsKey("utm_source")) {
            utmSource = extraParams.get("utm_source");
        } else {
            utmSource = NetAnalyseInfoSingleton.getInstance().channel();
        }
        if (extraParams.containsKey("")) {
            versionName = extraParams.get("");
        } else {
            versionName = String.valueOf(NetAnalyseInfoSingleton.getInstance().versionCode());
        }
        if (extraParams.containsKey("utm_content")) {
            utmContent = extraParams.get("utm_content");
        } else {
            utmContent = Net3Config.getDesensitizeDeviceId();
        }
        if (extraParams.containsKey("utm_campaign")) {
            utmCampaign = extraParams.get("utm_campaign");
        } else {
            utmCampaign = NetAnalyseInfoSingleton.getInstance().utmCampaign();
        }

        // 查询失败时保持允许携带位置
        boolean privacyRegisteredLocation = true;
        try {
            // The filter returns a bit mask for this URL. For example, 3 keeps lat and lng because
            // bit 0 is set, while 2 clears it, so both become empty and are omitted from the map.
            long ret = Privacy.createNetFilter().supportedPrivacyTypesForURL(url);
            KnbLog.i("", "CommonQueryUtils", "privacyRegisteredLocation supportedPrivacyTypesForURL is " + ret);
            // 第0位表示位置类型
            privacyRegisteredLocation = (ret & 1L) != 0;
        } catch (Exception e) {
            KnbLog.i("", "CommonQueryUtils", "privacyRegisteredLocation exception is " + e);
        }

        String lat = privacyRegisteredLocation ? adapter.getLat() : "";
        String lng = privacyRegisteredLocation ? adapter.getLng() : "";

        // A new map is built on each call, and a key is added only when its value is non-empty, so
        // missing adapter values never appear as empty parameters in the URL.
        HashMap<String, String> commonQueryParams = new HashMap<>();

        if (!TextUtils.isEmpty(token)) {
            commonQueryParams.put("token", token);
        }
        if (!TextUtils.isEmpty(uuid)) {
            commonQueryParams.put("uuid", uuid);
        }
        if (!TextUtils.isEmpty(cityId)) {
            commonQueryParams.put("", cityId);
        }
        if (!TextUtils.isEmpty(platform)) {
            commonQueryParams.put("", platform);
        }
        if (!TextUtils.isEmpty(userId)) {
            commonQueryParams.put("userid", userId);
        }
        if (!TextUtils.isEmpty(lat)) {
            commonQueryParams.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lng)) {
            commonQueryParams.put("lng", lng);
        }
        if (!TextUtils.isEmpty(utmSource)) {
            commonQueryParams.put("utm_source", utmSource);
        }
        if (!TextUtils.isEmpty("android")) {
            commonQueryParams.put("utm_medium", "android");
        }
        if (!TextUtils.isEmpty(versionName)) {
            commonQueryParams.put("", versionName);
        }
        if (!TextUtils.isEmpty(utmContent)) {
            commonQueryParams.put("utm_content", utmContent);
        }
        if (!TextUtils.isEmpty(utmCampaign)) {
            commonQueryParams.put("utm_campaign", utmCampaign);
        }
        return commonQueryParams;
    }

}
