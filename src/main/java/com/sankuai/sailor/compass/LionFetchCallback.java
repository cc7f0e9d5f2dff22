/*
 * Handles the result of the network compass config fetch. It clears the manager's fetching flag,
 * passes the "data" object to saveRemoteConfig when "code" is 0, and reports every outcome with
 * sourceType, a success flag, a code and the ms elapsed since startTime.
 */
package com.sankuai.sailor.compass;

import android.os.SystemClock;

import com.dianping.codelog.Utils.UtilsHelper;

import org.json.JSONObject;

public final class LionFetchCallback {
    public final CompassConfigManager manager;
    public final int sourceType;
    public final long startTime;

    public LionFetchCallback(CompassConfigManager manager, int sourceType, long startTime) {
        this.manager = manager;
        this.sourceType = sourceType;
        this.startTime = startTime;
    }

    public final void onLionResult(JSONObject jsonObject, Throwable throwable) {
        // Cleared first, so every branch, failures included, lets the next fetchConfig proceed.
        CompassConfigManager.fetching = false;
        long timeCost = SystemClock.elapsedRealtime() - startTime;
        if (jsonObject != null) {
            // optInt gives 0 when "code" is missing, so a response without a code is treated as
            // success.
            int codeExt = jsonObject.optInt("code");
            if (codeExt == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data == null) {
                    // A success code without a data object is reported as a failure with code -1.
                    UtilsHelper.reportConfigFetch(sourceType, 0, -1, "[异常][Lion]罗盘配置拉取数据data为空", timeCost);
                    return;
                } else {
                    CompassConfigManager.saveRemoteConfig(data);
                    UtilsHelper.reportConfigFetch(sourceType, 1, codeExt, "[Lion]LionCallback数据获取成功", timeCost);
                    return;
                }
            } else {
                String message = jsonObject.optString("message");
                UtilsHelper.reportConfigFetch(sourceType, 0, codeExt, "[异常][Lion]罗盘配置拉取数据code码异常:" + message, timeCost);
                return;
            }
        } else {
            // With no response, the error message comes from the throwable, or from a default text
            // when there is none.
            UtilsHelper.reportConfigFetch(
                (int)sourceType,
                0,
                -1,
                throwable != null ? throwable.getMessage() : "[异常][Lion]罗盘配置拉取默认网络异常",
                timeCost
            );
            return;
        }
    }
}
