/*
 * Bridges a platform ValueCallback to an MTValueCallback, so results such as those of
 * evaluateJavascript reach the caller unchanged, typed as Object.
 */
package com.meituan.mtwebkit.fusion.internal.system;

import android.webkit.ValueCallback;

import com.meituan.mtwebkit.MTValueCallback;

public final class ValueCallbackWrapper implements ValueCallback<Object> {

    public final MTValueCallback callback;

    public ValueCallbackWrapper(MTValueCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        this.callback.onReceiveValue(value);
    }
}
