package com.sankuai.sailor.infra.base.errorcode;

import android.app.Activity;

import com.meituan.android.risk.mtretrofit.bean.RiskErrorInfo;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;

/**
 * Shows the risk tip for the activity: the message, with the risk error code on a line below.
 * Runs on the UI thread and keeps the activity referenced until it runs.
 */
public final class RiskErrorTask implements Runnable {

    public final Activity activity;
    public final String message;
    public final RiskErrorInfo riskBean;

    public RiskErrorTask(Activity activity, String message, RiskErrorInfo riskBean) {
        this.activity = activity;
        this.message = message;
        this.riskBean = riskBean;
    }

    @Override
    public void run() {
        ToastUtils3.showWithErrorCode(activity, ToastUtils3.DEFAULT_DURATION, message, riskBean.code);
    }
}
