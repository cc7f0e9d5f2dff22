/*
 * Carries the app configuration, developer settings, monitor callback and raw call factory that
 * MachEnvironment.init copies into the shared environment. MachConfigBuilder collects them through
 * setters, and build() copies the four fields into a new instance.
 */
package com.sankuai.waimai.mach.common;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.baseadapter.utils.MachConfigFactory;

public final class MachConfig {
    public AppConfig config;
    /**
     * When non-null, MachEnvironment.getMach returns this callback as the event listener.
     */
    public MachConfigFactory.MachMonitorCallback bundleInfo;
    /**
     * MachEnvironment.getNetworkConfig returns this factory.
     */
    public RawCall.Factory bundleListener;
    public DevSettings devSettings;

    public static final class MachConfigBuilder {
        public AppConfig config;
        public DevSettings devSettings;
        public MachConfigFactory.MachMonitorCallback bundleInfo;
        public RawCall.Factory bundleListener;

        public MachConfigBuilder() {
        }

        public final void setConfig(AppConfig config) {
            this.config = config;
        }

        public final void setDevSettings(DevSettings settings) {
            this.devSettings = settings;
        }

        // 传入的回调不会被保存
        public final void setCallback(Object callback) {
        }

        public final void setBundleInfo(MachConfigFactory.MachMonitorCallback callback) {
            this.bundleInfo = callback;
        }

        public final void setBundleListener(RawCall.Factory listener) {
            this.bundleListener = listener;
        }

        /**
         * Fields never set stay null in the result; the builder can be reused, and each call
         * yields a separate MachConfig that refers to the same objects.
         */
        public final MachConfig build() {
            MachConfig machConfig = new MachConfig();
            machConfig.config = this.config;
            machConfig.devSettings = this.devSettings;
            machConfig.bundleInfo = this.bundleInfo;
            machConfig.bundleListener = this.bundleListener;
            return machConfig;
        }
    }
}
