/*
 * Holds the locate module's current status as a static volatile int and notifies registered
 * listeners when it changes. setStatus makes a logging call, ignores a value equal to the current
 * one, stores the new value, then calls onStatusChanged on each listener in list order on the
 * caller's thread.
 */
package com.sankuai.sailor.baseadapter.locate;

import androidx.annotation.AnyThread;
import androidx.camera.camera2.internal.n2;

import java.util.ArrayList;

/**
 * <p>Describe: 定位模块内部状态</p>
 */
public final class LocateStatus {

    // 定位模块内部状态改变回调 status 保存的是当前状态
    public interface StatusListener {
        /**
         * 定位状态变化通知
         */
        @AnyThread
        void onStatusChanged();
    }

    /**
     * This public list is modified directly by callers, since the class has no add or remove
     * method.
     */
    public static final ArrayList<StatusListener> listeners = new ArrayList<StatusListener>();
    public static volatile int status;

    public static int getStatus() {
        return status;
    }

    @AnyThread
    public static void setStatus(int coreModelStatus) {
        androidx.camera.core.c.c(n2.a(coreModelStatus, "status= ", " coreModelStatus= "), "LocateController", status);
        // Equal values return early, so listeners fire only on a real change. For example, setting
        // 2 while status is already 2 notifies no one.
        if (coreModelStatus == status) {
            return;
        }

        // The value is stored before notifying, so a listener that calls getStatus sees the new
        // value.
        status = coreModelStatus;

        for (StatusListener listener : listeners) {
            listener.onStatusChanged();
        }
    }
}
