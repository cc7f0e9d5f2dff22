/*
 * onErrorReturn function that logs a failed signal level request under the DiagnoseModule tag and
 * substitutes -1 as the level.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.functions.Func1;

final class SignalLevelErrorHandler implements Func1 {
    @Override
    public final Object call(Object obj) {
        TunnelLogger.logFormattedThrowable("DiagnoseModule", "getMobileSignalLevel error", (Throwable) obj);
        return -1;
    }
}
