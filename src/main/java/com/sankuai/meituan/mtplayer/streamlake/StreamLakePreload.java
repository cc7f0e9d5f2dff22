/*
 * Preload engine backed by the KS media cache. Construction makes sure the KS engine is
 * initialised for the context, and getCachedSize asks the KS cache how much is stored for a URL.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.kwai.video.ksmediaplayerkit.KSMediaPlayerCache;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.preload.PreloadEngine;

/**
 * KSPlayer 预加载引擎，实现 {@link PreloadEngine} 接口，提供已缓存大小的查询。
 */
public class StreamLakePreload implements PreloadEngine {

    @Override
    public final long getCachedSize(String url) {
        return KSMediaPlayerCache.getCachedSizeWithUrl(url);
    }

    public StreamLakePreload(Context context, String url) {
        StreamLakeVodEngine.ksInit(context);
    }
}
