/*
 * Reads the mapEnableConfig option, with an empty JSON object as the default, and checks its
 * one_touch_clean_enable flag. Both outcomes only log a failure message, and no cleaning runs
 * here.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.common.metricx.utils.XLog;

import org.json.JSONObject;

public final class MapCleanTask {

    public static void oneTouchClean() {
        final JSONObject mapEnableConfig =
                (JSONObject) CipsGlobals.config.getOption(new JSONObject(), "mapEnableConfig");

        boolean oneTouchCleanEnable = mapEnableConfig.optBoolean("one_touch_clean_enable", false);
        if (oneTouchCleanEnable) {
            XLog.i("CIPSMapCleanTask", "oneTouchClean 地图一键清理失败: mapCleaner为空");
        } else {
            XLog.i("CIPSMapCleanTask", "oneTouchClean 地图一键清理失败: one_touch_clean_enable开关未开启");
        }
    }
}
