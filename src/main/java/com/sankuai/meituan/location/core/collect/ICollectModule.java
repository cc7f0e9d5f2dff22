package com.sankuai.meituan.location.core.collect;

import android.content.Context;
import android.location.Location;

/**
 * The location collector, found through the service loader under "locate.collect": it takes the
 * fixes the locator gets and reports them while started.
 */
public interface ICollectModule {
    String getCurrentCollectVersion();

    void startReportNew(Context context);

    void stopCollector();

    void onLocationChanged(Location location);

    void updateHornConfig(String hornConfig);
}
