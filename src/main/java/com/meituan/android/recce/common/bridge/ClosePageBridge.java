/*
 * Finishes the activity that hosts the caller and reports success; with no activity it reports
 * failure instead.
 */
package com.meituan.android.recce.common.bridge;

import android.app.Activity;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.RecceInterface;

public final class ClosePageBridge extends BaseBridge {
    @RecceInterface
    public void closePage(BridgeCallback bridgeCallback) {
        Activity activity = getActivity();
        if (activity == null) {
            if (bridgeCallback != null) {
                bridgeCallback.onFail("activity is null");
            }
            return;
        }
        // finish() only requests closing, so success is reported before the activity is gone; the
        // callback is optional on both paths.
        activity.finish();
        if (bridgeCallback != null) {
            bridgeCallback.onSuccess("close page success ");
        }
    }
}
