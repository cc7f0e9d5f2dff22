/*
 * Bridge handler for icpay.cashierDowngrade. It asks the CashierLauncherHelper attached to the
 * host activity to switch from the source cashier to the destination cashier, then reports success
 * or error 10001400 to the page.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;

import com.meituan.android.internationalBase.webview.jshandler.InternationalJsHandler;
import com.sankuai.globalpay.launcher.launcher.CashierLauncherHelper;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;

import org.json.JSONObject;

public class CashierDowngradeJsHandler extends InternationalJsHandler implements FinanceJsHandler {
    private static final int DOWNGRADE_ERROR = 10001400;

    public Class<?> getHandlerClass() {
        return getClass();
    }

    @Override
    public String getMethodName() {
        return "icpay.cashierDowngrade";
    }

    @Override
    public String getSignature() {
        return "cUHwkFw0v6a3FSCTnGAB269NUeuIbXBiAYGjgOHJFFrOjxXhZAv94Dti3GHlY8i8PwvakuYg5OUSVMMODyeblA==";
    }

    @Override
    public void exec() {
        super.exec();
        JSONObject args = jsBean().argsJson;
        // Absent keys arrive as empty strings from optString.
        String destCashier = args.optString("dest_cashier");
        String srcCashier = args.optString("src_cashier");
        Activity activity = jsHost().getActivity();
        CashierLauncherHelper find = CashierLauncherHelper.find(activity);
        // The error is sent both when no helper is found for the activity and when callBridge
        // returns false.
        if (find != null && find.callBridge(destCashier, srcCashier)) {
            jsCallback();
        } else {
            jsCallbackError(DOWNGRADE_ERROR, "降级错误");
        }
    }
}
