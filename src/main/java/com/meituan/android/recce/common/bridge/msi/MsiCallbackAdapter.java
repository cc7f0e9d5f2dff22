/*
 * Adapts MSI success and failure calls to a Recce BridgeCallback, casting the payload to String
 * and passing it through unchanged.
 */
package com.meituan.android.recce.common.bridge.msi;

import com.meituan.android.recce.bridge.BridgeCallback;

public final class MsiCallbackAdapter implements com.meituan.msi.api.c {
    public final BridgeCallback callback;

    public MsiCallbackAdapter(BridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        String result = (String) obj;
        // The null check covers an adapter built with a null callback; MsiBridgeModule itself
        // creates adapters only for non-null callbacks.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onFail(Object obj) {
        String result = (String) obj;
        if (callback != null) {
            callback.onFail(result);
        }
    }
}
