/*
 * Common base for the container bridge APIs. It keeps the host context that subclasses use for
 * runtime, raptor and module lookups, and provides empty container lifecycle hooks that subclasses
 * may override.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.android.knb.bridge.api.BridgeApiBase;
import com.meituan.android.knb.protocol.KnbHost;

public class BaseKnbApi extends BridgeApiBase {
    protected final KnbHost mKnbContext;

    public BaseKnbApi(KnbHost knbContext) {
        this.mKnbContext = knbContext;
    }

    public void onContainerCreate() {
    }

    public void onContainerHide() {
    }

    public void onContainerShow() {
    }

    public void onContainerDestroy() {
    }
}
