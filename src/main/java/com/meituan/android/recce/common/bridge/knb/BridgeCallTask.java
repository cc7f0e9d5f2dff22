/*
 * Carries one callKnbBridge request onto the UI thread: the constructor captures the call's
 * fields, and run, executed by Activity.runOnUiThread, hands them to KnbBridgeHelper.invokeBridge.
 */
package com.meituan.android.recce.common.bridge.knb;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.meituan.android.recce.bridge.BridgeCallback;
import com.meituan.android.recce.context.RecceContextHost;

/** Runnable posted by {@link KnbRecceBridge} to the Activity's UI thread. */
public final class BridgeCallTask implements Runnable {

    public final KnbRecceBridge bridge;
    public final Activity activity;
    public final String name;
    public final String args;
    public final String callbackId;
    @Nullable public final BridgeCallback callback;
    public final boolean isContinuous;

    public BridgeCallTask(
            KnbRecceBridge bridge,
            Activity activity,
            String name,
            String args,
            String callbackId,
            @Nullable BridgeCallback callback,
            boolean isContinuous) {
        this.bridge = bridge;
        this.activity = activity;
        this.name = name;
        this.args = args;
        this.callbackId = callbackId;
        this.callback = callback;
        this.isContinuous = isContinuous;
    }

    @Override
    public void run() {
        // The context and event id are read from the bridge when the task runs, not when it was
        // posted, so they reflect the bridge's state at execution time.
        final RecceContextHost recceContext = bridge.getRecceContext();
        final int eventId = bridge.getEventId();
        KnbBridgeHelper.invokeBridge(
                activity, recceContext, eventId, name, args, callbackId, callback, isContinuous);
    }
}
