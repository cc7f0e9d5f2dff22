/*
 * Forwards each request to the dispatcher held by RaptorBridge, captured when this class
 * initializes; inject it first, because later injections are not seen.
 */
package com.sankuai.kmp.raptor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public final class RaptorDispatcherImpl implements RaptorDispatcher {
    @NotNull
    public static final RaptorDispatcherImpl instance = new RaptorDispatcherImpl();

    public final RaptorDispatcher delegate = RaptorBridge.instance.getAdapter();

    @Override
    public final void handleRequest(@NotNull RaptorRequest request) throws JSONException {
        delegate.handleRequest(request);
    }
}
