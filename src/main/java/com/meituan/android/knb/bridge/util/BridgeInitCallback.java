/*
 * A completion callback for the bridge init script passed to loadUrl; it ignores the result and
 * only logs that initialization ended.
 */
package com.meituan.android.knb.bridge.util;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.mtwebkit.MTValueCallback;

public final class BridgeInitCallback implements MTValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        KnbLog.i("knb_bridge", "KNBBridge", "initBridge end");
    }
}
