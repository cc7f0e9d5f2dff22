/*
 * Base of the network singleton: it keeps a shared front-end version string, builds the common
 * request parameter map, and getInstance returns the YodaNetwork instance kept by its holder
 * class. fillCommonParams mutates and returns the same map the caller passes in, so the caller's
 * map also carries the added keys.
 */
package com.meituan.android.yoda.network;

import android.content.Context;

import com.dianping.nvnetwork.p;
import com.meituan.android.yoda.model.behavior.BehaviorFacade;
import com.meituan.android.yoda.plugins.PluginManager;
import com.meituan.android.yoda.util.ViewTreeUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RequestConfig {
    public static final String FE_VERSION;
    /**
     * Starts as true, so the compare-and-set in markInitialized changes it only after something
     * else has set it to false.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(true);

    static {
        // Reading the context field makes sure its holder class is loaded first
        Context context = ViewTreeUtils.appContext;
        FE_VERSION = "1.18.0.336";
    }

    /**
     * Writes into params and returns that same map. Keys set here replace caller entries with the
     * same name, and fingerprint is always stored as an empty string.
     */
    public static HashMap fillCommonParams(int from, String code, String requestId, boolean isAccessibilityEnabled, HashMap params) {
        p.a(from, "id", "request_code", code, params);
        params.put("listIndex", requestId);
        params.put("feVersion", FE_VERSION);
        // Fails with a NullPointerException when no fingerprint plugin is set
        PluginManager.getInstance().getFingerprintPlugin().getClass();
        params.put("fingerprint", "");
        params.put("accessibility_enabled", String.valueOf(isAccessibilityEnabled));
        BehaviorFacade.addBehaviorData(params);
        return params;
    }

    public static YodaNetwork getInstance() {
        return YodaNetwork.SingletonHolder.INSTANCE;
    }

    public final void markInitialized() {
        this.initialized.compareAndSet(false, true);
    }
}
