package com.sankuai.sailor.kdoe.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.mrn.config.MRNUtils;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.module.EventCenter;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.compass.CompassStore;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.CompassRegionSource;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;
import com.sankuai.sailor.infra.commons.system.LaunchModeTracker;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.traffic.TrafficHavenGuideInfo;
import com.sankuai.sailor.traffic.url.UrlTransfer;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.HashMap;

import kotlin.text.Regex;

import org.json.JSONObject;

/**
 * Immediate task that starts KDOEStackGuardActivity with the link's target page URL and the
 * launching intent's extras.
 */
public final class OverHomeJumpTask extends ImmediateTask {

    public OverHomeJumpTask(final KDoeTaskState data) {
        super(data);
    }

    /**
     * Sends needJumpOverHome with value 0.0 and the skip reason. A null URI leaves out the uri
     * key, and a null entry id is sent as an empty string.
     */
    public static void reportSkip(final Uri uri, final String reason, final String entryId) {
        HashMap<String, String> params = new HashMap<>();
        if (uri != null) {
            params.put("uri", uri.toString());
        }
        params.put("reason", reason);
        params.put("kdoe_link", "1");
        params.put("entry_id", entryId != null ? entryId : "");
        TrafficMonitor.getInstance().dispatchEvent("needJumpOverHome", 0.0F, params);
    }

    /**
     * Checks run in this order: AB flag, cached compass info, compass region source, remote config
     * switch and whitelist regex, then URI query params. Every false result except a missing link
     * or URI goes through reportSkip. Only a full pass dispatches 1.0.
     */
    public static boolean shouldJumpOverHome(final KDoeTaskState data) {
        if (data.flowContext.getLinkInfo() == null) {
            return false;
        }
        final Uri uri = data.flowContext.getLinkInfo().uri;
        if (uri == null) {
            return false;
        }
        final String entryId = data.flowContext.getEntryId();
        if (!data.flags.isOverHome) {
            reportSkip(uri, "ab_test_not_pass", entryId);
            return false;
        }
        final I18nCompassInfo info = CompassStore.getInfo();
        if (info == null) {
            reportSkip(uri, "compass_cache_not_available", entryId);
            return false;
        }
        final String city = info.getRegion();
        final String cityId = info.getCityId();
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(cityId)) {
            reportSkip(uri, "compass_cache_not_available", entryId);
            return false;
        }
        // The cache alone is not enough: the live compass info must take its region from
        // COMPASS_REGION_FROM_BIZ. Any other source reuses the compass_cache_not_available reason.
        if (I18nInterfaceSDKFactory.create("Sailor.C.TrafficHaven").compassService().currentCompassInfo().regionSource != CompassRegionSource.COMPASS_REGION_FROM_BIZ) {
            reportSkip(uri, "compass_cache_not_available", entryId);
            return false;
        }
        // Config errors, such as a uriJumpOverHome value that is not an object or an invalid regex
        // pattern, are caught and reported as a skip carrying the exception message.
        try {
            JSONObject hornConfig = HornConfigManager.getInstance().getHornAllConfig();
            if (hornConfig == null || !hornConfig.has("uriJumpOverHome")) {
                reportSkip(uri, "horn_config_missing", entryId);
                return false;
            }
            final JSONObject uriJumpOverHome = hornConfig.getJSONObject("uriJumpOverHome");
            // optBoolean defaults to false and optString to an empty string, so a missing key
            // leads to a skip.
            final boolean enable = uriJumpOverHome.optBoolean("enable");
            final String whiteRegexUrl = uriJumpOverHome.optString("whiteRegexUrl");
            if (!enable) {
                reportSkip(uri, "horn_enable_false", entryId);
                return false;
            }
            if (TextUtils.isEmpty(whiteRegexUrl)) {
                reportSkip(uri, "regex_empty", entryId);
                return false;
            }
            final Regex regex = new Regex(whiteRegexUrl);
            if (!regex.matches(uri.toString())) {
                reportSkip(uri, "regex_not_match", entryId);
                return false;
            }
        } catch (Exception e) {
            reportSkip(uri, "exception: " + e.getMessage(), entryId);
            return false;
        }
        // Links with a biz code, or with strategy_type=2, never qualify even when the regex
        // passed.
        if (!TextUtils.isEmpty(uri.getQueryParameter(TrafficHavenGuideInfo.BIZ_CODE))) {
            reportSkip(uri, "has_biz_code", entryId);
            return false;
        }
        if ("2".equals(uri.getQueryParameter("strategy_type"))) {
            reportSkip(uri, "has_strategy_type_2", entryId);
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uri", uri.toString());
        params.put("reason", "all_conditions_passed");
        params.put("kdoe_link", "1");
        params.put("entry_id", data.flowContext.getEntryId());
        TrafficMonitor.getInstance().dispatchEvent("needJumpOverHome", 1.0F, params);
        return true;
    }

