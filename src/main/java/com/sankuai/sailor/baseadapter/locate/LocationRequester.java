/*
 * Checks location permission and then either reports a failure straight to a LocateResultHandler
 * or starts a locate. It owns a LocationLoaderManager built with the app context and a
 * HomeTabChangeListener that wraps this requester. start calls startOnceLocate on that manager,
 * cancel calls stopOnceLocate, and destroy calls stopAll.
 */
package com.sankuai.sailor.baseadapter.locate;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

public final class LocationRequester {
    public final Context context = SecurityHelper.getContext();
    public final LocateResultHandler listener;
    public final LocationLoaderManager locator;

    public LocationRequester(LocateResultHandler listener) {
        this.listener = listener;
        locator = new LocationLoaderManager(context, new HomeTabChangeListener(this));
    }

    public final void destroy() {
        locator.stopAll();
    }

    public final void start(int locateType, int checkType) {
        // A null handler makes start do nothing: no permission check, no locate and no metric.
        if (listener == null) {
            return;
        }

        int checkResult = LocatePermissionManager.checkLocatePermission(checkType, context);
        // Permission results -1 and -2 become result codes 1 and 2, each delivered with a null
        // location and a false locate-truth report. Any other result, including 0, starts
        // locating.
        if (checkResult == -1) {
            listener.onLocateResult(null, 1);
            MonitorReporter.getInstance().reportLocateTruth(null, locateType, checkType, false);
        } else if (checkResult == -2) {
            listener.onLocateResult(null, 2);
            MonitorReporter.getInstance().reportLocateTruth(null, locateType, checkType, false);
        } else {
            locator.startOnceLocate(locateType, checkType);
        }
    }

    public final void cancel() {
        locator.stopOnceLocate();
    }
}
