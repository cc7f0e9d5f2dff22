/*
 * Confirms for "icpay.webShow" that the handler has a host activity, keeps it in a field and
 * replies success; without an activity it replies error 11 and stores nothing.
 */
package com.meituan.android.internationCashier.bridge;

import android.app.Activity;
import android.content.Intent;

import com.meituan.android.internationalBase.webview.jshandler.PayBaseJsHandler;
import com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler;

public class WebShowJsHandler extends PayBaseJsHandler implements FinanceJsHandler {

    /**
     * Holds the activity from the most recent successful exec and stays null before that.
     */
    private Activity activity;

    @Override
    public String getMethodName() {
        return "icpay.webShow";
    }

    @Override
    public String getSignature() {
        return "nmC4rlA49su0C+NGc8uXDKFy1HUfP3wmyrKX9BttREBuj60pFCMKdfSAlIfuF7W710qyTvev2minz+QREXWs0w==";
    }

    @Override
    public void exec() {
        super.exec();
        Activity activity = jsHost().getActivity();
        if (activity == null) {
            jsCallbackError(11, "activity为空");
            return;
        }
        this.activity = activity;
        jsCallback();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    public Class<?> getHandlerClass() {
        return getClass();
    }
}
