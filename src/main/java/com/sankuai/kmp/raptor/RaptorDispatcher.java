/*
 * Bridge contract for handling a RaptorRequest; implementations may throw JSONException.
 */
package com.sankuai.kmp.raptor;

import com.sankuai.kmp.bridge.KmpBridge;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface RaptorDispatcher extends KmpBridge {

    void handleRequest(@NotNull RaptorRequest request) throws JSONException;
}
