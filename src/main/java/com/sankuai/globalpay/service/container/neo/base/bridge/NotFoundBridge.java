/*
 * Fallback bridge that NeoBridgeLoader returns when no bridge matches a name. Every call gets a
 * 404 "action not found" response, whatever the context or message.
 */
package com.sankuai.globalpay.service.container.neo.base.bridge;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.container.neo.framework.context.NeoFrameworkContext;
import com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge;

public final class NotFoundBridge extends NeoBridge {

    @NonNull
    @Override
    public final String getBridgeName() {
        return "error";
    }

    @Override
    public final JsonObject handle(final NeoFrameworkContext context,
                                final JsonObject msg) {
        return buildResponse(null, "action not found", 404);
    }

}
