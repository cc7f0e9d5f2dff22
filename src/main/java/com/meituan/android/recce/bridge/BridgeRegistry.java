package com.meituan.android.recce.bridge;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceContextHost;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridges that one Recce context answers: those its business package and plugins registered
 * under their names, then the bridges of the global table for the context's container.
 */
public final class BridgeRegistry {

    private final RecceContextHost context;
    private final Map<String, BaseBridge> bridges = new HashMap<>();

    public BridgeRegistry(RecceContextHost context) {
        this.context = context;
    }

    /**
     * A bridge registered later under the same name replaces the earlier one. The bridge manager
     * learns it for the context's container too, where canIUse looks.
     */
    public synchronized void register(String name, BaseBridge bridge) {
        if (!TextUtils.isEmpty(name) && bridge != null) {
            bridges.put(name, bridge);
            BridgeManager2.getInstance().register(context.getContainerName(), name, bridge);
        }
    }

    /** The bridge of that name, attached to this context for the call; null when none answers. */
    @Nullable
    public BaseBridge find(String name, int eventId) {
        BaseBridge bridge;
        synchronized (this) {
            bridge = bridges.get(name);
        }
        if (bridge == null) {
            bridge = BridgeManager2.getInstance().findBridge(context.getContainerName(), name);
        }
        if (bridge != null) {
            bridge.attach(context, eventId);
        }
        return bridge;
    }
}
