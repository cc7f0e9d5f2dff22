/*
 * Reports how long the cashier took to display once its web page finishes loading successfully. It
 * reads the business params from the page's bridge config and parses them as JSON. If they hold a
 * cashierStartTime, it subtracts that from the current time. The duration, load code and message
 * go into one value map, which is sent both as an Lx event and as a named report.
 */
package com.meituan.android.internationCashier.cashier.recce;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.analyse.CashierAnalyseData;
import com.meituan.android.internationalBase.neo.framework.context.BridgeContext;
import com.meituan.android.internationalBase.neo.framework.context.PageContext;
import com.meituan.android.internationalBase.neo.framework.report.type.Lx;
import com.meituan.android.internationalBase.neo.framework.report.type.ReportBuilder;
import com.meituan.android.internationalBase.neo.protocol.lifecycle.WebPageLifeCycleAdapter;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

import java.util.HashMap;

/*
   页面加载成功后上报收银台展示耗时
 */
public final class MTRecceCashierWebPageObserver extends WebPageLifeCycleAdapter {
    @Override
    public final void onPageFinished(PageContext context, int code, String message) {
        // Only code 200 counts as a successful load; any other code skips reporting.
        if (200 != code) {
            return;
        }
        // The activity context must be a BridgeContext, or the cast throws ClassCastException.
        String businessParams = ((BridgeContext) context.getActivityContext()).getParams().getConfig().getBusinessParams();
        if (TextUtils.isEmpty(businessParams)) {
            return;
        }

        JsonObject json = GlobalJsonUtils.fromJson(businessParams, JsonObject.class);
        if (json != null && json.has("cashierStartTime")) {
            // The start time must be epoch milliseconds; for example, a start of 1000 and a
            // current time of 1750 give a duration of 750.
            long duration = System.currentTimeMillis() - json.get("cashierStartTime").getAsLong();
            CashierAnalyseData cashierAnalyseData = CashierAnalyseData.create();
            cashierAnalyseData.put(duration, "duration");
            cashierAnalyseData.put(code, "code");
            cashierAnalyseData.put(message, "message");
            // The same map feeds both the Lx event and the named report, so both carry identical
            // values.
            HashMap<String, Object> analy = cashierAnalyseData.getData();
            Lx lx = Lx.create();
            lx.setBid("b_forex_pay_hq45vavo_sc");
            lx.setCid("c_forex_pay_dxh9hqe9");
            lx.setValues(analy);
            lx.send();
            ReportBuilder report = ReportBuilder.create();
            report.setName("forex_cashier_display");
            report.setValues(analy);
            report.send();
        }
    }
}
