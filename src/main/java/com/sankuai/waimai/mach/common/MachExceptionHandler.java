package com.sankuai.waimai.mach.common;

import android.util.Log;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

/**
 * Takes the exceptions that bundle callbacks throw while a load result is delivered, so that one
 * failing callback does not break the delivery: each goes to the SDK log with its stack trace.
 */
public final class MachExceptionHandler {

    private static final MachExceptionHandler INSTANCE = new MachExceptionHandler();

    private MachExceptionHandler() {
    }

    public static MachExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void handleException(Throwable e) {
        CommonUtils.logSdk("bundle callback failed | " + Log.getStackTraceString(e));
    }
}
