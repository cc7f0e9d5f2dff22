/*
 * Reports how long the cashier took to display, as a page lifecycle observer that acts only when
 * the canvas error callback carries code 200. It reads the business params string from the
 * framework context config, parses it as JSON and takes cashierStartTime, the same top-level key
 * RecceCashierLauncher puts in the page params it builds. The elapsed milliseconds, the code and
 * the message go into one map that feeds both an Lx event and a forex_cashier_display monitor
 * metric.
 */
package com.sankuai.globalpay.launcher.cashier.recce;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.msi.api.component.canvas.b;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.lifecycle.WebPageLifecycleAdapter;
import com.sankuai.globalpay.service.report.type.Lx;
import com.sankuai.globalpay.service.report.type.MonitorReport;
import com.sankuai.globalpay.service.util.collection.MapSettingsWrapper;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.HashMap;

public final class CashierDisplayReporter extends WebPageLifecycleAdapter {

    @Override
    public final void onCanvasError(b canvasJsBridge, int errorCode, String errorMessage) {
        // Any code other than 200 returns here, so only that callback can lead to a display
        // report.
        if(200 != errorCode) {
            return;
        }

        String businessParams =
                ((NeoFrameworkContext) canvasJsBridge.b()).getCameraInternal().getConfig().getBusinessParams();
        // No params or no cashierStartTime key means no report; nothing is sent with a missing
        // start time.
        if(TextUtils.isEmpty(businessParams)) {
            return;
        }
        JsonObject businessParamsJson = GlobalJsonUtils.fromJson(businessParams, JsonObject.class);
        if(businessParamsJson != null && businessParamsJson.has("cashierStartTime")) {
            long startTime = businessParamsJson.get("cashierStartTime").getAsLong();
            // Example: a start of 1000 and a current time of 3500 give a duration of 2500 ms.
            long cost = System.currentTimeMillis() - startTime;

            MapSettingsWrapper settingsWrapper = MapSettingsWrapper.create();
            settingsWrapper.putParam(cost, "duration");
            settingsWrapper.putParam(errorCode, "code");
            settingsWrapper.putParam(errorMessage, "message");

            // Both reports below read this one map, so they carry the same duration, code and
            // message.
            HashMap<String, Object> params = settingsWrapper.getParams();

            Lx lx = Lx.create();
            lx.setBid("b_forex_pay_hq45vavo_sc");
            lx.setCid("c_forex_pay_dxh9hqe9");
            lx.setValLab(params);
            lx.send();

            MonitorReport monitorReport = MonitorReport.create();
            monitorReport.setMetricName("forex_cashier_display");
            monitorReport.putAllParams(params);
            monitorReport.fillParams();
        }
    }
}
