/*
 * Snapshot of device, display and app environment values, taken when the object is constructed;
 * toJson turns it into the JSON that GetEnvBridge returns.
 */
package com.meituan.android.recce.common.bridge.env;

import com.android.meituan.multiprocess.DisplayUtils;
import com.meituan.android.recce.RecceEnvironment;
import com.meituan.android.recce.context.RecceContextHost;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnvInfo {
    /**
     * Field initializers run before the constructor body, so these four values are read first and
     * the display values after them.
     */
    public final String osVersion = RecceEnvironment.getOsVersion();
    public final String device = RecceEnvironment.getDeviceModel();
    public final String appName = RecceEnvironment.getAppEnvToken();
    public final String appVersion = RecceEnvironment.getRecceVersion();
    public final String appLayoutDirection;
    public final int displayHeight;
    public final int displayWidth;
    public final String recceVersion = "1.32.7.0";
    public final float pixelRatio;
    public final String userId;
    public final String uuid;

    public EnvInfo(RecceContextHost recceContextHost) {
        // Width, height and density come from DisplayUtils using the application context;
        // GetEnvBridge calls DisplayUtils.init just before constructing this object.
        this.displayWidth = DisplayUtils.getScreenWidth(RecceEnvironment.getAppContext());
        this.displayHeight = DisplayUtils.getScreenHeight(RecceEnvironment.getAppContext());
        this.userId = RecceEnvironment.getAppEnvHost();
        this.uuid = RecceEnvironment.getAppEnvRegion();
        float density = DisplayUtils.getDensity(RecceEnvironment.getAppContext());
        this.pixelRatio = density;
        com.google.i18n.phonenumbers.a_2.j().getClass();
        this.appLayoutDirection = com.google.i18n.phonenumbers.a_2.k(recceContextHost.getContext());
    }

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // "os" and "recceNetEnv" are fixed values, whatever the device.
            jSONObject.put("os", 0);
            jSONObject.put("osVersion", this.osVersion);
            jSONObject.put("device", this.device);
            jSONObject.put("appName", this.appName);
            jSONObject.put("appVersion", this.appVersion);
            jSONObject.put("recceVersion", this.recceVersion);
            jSONObject.put("displayWidth", this.displayWidth);
            jSONObject.put("displayHeight", this.displayHeight);
            jSONObject.put("userId", this.userId);
            jSONObject.put("uuid", this.uuid);
            // pixelRatio is stored as a double. A NaN or infinite value makes put throw, and then
            // appLayoutDirection and recceNetEnv are left out because the catch ends the sequence.
            // A null string value removes its key instead of storing null.
            jSONObject.put("pixelRatio", this.pixelRatio);
            jSONObject.put("appLayoutDirection", this.appLayoutDirection);
            jSONObject.put("recceNetEnv", "prod");
        } catch (JSONException unused) {
        }
        return jSONObject;
    }
}
