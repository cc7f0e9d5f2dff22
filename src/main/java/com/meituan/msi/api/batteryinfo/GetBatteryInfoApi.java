/*
 * Reports the battery charge as a percentage and whether the device is charging. The asynchronous
 * call reuses the synchronous one, which reads the last battery broadcast, and turns a missing
 * broadcast into an error instead of a reply.
 */
package com.meituan.msi.api.batteryinfo;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public class GetBatteryInfoApi implements IMsiApi {

    @MsiApiMethod(name = "getBatteryInfo", response = GetBatteryInfoResponse.class)
    public void getBatteryInfo(ApiCallback callback) {
        GetBatteryInfoResponse response = getBatteryInfoSync(callback);
        // A null result means no battery broadcast could be read, so there are no fields to send.
        if (response == null) {
            callback.onError("battery state not available", ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(response);
    }

    @MsiApiMethod(name = "getBatteryInfoSync", response = GetBatteryInfoResponse.class)
    public GetBatteryInfoResponse getBatteryInfoSync(ApiCallback callback) {
        // The battery broadcast is sticky: registering without a receiver returns the last one.
        Intent battery = callback.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return null;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        GetBatteryInfoResponse response = new GetBatteryInfoResponse();
        // A missing level (-1) or a non-positive scale gives 0; otherwise integer division
        // truncates, so level 57 of scale 100 gives 57 and level 2 of scale 3 gives 66.
        response.level = level < 0 || scale <= 0 ? 0 : level * 100 / scale;
        // Status full counts as charging too; discharging, not charging and unknown all give
        // false.
        response.isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        return response;
    }
}
