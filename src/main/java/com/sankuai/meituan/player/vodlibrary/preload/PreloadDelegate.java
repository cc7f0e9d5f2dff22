/*
 * Preload engine wrapper that forwards cache-size queries to an optional inner engine. Its
 * constructor also creates player statistics and, when the reporter SDK V2 flag is on and e.c() is
 * null, calls e.q with the context.
 */
package com.sankuai.meituan.player.vodlibrary.preload;

import android.content.Context;

import com.bumptech.glide.load.engine.e;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerStatistic;
import com.sankuai.meituan.player.vodlibrary.VodFeatureFlags;

public final class PreloadDelegate implements PreloadEngine {
    public final PreloadEngine delegate;

    /**
     * engine may be null; getCachedSize then returns 0.
     */
    public PreloadDelegate(Context context, PreloadEngine engine, String configV2) {
        context.getApplicationContext();
        delegate = engine;
        new MTVodPlayerStatistic(context, null, configV2);
        VodFeatureFlags.getInstance();
        // Both conditions must hold; with the flag off, nothing on e is touched.
        if (VodFeatureFlags.isReporterSdkV2Enabled()
                && e.c() == null) {
            e.q(context);
        }
    }

    @Override
    public final long getCachedSize(String url) {
        if (delegate == null) {
            return 0L;
        }
        return delegate.getCachedSize(url);
    }
}
