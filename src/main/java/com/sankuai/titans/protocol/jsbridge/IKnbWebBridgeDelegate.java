package com.sankuai.titans.protocol.jsbridge;

/**
 * The type the service table lists the KNB web bridge delegate under ("knb-web-bridge-delegate").
 */
public interface IKnbWebBridgeDelegate {
}
