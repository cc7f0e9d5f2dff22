package com.meituan.android.common.locate;

import android.content.Context;
import android.os.Looper;

import androidx.loader.content.Loader;

/**
 * Makes the loaders that deliver location fixes.
 */
public interface LocationLoaderFactory {

    /**
     * normal, instant and accurate deliver one fix (instant takes a recent cached fix at once,
     * accurate waits for satellites); timer delivers one every "deliverInterval" milliseconds;
     * useCache delivers only the last known fix.
     */
    enum LoadStrategy {
        normal, instant, accurate, timer, useCache
    }

    Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy);

    Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config);

    Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config, Looper looper);
}
