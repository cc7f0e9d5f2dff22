package com.sankuai.titans.protocol.jsbridge;

/**
 * Lets a Titans page reach the KNB bridge handlers: for a method that no Titans handler answers,
 * the delegate found under "knb-web-bridge-delegate" gives a handler that runs the KNB one, or
 * null when KNB has none either.
 */
public interface IKnbWebBridgeDelegate {
    AbsJsHandler createJsHandler(String method);
}
