package com.sankuai.sailor.baseadapter.locate;

import android.content.Context;
import android.os.Looper;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.loader.MtLocationLoader;

/**
 * A location loader whose steps are logged under its own tag; LocateBackgroundTask (kind 0) hands
 * it a null result when locating is stopped in the background.
 */
public class PrivacyLocationLoaderV2 extends MtLocationLoader {
    public static final String TAG = "PrivacyLocationLoaderV2";

    public PrivacyLocationLoaderV2(Context context, MasterLocator locator, LocationLoaderFactory.LoadStrategy strategy,
                                   LoadConfig config, Looper looper) {
        super(context, locator, strategy, config, looper);
    }

    public static void log(PrivacyLocationLoaderV2 loader, String message) {
        TunnelLogger.logRawTagged(TAG, loader.hashCode() + " " + message);
    }
}
