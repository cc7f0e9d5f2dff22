/*
 * Host-side operations: read the current URL on the UI thread, look up a module by type, clear,
 * and evaluate JavaScript with a result callback.
 */
package com.meituan.android.knb.core;

import androidx.annotation.UiThread;

import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.mtwebkit.MTValueCallback;

public interface KnbWebCallback {

    @UiThread
    String getCurrentUrl();

    KnbModule getModule(KnbModuleType moduleName);

    void clear();

    void evaluateJs(String js, MTValueCallback callback);
}
