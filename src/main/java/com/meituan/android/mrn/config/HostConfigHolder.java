/*
 * Lazily builds one HostConfigImpl for the process, touching ConfigHolder first so that its
 * singleton also exists.
 */
package com.meituan.android.mrn.config;

public final class HostConfigHolder {
    public static volatile HostConfigImpl instance = null;

    public static HostConfigImpl getInstance() {
        ConfigHolder.getInstance();
        if (instance == null) {
            // The lock is HostConfig.class, so other code locking that class contends with this
            // creation.
            synchronized (HostConfig.class) {
                if (instance == null) {
                    instance = new HostConfigImpl();
                }
            }
        }
        return instance;
    }

    public static final class HostConfigImpl implements HostConfig {
    }
}
