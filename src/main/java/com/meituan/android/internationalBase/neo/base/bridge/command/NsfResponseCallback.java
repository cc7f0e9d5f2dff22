/*
 * Sends the container's nsf response back to the bridge call that waits for it. The owning command
 * reports the response first, then it is unpacked and sent as the reply.
 */
package com.meituan.android.internationalBase.neo.base.bridge.command;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.neo.protocol.callback.ResponseCallback;

/**
 * Replies to a pending nsf bridge call once the container's nsf response arrives.
 */
public final class NsfResponseCallback implements ResponseCallback {

    public final NSFBridgeCommand owner;

    public NsfResponseCallback(NSFBridgeCommand owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JsonObject response) {
        owner.reportOptions(response, Boolean.FALSE);
        Object[] nsfResponse = NSFBridgeCommand.extractResponse(response);
        // Index 0 is read as Integer, 1 as String and 2 as JsonObject, then passed to replyAsync
        // in reverse order.
        owner.replyAsync((JsonObject) nsfResponse[2], (String) nsfResponse[1], (Integer) nsfResponse[0]);
    }
}
