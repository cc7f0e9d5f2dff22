package com.sankuai.sailor.baseadapter.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Props;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.HashMap;
import java.util.Set;

public final class UriUtils {

    /*
     接收内链跳转，target需要进行特殊处理
     eg: scheme://host/marketTransfer(path)/xxx(target)/xxx(params)
     */
    public static String getTargetPageUrl(Uri targetPage) {
        // Returns "" for null. With the traffic-haven switch on, only https links whose path
        // contains "/marketing/applaunch" are unwrapped to "inner_url"; other links fall through
        // to path rewriting.
        if (targetPage == null) {
            TunnelLogger.logRawTagged(BaselineState.getProps().appProps().appName(), "getTargetPageUrl fail, targetPage is null");
            return "";
        }
        String scheme = targetPage.getScheme();
        String host = targetPage.getHost();
        String path = targetPage.getPath();
        boolean hasTrafficHavenJump = HornConfigManager.getInstance().getHornAllConfig() != null &&
            HornConfigManager.getInstance().getHornAllConfig().optBoolean("key_traffic_haven_jump_host_opt", false);
        if (hasTrafficHavenJump) {
            //AppLaunch的时候，path特殊处理
            if (TextUtils.equals(scheme, "https") && path != null && path.contains("/marketing/applaunch")) {
                String url = targetPage.getQueryParameter("inner_url");
                if (TextUtils.isEmpty(url)) {
                    url = BaselineState.getProps().uriProps().buildSchemeHome();
                }
                return url.replace("/marketTransfer", "").replace("/markettransfer", "").replace("/external", "");
            }
        } else if ((TextUtils.equals(scheme, "https") && TextUtils.equals(host, CompassUtil.extractHost(CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getPrimaryUrlPair().first, (String) Props.UriProps.UrlPairs.getPrimaryUrlPair().second)))) || (TextUtils.equals(host,  CompassUtil.extractHost(CompassUtil.getPlatformHost((String) Props.UriProps.UrlPairs.getSecondaryUrlPair().first, (String) Props.UriProps.UrlPairs.getSecondaryUrlPair().second))) && path != null && path.contains("/marketing/applaunch"))) {
            String url = targetPage.getQueryParameter("inner_url");
            if (TextUtils.isEmpty(url)) {
                url = BaselineState.getProps().uriProps().buildSchemeHome();
            }
            return url.replace("/marketTransfer", "").replace("/markettransfer", "").replace("/external", "");
        }
        // A link without a path is returned unchanged.
        String targetPath = targetPage.getPath();
        if (TextUtils.isEmpty(targetPath)) {
            return targetPage.toString();
        }
        if (!targetPath.contains("/marketTransfer") && !targetPath.contains("/markettransfer")) {
            // This log is informational only; the rewrite below runs either way.
            TunnelLogger.logRawTagged(BaselineState.getProps().appProps().appName(), "getTargetPageUrl success, targetPage do not contain marketTransfer");
        }
        // Only the path is rewritten, so query and fragment are kept, e.g. "/marketTransfer/shop"
        // becomes "/shop".
        targetPath = targetPath.replace("/marketTransfer", "").replace("/markettransfer", "").replace("/external", "");
        return targetPage.buildUpon().path(targetPath).build().toString();
    }

    /**
     * Returns "" for empty input or a URL without a path. Otherwise returns the path with the same
     * segments removed as getTargetPageUrl.
     */
    public static String getTargetPagePath(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return "";
        }
        Uri targetPage = Uri.parse(pageUrl);
        String targetPath = targetPage.getPath();
        if (TextUtils.isEmpty(targetPath)) {
            return "";
        }
        targetPath = targetPath.replace("/marketTransfer", "").replace("/markettransfer", "").replace("/external", "");
        return targetPath;
    }

    /**
     * Never returns null. Copies only strings, boxed primitives, and MachMap or MachArray stored
     * as Serializable. Null values, nested Bundles, arrays and parcelables are dropped.
     */
    public static Bundle copyBundle(Bundle fraction) {
        Bundle bundle = new Bundle();
        if (fraction == null) {
            return bundle;
        }
        for (String key : fraction.keySet()) {
            Object object = fraction.get(key);
            if (object instanceof String) {
                bundle.putString(key, (String) object);
            } else if (object instanceof Integer) {
                bundle.putInt(key, (Integer) object);
            } else if (object instanceof Double) {
                bundle.putDouble(key, (Double) object);
            } else if (object instanceof Float) {
                bundle.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                bundle.putLong(key, (Long) object);
            } else if (object instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) object);
            } else if (object instanceof MachMap) {
                bundle.putSerializable(key, (MachMap) object);
            } else if (object instanceof MachArray) {
                bundle.putSerializable(key, (MachArray) object);
            }
        }
        return bundle;
    }

    /**
     * Matches "/machproalert" anywhere in the path, case-sensitively.
     */
    public static boolean isDaltaVoAlert(Uri uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (path != null && path.contains("/machproalert")) {
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive, unlike the stripping elsewhere here, which handles only the two exact
     * spellings "/marketTransfer" and "/markettransfer".
     */
    public static boolean isMarketTransfer(Uri targetPage) {
        if (targetPage == null || targetPage.getPath() == null) {
            return false;
        }
        String targetPath = targetPage.getPath().toLowerCase();
        return !TextUtils.isEmpty(targetPath) && targetPath.contains("/markettransfer");
    }

    /**
     * 上报 OpenEvent
     */
    public static void trackOpenEvent(Context context, Uri targetPageUri) {
        //渠道归因
        String from = targetPageUri.getQueryParameter("from");
        // targetPageUri must not be null. The channel event is sent only when "from" is present,
        // and a missing biz_id is sent as "".
        if (!TextUtils.isEmpty(from)) {
            HashMap<String, Object> channelInfoLaunch = new HashMap<>();
            channelInfoLaunch.put("channel_from", from);
            String bizId = targetPageUri.getQueryParameter("biz_id");
            channelInfoLaunch.put("biz_id", TextUtils.isEmpty(bizId) ? "" : bizId);
            JudasManualManager.EventBuilder channelEventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_0rljv22l_mv",
                "c_sailor_c_sr5uz0rh",
                AppUtil.generatePageInfoKey(context));
            channelEventBuilder.addLabels(channelInfoLaunch);
            channelEventBuilder.commitDefault();
        }

        //无界AppLaunch orPage
        if (TextUtils.equals(targetPageUri.getQueryParameter("openType"), "appLaunch")) {
            // Every query parameter except "inner_url" becomes a label, taking the first value
            // when a name repeats.
            HashMap<String, Object> ulsLabels = new HashMap<>();
            Set<String> keys = targetPageUri.getQueryParameterNames();
            for (String key : keys) {
                if (TextUtils.equals(key, "inner_url")) {
                    continue;
                }
                ulsLabels.put(key, targetPageUri.getQueryParameter(key));
            }
            JudasManualManager.EventBuilder ulsEventBuilder = JudasManualManager.createModelViewEventWithKey(
                    "b_sailor_c_gzl1f1f9_mv",
                    "c_sailor_c_32mehb2c",
                    AppUtil.generatePageInfoKey(context));
            ulsEventBuilder.addLabels(ulsLabels);
            ulsEventBuilder.commitDefault();
        }
    }
}
