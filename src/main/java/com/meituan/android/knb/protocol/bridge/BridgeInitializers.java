/*
 * Exposes two initializer objects: a BridgeChannel returned as the app initializer, and a
 * BridgeInitializer.
 */
package com.meituan.android.knb.protocol.bridge;

import com.meituan.android.knb.bridge.initializer.BridgeChannel;
import com.meituan.android.knb.bridge.initializer.BridgeInitializer;

public interface BridgeInitializers {
    BridgeChannel getAppInitializer();
    BridgeInitializer getBridgeInitializer();
}
