package com.sankuai.waimai.mach.common;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

/**
 * Told when a bundle callback throws while a load result is delivered, so that one failing
 * callback does not break the delivery: each failure is noted in the SDK log.
 */
public final class MachExceptionHandler {

    private static final MachExceptionHandler INSTANCE = new MachExceptionHandler();

    private MachExceptionHandler() {
    }

    public static MachExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void handleException() {
        CommonUtils.logSdk("bundle callback failed");
    }
}
