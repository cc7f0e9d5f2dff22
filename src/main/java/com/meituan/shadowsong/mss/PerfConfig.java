/*
 * Holds upload settings for a performance session, filled through the nested builder, which copies
 * its fields into a new PerfConfig on each build. The built config offers getters only, although
 * its fields stay public.
 */
package com.meituan.shadowsong.mss;

public final class PerfConfig {
    public String category;
    public String sessionId;
    public String version;
    public boolean enabled;
    public UploadListener listener;

    public final String getCategory() {
        return this.category;
    }

    public final UploadListener getListener() {
        return this.listener;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getVersion() {
        return this.version;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public static final class PerfConfigBuilder {
        public String category;
        public String sessionId;
        public String version;
        public boolean enabled;
        public UploadListener listener;

        /**
         * The only setter for category; without this call the built config's category is null.
         */
        public final void setSimplePerfCategory() {
            this.category = "simple-perf";
        }

        /**
         * Each call makes a new config, so later builder changes do not reach configs already
         * built.
         */
        public final PerfConfig build() {
            PerfConfig config = new PerfConfig();
            config.category = this.category;
            config.sessionId = this.sessionId;
            config.version = this.version;
            config.enabled = this.enabled;
            config.listener = this.listener;

            return config;
        }

        /**
         * enabled defaults to false, and the builder has no way to switch it back off.
         */
        public final void enable() {
            this.enabled = true;
        }

        public final void setListener(UploadListener listener) {
            this.listener = listener;
        }

        public final void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public final void setVersion(String version) {
            this.version = version;
        }
    }
}
