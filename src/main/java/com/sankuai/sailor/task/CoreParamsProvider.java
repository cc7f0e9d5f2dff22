/*
 * Supplies Horn with core request params on demand: each getParams call rebuilds them through
 * CoreParamsConfigTask.buildCoreParams, so region and cityId reflect the current compass info.
 */
package com.sankuai.sailor.task;

import com.meituan.android.common.horn.IParams;

import java.util.Map;

public final class CoreParamsProvider implements IParams {
    public final CoreParamsConfigTask task;

    public CoreParamsProvider(CoreParamsConfigTask task) {
        this.task = task;
    }

    @Override
    public final Map getParams() {
        return CoreParamsConfigTask.buildCoreParams();
    }
}
