/*
 * For a non-cold launch outside the cold-start flow, returns OutsideRegionTask or HotStartJumpTask
 * depending on SLCompassModule.getOutsideRegion(), so any link passing the guards gets one of the
 * two.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.HotStartJumpTask;
import com.sankuai.sailor.kdoe.task.OutsideRegionTask;

public final class OutsideRegionProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        // Query parameters must be parsed, as in the cold-start path and route processors.
        if (taskState.flowContext.getSchemeContext() == null ||
                taskState.flowContext.getLinkInfo() == null ||
                taskState.flowContext.getLinkInfo().queryParameters == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return null;
        }

        if (TextUtils.equals(taskState.flowContext.getSchemeContext().getLaunchType(), "cold_start")) {
            return null;
        }

        final Uri uri = taskState.flowContext.getLinkInfo().uri;
        if (uri == null) {
            return null;
        }

        // A "sailorc" link that is not a market transfer is skipped here; SchemeProcessor, with
        // the same launch checks, turns such links into a SchemeTask.
        if ("sailorc".equalsIgnoreCase(uri.getScheme()) && !UriUtils.isMarketTransfer(uri)) {
            return null;
        }

        if (SLCompassModule.getOutsideRegion()) {
            return new OutsideRegionTask(taskState);
        } else {
            return new HotStartJumpTask(taskState);
        }
    }
}
