package com.meituan.android.cipstorage;

/**
 * The options that the storage is set up with: whether its strategy is on, and the executor that
 * runs its clean-up work (the default dispatcher when none is given).
 */
public final class StorageConfig {
    public final boolean enabled;
    public final TaskExecutor strategy;

    StorageConfig(boolean enabled, TaskExecutor strategy) {
        this.enabled = enabled;
        this.strategy = strategy;
    }

    public static final class StorageConfigBuilder {
        private boolean enabled = true;
        /** No caller hands in an executor: the storage uses its default dispatcher. */
        private final TaskExecutor strategy = null;

        public StorageConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public StorageConfig getConfig() {
            return new StorageConfig(enabled, strategy);
        }
    }
}
