package com.sankuai.titans.jsbridges.base.knb;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sankuai.titans.protocol.jsbridge.AbsJsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "checkVersion": whether the app's version is at least the page's version (dotted numbers
 * compared part by part), with the app's version.
 */
public class CheckVersionJsHandler extends AbsJsHandler {
    @Override
    public void exec() {
        Activity activity = activity();
        String required = args().optString("version");
        if (activity == null || TextUtils.isEmpty(required)) {
            jsCallbackError(-1, activity == null ? "no page" : "version is empty");
            return;
        }
        String appVersion;
        try {
            appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            jsCallbackError(-1, e.getMessage());
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("appVersion", appVersion);
            result.put("result", compare(appVersion, required) >= 0);
        } catch (JSONException ignored) {
            // sent with what was put
        }
        jsCallback(result);
    }

    /**
     * Compares two dotted versions part by part, a missing or non-numeric part counting as 0.
     */
    static int compare(String a, String b) {
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
