// Stands in for the Kwai media player kit's global configuration (no player engine is here): init
// keeps the application context, app id, token and the init strategy; the log listener and the
// pending-video-ready switch are kept as set.
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;

import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogListener;

public final class KSMediaPlayerConfig {
    private static volatile Context appContext;
    private static volatile String appId;
    private static volatile String token;
    private static volatile boolean asyncCronetInit;
    private static volatile KSConfigInitStrategy initStrategy;
    private static volatile KSMediaPlayerLogListener logListener;
    private static volatile boolean forcePendingVideoReady;

    private KSMediaPlayerConfig() {
    }

    public static void init(Context context, String id, String appToken) {
        init(context, id, appToken, false, null);
    }

    public static void init(Context context, String id, String appToken, boolean asyncCronet, KSConfigInitStrategy strategy) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = id;
        token = appToken;
        asyncCronetInit = asyncCronet;
        initStrategy = strategy;
    }

    public static void setLogListener(KSMediaPlayerLogListener listener) {
        logListener = listener;
    }

    public static void setEnableForcePendingVideoReady(boolean enable) {
        forcePendingVideoReady = enable;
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
