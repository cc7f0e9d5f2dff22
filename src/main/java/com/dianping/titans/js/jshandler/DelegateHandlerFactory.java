package com.dianping.titans.js.jshandler;

import com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate;

/**
 * Listed under "knb-web-bridge-delegate" by the service table.
 */
public class DelegateHandlerFactory implements IKnbWebBridgeDelegate {
}
