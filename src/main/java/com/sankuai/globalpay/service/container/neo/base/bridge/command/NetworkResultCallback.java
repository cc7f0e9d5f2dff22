/*
 * Turns an HTTP response or a transport failure into exactly one sendResult call on the owning
 * NetworkBridgeCommand.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.registry.net.HttpResponse2;
import com.sankuai.globalpay.service.registry.net.ResponseCallback;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;

public final class NetworkResultCallback implements ResponseCallback {
    public NetworkResultCallback(NetworkBridgeCommand networkBridgeCommand) {
        this.owner = networkBridgeCommand;
    }

    @Override
    public final void onFailure(Throwable th) {
        // A transport failure is reported with status 502 and an empty JSON body.
        this.owner.sendResult(new JsonObject(), androidx.appcompat.app.d.c(th, new StringBuilder("Bad Request:")), 502);
    }

    @Override
    public final void onResponse(HttpResponse2 httpResponse2) {
        // Only status 200 counts as success: the body is parsed to JSON and sent with the message
        // "success".
        if (httpResponse2.getStatusCode() == 200) {
            JsonObject stringToJsonObject = GlobalJsonUtils.stringToJsonObject(httpResponse2.getBody());
            this.owner.sendResult(stringToJsonObject, "success", 200);
            return;
        }
        // Any other status is reported as 502 rather than the real code. For example, a 404 with a
        // null message and a null body sends an empty message and an empty JsonObject.
        String message = httpResponse2.getMessage() == null ? "" : httpResponse2.getMessage();
        JsonObject jsonObject = httpResponse2.getBody() == null ? new JsonObject() : GlobalJsonUtils.stringToJsonObject(httpResponse2.getBody());
        this.owner.sendResult(jsonObject, message, 502);
    }

    public final NetworkBridgeCommand owner;
}
