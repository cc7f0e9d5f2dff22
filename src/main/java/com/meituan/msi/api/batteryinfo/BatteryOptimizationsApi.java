/*
 * Tells whether the app is exempt from the system's battery optimizations.
 */
package com.meituan.msi.api.batteryinfo;

import android.content.Context;
import android.os.PowerManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public class BatteryOptimizationsApi implements IMsiApi {

    @MsiApiMethod(name = "isIgnoringBatteryOptimizations", response = BatteryOptimizationsResponse.class)
    public BatteryOptimizationsResponse isIgnoringBatteryOptimizations(ApiCallback callback) {
        Context context = callback.getContext();
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        BatteryOptimizationsResponse response = new BatteryOptimizationsResponse();
        // A missing power service counts as not ignoring.
        response.isIgnoring = power != null && power.isIgnoringBatteryOptimizations(context.getPackageName());
        return response;
    }
}
