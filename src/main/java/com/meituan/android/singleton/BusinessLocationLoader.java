/*
 * Builds location loaders for one business id on top of a shared master locator, and fills in a
 * default load config when the caller gives none. Each createMtLocationLoader overload ends in a
 * superclass overload that takes a LoadConfig. So the defaults of a 15000 ms locationTimeout and a
 * business_id of biz_default are set here before the wrapper sees the request.
 */
package com.meituan.android.singleton;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.privacy.locate.MtLocationLoaderWrapper;

public final class BusinessLocationLoader extends MtLocationLoaderWrapper {
    public BusinessLocationLoader(final String businessId, final MasterLocator masterLocator) {
        // The third superclass argument is passed as null, and the business id and master locator
        // are forwarded unchanged.
        super(businessId, masterLocator, null);
    }

    /**
     * 默认定位超时 15s，并且给默认 biz id
     */
    @Nullable
    @Override
    public Loader<MtLocation> createMtLocationLoader(final Context context, LocationLoaderFactory.LoadStrategy strategy) {
        // This overload takes no config from the caller, so it always builds a fresh one with the
        // default timeout and business id.
        final LoadConfig loadConfig = new LoadConfigImpl();
        loadConfig.set("locationTimeout", "15000");
        loadConfig.set("business_id","biz_default");
        return super.createMtLocationLoader(context, strategy, loadConfig);
    }

    /**
     * 默认定位超时 15s，业务 id 取传入的值
     */
    @Nullable
    @Override
    public Loader<MtLocation> createMtLocationLoader(final Context context, final LocationLoaderFactory.LoadStrategy strategy,
                                                     final String businessID) {
        final LoadConfig loadConfig = new LoadConfigImpl();
        loadConfig.set("locationTimeout", "15000");
        loadConfig.set("business_id","biz_default");
        // The second set on business_id overwrites biz_default, so the loader receives the
        // caller's businessID; for example "shop" yields business_id=shop.
        loadConfig.set("business_id",businessID);
        return super.createMtLocationLoader(context, strategy, loadConfig);
    }

    /**
     * loadConfig 为空时使用默认定位超时 15s 和默认业务 id
     */
    @Nullable
    @Override
    public Loader<MtLocation> createMtLocationLoader(final Context context, final LocationLoaderFactory.LoadStrategy strategy,
                                                     LoadConfig loadConfig) {
        // A config from the caller is passed through untouched, with no defaults merged in; only a
        // null one is replaced.
        if(loadConfig == null) {
            loadConfig = new LoadConfigImpl();
            loadConfig.set("locationTimeout", "15000");
            loadConfig.set("business_id","biz_default");
        }
        return super.createMtLocationLoader(context, strategy, loadConfig);
    }

    /**
     * loadConfig 为空时使用默认定位超时 15s 和默认业务 id
     */
    @Nullable
    @Override
    public Loader<MtLocation> createMtLocationLoader(final Context context, final LocationLoaderFactory.LoadStrategy strategy,
                                                     LoadConfig loadConfig, final Looper l) {
        // Handles null the same way as the three-argument overload, and forwards the Looper to the
        // superclass.
        if(loadConfig == null) {
            loadConfig = new LoadConfigImpl();
            loadConfig.set("locationTimeout", "15000");
            loadConfig.set("business_id","biz_default");
        }
        return super.createMtLocationLoader(context, strategy, loadConfig, l);
    }
}
