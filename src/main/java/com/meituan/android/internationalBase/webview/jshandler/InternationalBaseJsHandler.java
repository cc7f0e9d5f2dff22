package com.meituan.android.internationalBase.webview.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.internationalBase.utils.LogUtils;
import com.sankuai.meituan.android.knb.bean.KNBJsErrorInfo;

/**
 * Base of the payment pages' bridges: each call is logged with its bridge name before the
 * bridge does its work.
 */
public abstract class InternationalBaseJsHandler extends BaseJsHandler {
    private static final String TAG = "InternationalJsHandler";

    @Override
    public void exec() {
        LogUtils.info(TAG, "exec {0}", getMethodName());
    }

    public void jsCallbackError(KNBJsErrorInfo errorInfo) {
        jsCallbackError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
    }
}
