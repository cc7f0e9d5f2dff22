/*
 * Deferred step for splash-type location attempts that failed for missing permission;
 * LocateResultHandler queues it through runWhenHomeReady. When failed is false, it runs the
 * controller's permission-denied flow with the saved request settings. When failed is true,
 * onNoLocatePermission has already run, so it only reports code 1 to the location page if one is
 * set.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.sankuai.sailor.homepage.location.LocationCallbackHandler;

public final class LocateRetryTask implements LocateTask {
    public final int cityType;
    public final boolean failed;
    public final boolean forceRefresh;
    public final boolean ignoreCity;
    public final LocateController l;
    public final boolean useCache;

    public LocateRetryTask(LocateController locateController, boolean failed, boolean useCache, boolean forceRefresh, boolean ignoreCity, int cityType) {
        this.l = locateController;
        this.failed = failed;
        this.useCache = useCache;
        this.forceRefresh = forceRefresh;
        this.ignoreCity = ignoreCity;
        this.cityType = cityType;
    }

    @Override
    public final void run() {
        if (!this.failed) {
            this.l.onLocatePermissionDenied(this.cityType, this.useCache, this.forceRefresh, this.ignoreCity);
        } else {
            LocationCallbackHandler callbackHandler = this.l.locationPage;
            if (callbackHandler != null) {
                callbackHandler.onLocateFail(1);
            }
        }
    }
}
