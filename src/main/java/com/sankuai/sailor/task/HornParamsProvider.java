/*
 * Adapts HornKSIConfigTask.buildParams to Horn's IParams, so a region refresh rebuilds the KSI
 * request parameters.
 */
package com.sankuai.sailor.task;

import com.meituan.android.common.horn.IParams;

import java.util.Map;

public final class HornParamsProvider implements IParams {

    public final HornKSIConfigTask task;

    public HornParamsProvider(HornKSIConfigTask configTask) {
        task = configTask;
    }

    @Override
    public final Map getParams() {
        // getClass only throws NullPointerException when task is null; the result does not depend
        // on the task.
        task.getClass();
        return HornKSIConfigTask.buildParams();
    }
}
