package com.sankuai.sailor.baseadapter.locate.base;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.sankuai.sailor.baseadapter.locate.LocateController;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;

/**
 * The decisions LocateController leaves to the locate flow: whether a locate that ended on the
 * default address is tried again, whether the permission prompt may be shown, and the locate that
 * goes on from the cached address when there is no permission.
 */
public final class LocateHelper {
    /**
     * Set by prepareRequest, so the permission prompt is shown at most once per process.
     */
    private static volatile boolean sPermissionRequested;

    /**
     * Set once the default address has led to one retry, so the retry is not repeated.
     */
    private static volatile boolean sLocateRetried;

    private LocateHelper() {
    }

    /**
     * A locate that ended on the default address is tried once more, and only when it can succeed:
     * locate permission is granted and the location service is on.
     */
    public static synchronized boolean shouldRetryLocate() {
        if (sLocateRetried) {
            return false;
        }
        Context context = AppContextHolder.getContext();
        if (!LocatePermissionManager.hasLocatePermission(context) || !LocationUtils2.isLocationEnabled(context)) {
            return false;
        }
        sLocateRetried = true;
        return true;
    }

    /**
     * The permission prompt is offered only while none has been requested in this process.
     */
    public static boolean canRequestPermission() {
        return !sPermissionRequested;
    }

    /**
     * Marks the permission prompt as requested, right before it is shown.
     */
    public static void prepareRequest() {
        sPermissionRequested = true;
    }

    /**
     * Without permission, the cached address already made current stands in for a located one:
     * its core params are requested under the caller's address type.
     */
    public static void locateWithCache(int addressType, boolean toast) {
        LocateController.getInstance().requestCoreParamsByCache(addressType, addressType, toast);
    }
}