    /**
     * Broadcasts compassDidChange through EventCenter, then sends the same four values as strings
     * in a notifyCompassChanged metric. String.valueOf turns a null value into the text "null".
     */
    public static void notifyCompassChanged(OverHomeJumpTask task, String oldRegion, String newRegion, String oldCity, String newCity) {
        MachMap params = new MachMap();
        params.put("oldRegion", oldRegion);
        params.put("newRegion", newRegion);
        params.put("oldCityId", oldCity);
        params.put("newCityId", newCity);
        EventCenter.notifyEvent("compassDidChange", params);
        // Reported as 1 when neither region nor city actually changed
        boolean isEqual = !TextUtils.isEmpty(oldRegion) && oldRegion.equals(newRegion) && !TextUtils.isEmpty(oldCity) && oldCity.equals(newCity);
        HashMap<String, String> eventParams = new HashMap<>();
        for (String key : params.getJavaMap().keySet()) {
            eventParams.put(key, String.valueOf(params.get(key)));
        }
        eventParams.put("kdoe_link", "1");
        // Falls back to an empty entry id when the task has no state or flow context.
        eventParams.put("entry_id", (task.getData() == null || task.getData().flowContext == null) ? "" : task.getData().flowContext.getEntryId());
        TrafficMonitor.getInstance().dispatchEvent("notifyCompassChanged", isEqual ? 1.0F : 0.0F, eventParams);
    }

    @Override
    public final String getTaskName() {
        return "KDOEOverHomeJumpTask";
    }

    @Override
    public final void execute(final FragmentActivity activity) {
        KdoeLogger.logInfo("KDOEOverHomeJumpTask: execute called, starting GuardActivity");
        if (getData() == null || getData().flowContext.getLinkInfo() == null) {
            KdoeLogger.logInfo("KDOEOverHomeJumpTask: skip due to null state");
            reportFailure();
            return;
        }
        Uri uri = getData().flowContext.getLinkInfo().uri;
        if (uri == null) {
            KdoeLogger.logInfo("KDOEOverHomeJumpTask: skip due to null uri");
            reportFailure();
            return;
        }
        // A new listener is registered on every execute call. Compass changes seen afterwards are
        // reported with this task's entry id.
        I18nInterfaceSDKFactory.create("Sailor.C.TrafficHaven").listenCompassChangeEvent(new CompassChangeListener(this));
        String targetPageUrl = UriUtils.getTargetPageUrl(uri);
        // When the MRN switch is on, the converted URI replaces the target page URL. An empty
        // result from either path is a failure.
        if (MRNUtils.isTrafficHavenJumpAddParams()) {
            targetPageUrl = UrlTransfer.getInstance().convertUri(uri);
        }
        if (TextUtils.isEmpty(targetPageUrl)) {
            KdoeLogger.logInfo("KDOEOverHomeJumpTask: targetUrl is empty, skip");
            reportFailure();
            return;
        }
        try {
            Intent intent = new Intent(activity, KDOEStackGuardActivity.class);
            intent.putExtra("target_url", targetPageUrl);
            // The launching intent's extras are forwarded under target_bundle. Without extras the
            // key is absent.
            Bundle bundle = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
            if (bundle != null) {
                intent.putExtra("target_bundle", bundle);
            }
            activity.startActivity(intent);
            KdoeLogger.logInfo("KDOEOverHomeJumpTask: GuardActivity started");
            // Success is reported before the launch mode is marked. Neither happens if
            // startActivity throws.
            reportSuccess();
            LaunchModeTracker.markLaunchMode("kdoe_over_home");
        } catch (Exception e) {
            KdoeLogger.logInfo("KDOEOverHomeJumpTask: failed to start GuardActivity: " + e.getMessage());
            reportFailure();
        }
    }
}
