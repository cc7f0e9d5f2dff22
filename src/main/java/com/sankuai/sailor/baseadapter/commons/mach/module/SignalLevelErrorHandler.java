package com.sankuai.sailor.baseadapter.commons.mach.module;

import com.android.meituan.multiprocess.TunnelLogger;

import rx.functions.e;

final class SignalLevelErrorHandler implements e {
    @Override
    public final Object call_2(Object obj) {
        TunnelLogger.logFormattedThrowable("DiagnoseModule", "getMobileSignalLevel error", (Throwable) obj);
        return -1;
    }
}
