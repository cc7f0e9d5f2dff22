/*
 * Holds the debug flag and the info provider for the live engine, assembled through the nested
 * Builder. Building with a provider also installs a QosInfo logger in QosRegistry whose methods
 * read city, uuid and user id from that provider on each call, and the debug flag from the same
 * config object.
 */
package com.sankuai.meituan.mtlive.core;

import com.sankuai.meituan.mtliveqos.QosRegistry;
import com.sankuai.meituan.mtliveqos.common.QosInfo;

public final class LiveConfig {

    public boolean debug;
    public LiveEngineManager.InfoProvider listener;

    public LiveConfig() {
    }

    public final boolean isDebug() {
        return debug;
    }

    public final int getQuality() {
        // Quality is 10 when a provider was set and 0 otherwise.
        return listener != null ? 10 : 0;
    }

    public static final class Builder {

        public final LiveConfig config;

        public Builder() {
            config = new LiveConfig();
            config.debug = false;
        }

        public final void setDebug(boolean debug) {
            config.debug = debug;
        }

        public final void setListener(LiveEngineManager.InfoProvider listener) {
            config.listener = listener;
        }

        public final LiveConfig build() {
            // Without a provider no logger is registered and the registry is left untouched.
            if (config.listener != null) {
                QosRegistry.setLogger(new QosInfo() {
                    @Override
                    public final String getCityName() {
                        return config.listener.getCityName();
                    }

                    @Override
                    public final String getUuid() {
                        return config.listener.getUuid();
                    }

                    @Override
                    public final String getUserId() {
                        return config.listener.getUserId();
                    }

                    @Override
                    public final boolean isDebug() {
                        // Reads config.debug on each call, so later setDebug calls on this builder
                        // still show here.
                        return config.debug;
                    }
                });
            }
            return config;
        }
    }
}
