/*
 * Builds bridge handlers by reflection from a handler class, gives each one its request parameters
 * and an optional result bridge, and sends results back through that bridge. Subclasses do their
 * work in execute() and reply with reportSuccess or reportError. Handlers that also implement
 * BridgeHandlerAware get the publish callback and event id as well, before create returns them.
 */
package com.sankuai.xm.im.bridge.handler;

import com.meituan.msi.api.component.canvas.CanvasJsBridge;
import com.meituan.shadowsong.mss.MssUtil;
import com.sankuai.xm.im.bridge.base.bridge_impl.proto_result.ProtoResultPublisher;

import org.json.JSONObject;

public abstract class BridgeHandler {
    public JSONObject params;
    public CanvasJsBridge callback; // 可能为空

    @SuppressWarnings("rawtypes")
    public static BridgeHandler create(Class handler,
                                       JSONObject params,
                                       ProtoResultPublisher publishCallback,
                                       String idIMEvent,
                                       CanvasJsBridge callback) {
        try {
            // newInstance needs an accessible no-arg constructor. Any failure here, such as a
            // missing constructor or a class that is not a BridgeHandler, is logged and turned
            // into a null return, so callers must check for null.
            BridgeHandler bridgeHandler = (BridgeHandler) handler.newInstance();
            bridgeHandler.params = params;
            bridgeHandler.callback = callback;
            if (bridgeHandler instanceof BridgeHandlerAware) {
                ((BridgeHandlerAware) bridgeHandler).setPublishCallback(publishCallback);
                ((BridgeHandlerAware) bridgeHandler).setEventId(idIMEvent);
            }
            return bridgeHandler;
        } catch (Exception e) {
            MssUtil.logError(e);
            return null;
        }
    }

    public abstract void execute();

    // ----- utils
    public final JSONObject getParams() {
        return params;
    }

    public final void reportError(int code, String errMsg) {
        // With no bridge, the error is silently dropped; the same holds for reportSuccess below.
        if (callback != null)
            callback.reportError(code, errMsg);
    }

    public final void reportSuccess(JSONObject respJson) {
        if (callback != null)
            callback.reportResult(respJson);
    }
    // ----- utils

}
