/*
 * Singleton EnvConfig that forwards each getter to the adapter held by EnvConfigProvider. The
 * delegate field captures that adapter once, when INSTANCE is created. toString instead asks the
 * provider for its current adapter on every call.
 */
package com.sankuai.kmp.env;

import org.jetbrains.annotations.NotNull;

public final class EnvConfigDelegate implements EnvConfig {
    @NotNull
    public static final EnvConfigDelegate INSTANCE = new EnvConfigDelegate();
    /**
     * This field is fixed at construction, so a later init on the provider is not seen through it.
     */
    public final EnvConfig delegate = EnvConfigProvider.INSTANCE.getAdapter();

    @Override
    public final boolean isDebug() {
        return delegate.isDebug();
    }

    @Override
    public final boolean isRelease() {
        return delegate.isRelease();
    }

    @Override
    @NotNull
    public final String getChannel() {
        return delegate.getChannel();
    }

    @Override
    @NotNull
    public final String getAppName() {
        return delegate.getAppName();
    }

    @Override
    @NotNull
    public final String toString() {
        // This reads the adapter again on each call instead of using the captured delegate field.
        return EnvConfigProvider.INSTANCE.getAdapter().toString();
    }
}
