/*
 * Exposes callKnbBridge to Recce and moves each call onto the Activity's UI thread as a
 * BridgeCallTask, failing at once when no Activity is attached.
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.meituan.android.recce.bridge.BaseBridge;
import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.bridge.RecceInterface;

/** Recce bridge that forwards calls to KNB JS handlers on the UI thread. */
public final class KnbRecceBridge extends BaseBridge {
    @RecceInterface(paramsList = {}, resultList = {})
    public void callKnbBridge(
            String name,
            String args,
            boolean isContinuous,
            String callbackId,
            @Nullable BridgeCallback callback) {

        final Activity activity = getActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onFail("activity is null");
            }
            return;
        }
        // runOnUiThread runs the task at once when already on the UI thread and otherwise posts
        // it; either way the outcome arrives later through the callback, since this method returns
        // nothing.
        activity.runOnUiThread(
                new BridgeCallTask(
                        this,
                        activity,
                        name,
                        args,
                        callbackId,
                        callback,
                        isContinuous));
    }
}
