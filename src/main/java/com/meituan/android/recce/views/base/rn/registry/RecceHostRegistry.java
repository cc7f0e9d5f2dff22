/*
 * A type-keyed store of host modules. register files each module under its own runtime class, and
 * getHostModule returns the module stored under that exact class, or null if there is none.
 */
package com.meituan.android.recce.views.base.rn.registry;

import android.support.annotation.Nullable;

import com.meituan.android.recce.host.HostInterface;

import java.util.HashMap;

public final class RecceHostRegistry {
    /**
     * A key is a concrete class, not an interface, so a lookup by a supertype returns null.
     * Registering a second instance of the same class replaces the first.
     */
    private final HashMap<Class<? extends HostInterface>, HostInterface> mModuleInstances = new HashMap<>();

    public RecceHostRegistry() {
    }

    @Nullable
    public final <T extends HostInterface> T getHostModule(Class<T> classType) {
        HostInterface hostModule = mModuleInstances.get(classType);
        if (hostModule != null) {
            return (T) hostModule;
        }
        return null;
    }

    public final void register(HostInterface hostModule) {
        mModuleInstances.put(hostModule.getClass(), hostModule);
    }
}
