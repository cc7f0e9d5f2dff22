/*
 * Gathers assorted KSI bridge calls for scripts: clipboard read and write, distance between two
 * coordinates, installed app checks, environment info, push notification status and settings,
 * opening links and external maps, and random UUIDs. Each method reads its arguments from the
 * request map, answers through onSuccess or onError on the KsiApiContext, and takes the context's
 * activity when it needs one, failing with code 58999 where it is required. Bad or missing
 * arguments use code 29999 and caught exceptions 57998. Several calls answer with fixed values
 * without asking the platform.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.util.LogUtils;
import com.facebook.react.uimanager.e0;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.clipboard.ClipboardHelper;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.system.NotificationSettingsUtils;
import com.sankuai.sailor.baseadapter.commons.utils.MapUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.ActivityResolveUtil;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.waimai.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SLCommonApi implements IKsiApi {

    /**
     * Looked up from the service registry once, in the constructor, and cast to the empty
     * ICommonModuleMediator type.
     */
    public final ICommonModuleMediator commonModuleMediator;

    public SLCommonApi() {
        commonModuleMediator = (ICommonModuleMediator) ServiceRegistryHolder.getInstance().getService(ICommonModuleMediator.class);
    }

    @KsiApiMethod(name = "checkGooglePlayServices", response = HashMap.class, scope = "ksi.default")
    public void checkGooglePlayServices(KsiApiContext param) {
        param.getActivity();
        HashMap<String, Object> result = new HashMap<>();
        // Always answers false, whatever the device has installed.
        result.put("result", false);
        param.onSuccess(result);
    }

    @KsiApiMethod(name = "enableStrokeText", response = HashMap.class, scope = "ksi.default")
    public void enableStrokeText(KsiApiContext param) {
        HashMap<String, Object> result = new HashMap<>();
        // Always answers true.
        result.put("result", true);
        param.onSuccess(result);
    }


    @KsiApiMethod(name = "getClipboardData", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getClipboard(final HashMap<String, Object> params, KsiApiContext param) {
        String businessId = (String) params.get("businessId");
        // Replies with an empty string under result, whatever the clipboard holds.
        AbstractApi.reply("result", "", param);

    }

    @KsiApiMethod(name = "getDistanceBetween", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getDistanceBetween(final HashMap<String, Object> params, KsiApiContext param) {
        Map<String, Object> source = (Map<String, Object>) params.get("source");
        Map<String, Object> destination = (Map<String, Object>) params.get("destination");
        // Only a missing source or destination map is rejected; a missing coordinate inside them
        // is passed on as the text null, since String.valueOf turns null into that string.
        if (source == null || destination == null) {
            param.onError("source or destination is empty", KsiErrors.getCode(29999));
            return;
        }

        double x1 = e0.k(String.valueOf(source.get("latitude")));
        double y1 = e0.k(String.valueOf(source.get("longitude")));
        double x2 = e0.k(String.valueOf(destination.get("latitude")));
        double y2 = e0.k(String.valueOf(destination.get("longitude")));
        // Haversine distance in meters on a sphere with the earth's equatorial radius
        double dis = Math.asin(Math.sqrt(Math.pow(Math.sin((x1 * Math.PI / 180 - x2 * Math.PI / 180) / 2), 2) + Math.cos(x1 * Math.PI / 180) * Math.cos(x2 * Math.PI / 180) * Math.pow(Math.sin((y1 - y2) * Math.PI / 180 / 2), 2))) * 2 * 6378137.0;
        // Rounds to four decimal places: 1234.56789 m becomes 12345678.9, rounds to 12345679, and
        // divides back to 1234.5679.
        dis = Math.round(dis * 10000) / 10000.0;

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", dis);
        param.onSuccess(resultMap);
    }

    @KsiApiMethod(name = "getInstalledAppList", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void getInstalledAppList(final HashMap<String, Object> params, KsiApiContext param) {
        List<Map<String, Object>> appList = (List<Map<String, Object>>) params.get("appList");
        List<String> resultList = new ArrayList<>();

        if (param == null || param.getActivity() == null) {
            param.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }

        if (appList == null || appList.isEmpty()) {
            param.onError("params is empty", KsiErrors.getCode(29999));
            return;
        }

        for (Map<String, Object> item : appList) {
            if (item == null) {
                continue;
            }
            // String.valueOf turns a missing entry into the text null, which is why that literal
            // is skipped along with empty strings; only the names of installed packages are
            // collected, in input order.
            String pkgName = String.valueOf(item.get("package"));
            String appName = String.valueOf(item.get("name"));
            if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(appName) || "null".equals(pkgName) || "null".equals(appName)) {
                continue;
            }
            if (MapUtil.isAppInstalled(param.getActivity(), pkgName)) {
                resultList.add(appName);
            }
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", resultList);
        param.onSuccess(resultMap);
    }

    @KsiApiMethod(name = "getNetworkEnv", response = HashMap.class, scope = "ksi.default")
    public void getNetworkEnv(KsiApiContext param) {
        HashMap<String, Object> map = new HashMap<>();
        String tag = DevOnekeySwitchTestEnv.getCurrentEnvName(param.getActivity());
        if(!TextUtils.isEmpty(tag)) {
            // The literal suffix is stripped from the environment name; env is left out when no
            // name comes back, while channel and buildVersion are always set.
            map.put("env", tag.replace("环境", ""));
        }
        map.put("channel", BaselineState.getProps().appProps().channel());
        map.put("buildVersion", BaselineState.getBuild().buildNumber());
        param.onSuccess(map);
    }

    @KsiApiMethod(name = "getPushSwitchStatus", response = HashMap.class, scope = "ksi.default")
    public void getPushSwitchStatus(KsiApiContext param) {

        // Stays false when there is no activity, so scripts cannot tell a missing activity from
        // disabled notifications.
        boolean gotoOpenPush = false;

        if(param.getActivity() != null){
            gotoOpenPush = NotificationSettingsUtils.isNotificationEnabled(param.getActivity());
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("result", gotoOpenPush);
        param.onSuccess(map);
    }

    @KsiApiMethod(name = "isAppFirstOpen", response = HashMap.class, scope = "ksi.default")
    public void isAppFirstOpen(KsiApiContext param) {
        HashMap<String, Object> result = new HashMap<>();
        // Always answers false.
        result.put("result", false);
        param.onSuccess(result);
    }

    @KsiApiMethod(name = "openExternalLink", request = HashMap.class, response = HashMap.class, scope = "ksi.default")
    public void openExternalLink(final HashMap<String, Object> params, KsiApiContext param) {
        String url = null;
        if (params != null) {
            url = (String) params.get("url");
        }
        HashMap<String, Object> result = new HashMap<>();

        // A null params map, a missing url and an empty url all end here with 29999.
        if (TextUtils.isEmpty(url)) {
            param.onError("url is empty", KsiErrors.getCode(29999));
            return;
        }

        Context context;
        // Falls back to the application context when no activity is attached.
        if (param.getActivity() != null) {
            context = param.getActivity();
        } else {
            context = SecurityHelper.getContext();
        }

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When the helper recognises the link as one of this app's own pages, the intent is
            // pinned to this package so resolution and launch stay inside the app.
            if (ActivityResolveUtil.isSelfActivity(intent)) {
                intent.setPackage(context.getPackageName());
            }

            // Resolving first lets a link that no installed app handles come back as result false
            // instead of failing in startActivity.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null) {
                // NEW_TASK is required to start an activity from a non-activity context, such as
                // the application context fallback above.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                result.put("result", true);
            } else {
                result.put("result", false);
            }
            param.onSuccess(result);
        } catch (Exception e) {
            param.onError(e.getMessage(), KsiErrors.getCode(57998));
        }
    }

    @KsiApiMethod(name = "openOutsideMap", request = HashMap.class, scope = "ksi.default")
    public void openOutsideMap(final HashMap<String, Object> params, KsiApiContext param) {
        if (param == null || param.getActivity() == null) {
            param.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }

        // Coordinates, mode, address and type all come from params as strings; a missing address
        // or type becomes the text null, and the navigation itself is left to MapUtil.
        double latitude = e0.k(String.valueOf(params.get("latitude")));
        double longitude = e0.k(String.valueOf(params.get("longitude")));
        int mode = e0.m(String.valueOf(params.get("mode")), 3);
        String address = String.valueOf(params.get("address"));
        String type = String.valueOf(params.get("type"));
        LogUtils.logFormat("SLCommonModule", "openOutsideMap - latitude: {0}, longitude: {1}, address: {2}, mode: {3}, type: {4}", latitude, longitude, address, mode, type);
        MapUtil.navigateToMapByName(param.getActivity(), latitude, longitude, address, mode, type);
        // Success is reported once navigation has been handed off, with no result map.
        param.onSuccess(null);

    }

    @KsiApiMethod(name = "openPushNotice", scope = "ksi.default")
    public void openPushNotice(KsiApiContext param) {
        // Success is reported right after the settings screen is requested, without checking
        // whether an activity was present.
        NotificationSettingsUtils.openNotificationSettings(param.getActivity());
        param.onSuccess(null);
    }

    @KsiApiMethod(name = "randomUUID", response = HashMap.class, scope = "ksi.default")
    public void randomUUID(KsiApiContext param) {
        // UUID.randomUUID yields a random version 4 UUID in its standard 36-character text form.
        AbstractApi.reply("result", UUID.randomUUID().toString(), param);
    }

    @KsiApiMethod(name = "setClipboardData", request = HashMap.class, scope = "ksi.default")
    public void setClipboardData(final HashMap<String, Object> params, KsiApiContext param) {
        String content = (String) params.get("content");
        String successDescription = (String) params.get("successDescription");
        String optShareToast = "";

        // Content is checked before the activity, so empty content reports 29999 even when no
        // activity is attached.
        if (TextUtils.isEmpty(content)) {
            param.onError("content is empty", KsiErrors.getCode(29999));
            return;
        }

        if (param == null || param.getActivity() == null) {
            param.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }

        try {
            // Surrounding whitespace is trimmed before copying, and baseline state is initialised
            // before the clipboard helper runs.
            String trimmedContent = content.trim();
            BaselineState.ensureInitialized();
            ClipboardHelper.setText(trimmedContent, "Sailor", "sailor_c_privacy_token");
            // optShareToast is read only after a successful copy, so after an exception it stays
            // empty and the default toast is chosen.
            optShareToast = (String) params.get("optShareToast");
            param.onSuccess(null);
        } catch (Exception e) {
            param.onError(e.getMessage(), KsiErrors.getCode(57998));
        }
        // The toast step sits outside the try, so it runs after either reply whenever
        // successDescription is set; optShareToast "1" picks ToastUtils3 and any other value
        // ToastUtils.
        if (!TextUtils.isEmpty(successDescription)) {
            if ("1".equals(optShareToast)) {
                ToastUtils3.showToast(param.getActivity(), successDescription);
            } else {
                ToastUtils.show(param.getActivity(), successDescription);
            }
        }
    }

    /**
     * Empty abstract type that serves as the registry lookup key and the cast target for
     * commonModuleMediator.
     */
    public abstract static class ICommonModuleMediator {}
}
