/*
 * Turns the outcome of a passport region switch into the result map that checkSwitchAuth's script
 * callback expects. A failure yields success false plus an error map with the passport code and
 * message, and a success yields success true alone. A null callback is skipped, but the outcome is
 * still logged. regionName is used only in those log lines.
 */
package com.meituan.passport.mach.module;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.api.PassportCallback;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;

/**
 * 切换国别回调
 */
public final class SwitchRegionCallback implements PassportCallback {
    public final MPJSCallBack callback;
    public final String regionName;

    public SwitchRegionCallback(String regionName, MPJSCallBack callback) {
        this.callback = callback;
        this.regionName = regionName;
    }

    @Override
    public void onFailed(int code, String errorMessage) {
        // Same shape as checkSwitchAuth's early failures, except that the code and message come
        // from the passport layer instead of -999.
        MachMap error = new MachMap();
        error.put("code", code);
        error.put("message", errorMessage);
        MachMap retData = new MachMap();
        retData.put("error", error);
        retData.put("success", false);
        if (callback != null) {
            callback.invoke(retData);
        }
        MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "switchRegion: " + regionName + ", code: " + code, "failed: " + errorMessage);
    }

    @Override
    public void onSuccess() {
        MachMap retData = new MachMap();
        retData.put("success", true);
        if (callback != null) {
            callback.invoke(retData);
        }
        MiscUtils.logPassport("SOAAccount.checkSwitchAuth", "switchRegion: " + regionName, "success");
    }
}
