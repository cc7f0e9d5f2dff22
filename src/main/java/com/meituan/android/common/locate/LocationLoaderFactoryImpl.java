/*
 * Makes MtLocationLoader objects tied to the locator given to the constructor. The three overloads
 * differ only in the config and looper they pass; for a null config the loader uses an empty one,
 * and for a null looper it uses the main looper.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.os.Looper;

import androidx.loader.content.Loader;

import com.meituan.android.common.locate.loader.MtLocationLoader;

/**
 * Makes the loaders of one locator.
 */
public class LocationLoaderFactoryImpl implements LocationLoaderFactory {
    public final MasterLocator locator;

    public LocationLoaderFactoryImpl(MasterLocator locator) {
        this.locator = locator;
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy) {
        // Passing null for config and looper gives the loader its defaults.
        return new MtLocationLoader(context, locator, strategy, null, null);
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        return new MtLocationLoader(context, locator, strategy, config, null);
    }

    @Override
    public Loader<MtLocation> createMtLocationLoader(Context context, LoadStrategy strategy, LoadConfig config,
                                                     Looper looper) {
        return new MtLocationLoader(context, locator, strategy, config, looper);
    }
}
