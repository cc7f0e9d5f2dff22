/*
 * Publishes one result of the bridge's protocol as a JSON object.
 */
package com.sankuai.xm.im.bridge.base.bridge_impl.proto_result;

public interface ProtoResultPublisher {
    void publish(org.json.JSONObject p0);
}
