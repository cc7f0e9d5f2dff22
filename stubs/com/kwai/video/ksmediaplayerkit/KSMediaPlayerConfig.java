// Stands in for the Kwai media player kit's global configuration: no player engine is here, so
// nothing reads the configuration and the calls that set it take no effect.
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;

import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogListener;

public final class KSMediaPlayerConfig {
    private KSMediaPlayerConfig() {
    }

    public static void init(Context context, String id, String appToken) {
        init(context, id, appToken, false, null);
    }

    public static void init(Context context, String id, String appToken, boolean asyncCronet, KSConfigInitStrategy strategy) {
    }

    public static void setLogListener(KSMediaPlayerLogListener listener) {
    }

    public static void setEnableForcePendingVideoReady(boolean enable) {
    }

    /** Which parts of the SDK's init run in the background, and the remote VOD config. */
    public static final class KSConfigInitStrategy {
        public boolean forceAsyncOtherInit;
        public boolean forceAsyncParseLiveConfig;
        public boolean forceAsyncParseVodConfig;
        public boolean forceAsyncParseAegonConfig;
        public boolean openLog;
        public String hornVodConfig;

        public KSConfigInitStrategy setForceAsyncOtherInit(boolean value) {
            forceAsyncOtherInit = value;
            return this;
        }

        public KSConfigInitStrategy setForceAsyncParseLiveConfig(boolean value) {
            forceAsyncParseLiveConfig = value;
            return this;
        }

        public KSConfigInitStrategy setForceAsyncParseVodConfig(boolean value) {
            forceAsyncParseVodConfig = value;
            return this;
        }

        public KSConfigInitStrategy setForceAsyncParseAegonConfig(boolean value) {
            forceAsyncParseAegonConfig = value;
            return this;
        }

        public KSConfigInitStrategy setOpenLog(boolean value) {
            openLog = value;
            return this;
        }

        public KSConfigInitStrategy setHornVodConfig(String value) {
            hornVodConfig = value;
            return this;
        }
    }
}
