/*
 * Creates players and preloaders for a resource id by reflection. Both paths initialize
 * PlayerManager with the context and turn a null resId into an empty string so the type lookups
 * never see null. They start from the stream type given by getDefaultKs and switch class names
 * when the resId resolves to another type. They then build the class with (Context, resId) and
 * wrap it. A class that is missing, cannot be built, or has the wrong type gives null.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.player.vodlibrary.preload.PreloadDelegate;
import com.sankuai.meituan.player.vodlibrary.preload.PreloadEngine;

public final class VodPlayerFactory {

    public static MTVodPlayer createPlayer(Context context, String resId) {
        // With a null config the asynchronous branch is skipped and only the normal path runs.
        return createPlayerWithConfig(context, resId, null);
    }

    public static MTVodPlayer createPlayerWithConfig(Context context, String resId, VodConfig config) {
        PlayerManager.getInstance().init(context);

        if (resId == null) {
            resId = "";
        }

        int streamType = VodFeatureFlags.getInstance().getDefaultKs();
        VodFeatureFlags.getInstance().isGlobalPlayerCacheEnabled();
        String targetPlayerClassName = null;

        try {
            // Asynchronous attempt, taken only when the resId's player type is 2 and the config
            // asks for async. It builds the class registered for the default stream type. Any
            // exception or a result that is not a VodPlayer falls through to the normal path
            // below.
            if (VodFeatureFlags.getInstance().getPlayerType(streamType, resId) == 2
                    && config != null && config.isAsync()) {
                targetPlayerClassName = VodFeatureFlags.getInstance().getPlayerClassName(streamType);
                Object vodPlayer = VodFeatureFlags.getInstance().createInstance(context, resId, targetPlayerClassName);
                if (vodPlayer instanceof VodPlayer) {
                    return new MTVodPlayer(context, (VodPlayer) vodPlayer, resId, config);
                }
            }
        } catch (Exception e) {
        }

        // The normal path starts from the default type's class name. A failure while setting up
        // the log context does not stop creation.
        targetPlayerClassName = VodFeatureFlags.getInstance().getPlayerClassName(streamType);
        try {
            com.dianping.nvnetwork.tunnel.tool.LiveLogUtils.initMtContext(context);
        } catch (Exception e) {
        }

        // A resId that resolves to another type replaces the class name. For example, a default of
        // 2 with a resId resolving to 1 switches to the type-1 player class.
        if (VodFeatureFlags.getInstance().isTypeOverridden(streamType, resId)) {
            targetPlayerClassName = VodFeatureFlags.getInstance().getPlayerClassNameFor(resId);
        }

        // A null or empty name, for example when the override finds no entry, ends with null.
        if (TextUtils.isEmpty(targetPlayerClassName)) {
            return null;
        }

        Object vodPlayer = VodFeatureFlags.getInstance().createInstance(context, resId, targetPlayerClassName);
        // createInstance returns null on failure, which fails this instanceof check and leads to
        // the final null.
        if (vodPlayer instanceof VodPlayer) {
            return new MTVodPlayer(context, (VodPlayer) vodPlayer, resId, config);
        }
        return null;
    }

    public static PreloadDelegate createPreloader(Context context, String resId) {
        PlayerManager.getInstance().init(context);

        if (resId == null) {
            resId = "";
        }

        // Follows the same steps as the normal player path but uses preload class names and has no
        // async branch. The built object must be a PreloadEngine to be wrapped.
        int streamType = VodFeatureFlags.getInstance().getDefaultKs();
        String targetPreloadClassName = VodFeatureFlags.getInstance().getPreloadClassName(streamType);
        try {
            com.dianping.nvnetwork.tunnel.tool.LiveLogUtils.initMtContext(context);
        } catch (Exception e) {
        }

        if (VodFeatureFlags.getInstance().isTypeOverridden(streamType, resId)) {
            targetPreloadClassName = VodFeatureFlags.getInstance().getPreloadClassNameFor(resId);
        }

        if (TextUtils.isEmpty(targetPreloadClassName)) {
            return null;
        }

        Object preloadEngine = VodFeatureFlags.getInstance().createInstance(context, resId, targetPreloadClassName);
        if (preloadEngine instanceof PreloadEngine) {
            return new PreloadDelegate(context, (PreloadEngine) preloadEngine, resId);
        }
        return null;
    }
}
