/*
 * Holds two lists for the player config and, on registerConfig, hands itself wrapped in a
 * PrefetchTask listener to QosRegistry, which passes key and task on to QosUtils.register.
 */
package com.sankuai.meituan.mtlive.core.horn.item.predecoder;

import com.alvotia.internal.PrefetchTask;
import com.sankuai.meituan.mtliveqos.QosRegistry;

import java.util.ArrayList;

public final class KsPlayerConfig {
    public final ArrayList decoders = new ArrayList();
    public final ArrayList outputs = new ArrayList();

    /**
     * Returns the class's own fully qualified name, the same for every instance.
     */
    public final String getClassName() {
        return KsPlayerConfig.class.getName();
    }

    /**
     * Hands this instance to PrefetchTask, which is registered under the "MTLive_KSPlayer_Config" key.
     */
    public final void registerConfig() {
        QosRegistry.registerCallback("MTLive_KSPlayer_Config", new PrefetchTask(this));
    }
}
