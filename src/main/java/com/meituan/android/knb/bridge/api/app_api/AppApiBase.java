/*
 * Common base for app-level bridge APIs, adding nothing to BridgeApiBase.
 */
package com.meituan.android.knb.bridge.api.app_api;

import com.meituan.android.knb.bridge.api.BridgeApiBase;

public class AppApiBase extends BridgeApiBase {
}
