/*
 * Forwards an NSF JSON result to its owning command: prepareOptions runs first with FALSE, then
 * parseResponse splits the object into code, message and data, which are passed to sendResult.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge.command;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.protocol.callback.JsonResultCallback;

public final class NSFResultCallback implements JsonResultCallback {

    public final NSFBridgeCommand owner;

    public NSFResultCallback(NSFBridgeCommand nSFBridgeCommand) {
        this.owner = nSFBridgeCommand;
    }

    @Override
    public final void onResult(JsonObject jsonObject) {
        NSFBridgeCommand nSFBridgeCommand = this.owner;
        nSFBridgeCommand.prepareOptions(jsonObject, Boolean.FALSE);
        // The casts below take index 0 as the Integer code, index 1 as the String message and
        // index 2 as the JsonObject data.
        Object[] parseResponse = NSFBridgeCommand.parseResponse(jsonObject);
        this.owner.sendResult((JsonObject) parseResponse[2], (String) parseResponse[1], ((Integer) parseResponse[0]).intValue());
    }
}
