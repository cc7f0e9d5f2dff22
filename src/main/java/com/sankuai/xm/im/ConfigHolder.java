/*
 * Mutable holder for client configuration: an environment type, a component reference, a set of
 * short ids, per-module settings and a last-update timestamp, each with a plain getter and setter.
 * Only the component accessors are synchronized, and the component field is also volatile.
 */
package com.sankuai.xm.im;

import com.sankuai.xm.network.setting.EnvType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ConfigHolder {
    public EnvType envType;
    public volatile com.google.android.datatransport.runtime.dagger.internal.d component = null;
    public HashSet shortIds = null;
    public HashMap moduleConfigs = null;
    public long lastUpdateTime;

    public final EnvType getEnvType() {
        // Lazy default: an unset environment reads as ENV_RELEASE, and that default is stored, so
        // later reads return it until setEnvType replaces it.
        if (envType == null) {
            envType = EnvType.ENV_RELEASE;
        }
        return envType;
    }

    public final synchronized com.google.android.datatransport.runtime.dagger.internal.d getComponent() {
        return component;
    }

    /**
     * Returns the stored raw HashSet as Set<Short> without a check or a copy. It is null until
     * setShortIds runs, and changes made through the returned set alter this holder's state.
     */
    public final Set<Short> getShortIds() {
        return shortIds;
    }

    public final Map<ModuleConfig.Module, ModuleConfig.ModuleSettings> getModuleConfigs() {
        return moduleConfigs;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final void setEnvType(EnvType envType) {
        this.envType = envType;
    }

    public final synchronized void setComponent(com.google.android.datatransport.runtime.dagger.internal.d component) {
        this.component = component;
    }

    public final void setShortIds(HashSet shortIds) {
        this.shortIds = shortIds;
    }

    public final void setModuleConfigs(HashMap moduleConfigs) {
        this.moduleConfigs = moduleConfigs;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
