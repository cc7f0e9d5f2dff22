package com.dianping.sdk.pike;

import java.util.concurrent.Executor;

/**
 * What a pike client is made with: the business id its messages, aliases and topics go under,
 * and the executor its received batches are handed to (null: pike's shared executor).
 */
public final class ClientConfig {
    private final String bizId;
    private final Executor executor;
    private final String appKey;

    private ClientConfig(Builder builder) {
        this.bizId = builder.bizId;
        this.executor = builder.executor;
        this.appKey = builder.appKey;
    }

    /**
     * The app key the client connects under.
     */
    public final String getAppKey() {
        return appKey;
    }

    public final String getBizId() {
        return bizId;
    }

    public final Executor getExecutor() {
        return executor;
    }

    public static final class Builder {
        private String bizId;
        private Executor executor;
        private String appKey;

        /**
         * Sets the app key.
         */
        public final Builder a(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public final Builder bizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public final Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public final ClientConfig build() {
            return new ClientConfig(this);
        }
    }
}
