// Stands in for Kwai's Azeroth middleware manager (com.kwai.middleware.azeroth, not served by
// Maven): the SDK's modes. Nothing on this host turns on debug, dev or test mode, so all are off.
package com.kwai.middleware.azeroth;

public final class AzerothManager {
    private static final AzerothManager INSTANCE = new AzerothManager();
    private final SdkConfig sdkConfig = new SdkConfig();

    private AzerothManager() {
    }

    public static AzerothManager getInstance() {
        return INSTANCE;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public boolean isDebugMode() {
        return false;
    }

    public boolean isDevMode() {
        return false;
    }

    /** The SDK's own switches (the class name is this stand-in's own); only the test-env flag is read. */
    public static final class SdkConfig {
        public boolean isTestEnv() {
            return false;
        }
    }
}
