/*
 * Forwards an error code and two strings to the host's exception handler on the UI thread.
 */
package com.meituan.android.recce.common.bridge;

import android.app.Activity;

import com.dianping.base.push.pushservice.TokenBindTask;
import com.meituan.android.recce.RecceInstance;
import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.context.RecceContextHost;

public final class ReceivedErrorBridge extends BaseBridge {
    @RecceInterface(paramsList = {"code", "msg"}, resultList = {})
    public byte[] onReceivedError(int i, String str, String str2) {
        Activity activity = getActivity();
        RecceContextHost host = getContextHost();
        // "0" means no activity or host was available. An empty array means only that the task was
        // handed to runOnUiThread, not that it has run.
        if (activity == null || host == null) {
            return "0".getBytes();
        }
        RecceInstance.BufferingExceptionHandler handler = host.getExceptionHandler();
        activity.runOnUiThread(new TokenBindTask(handler, i, str, str2));
        return new byte[0];
    }
}
