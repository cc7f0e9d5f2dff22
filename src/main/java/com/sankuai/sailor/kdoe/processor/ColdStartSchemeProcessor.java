/*
 * Returns an UnknownColdTask for a cold launch outside the cold-start flow when the link uses the
 * "sailorc" scheme and is not a market transfer; all else yields null.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.UnknownColdTask;

public final class ColdStartSchemeProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        if (taskState.flowContext.getSchemeContext() == null ||
                taskState.flowContext.getLinkInfo() == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return null;
        }

        if (!TextUtils.equals(taskState.flowContext.getSchemeContext().getLaunchType(), "cold_start")) {
            return null;
        }

        final Uri uri = taskState.flowContext.getLinkInfo().uri;
        if (uri == null) {
            return null;
        }

        // The scheme match ignores case, so "SAILORC" counts; a market-transfer link with this
        // scheme is skipped here and can instead reach ColdStartRouteProcessor's route choice.
        if ("sailorc".equalsIgnoreCase(uri.getScheme()) && !UriUtils.isMarketTransfer(uri)) {
            return new UnknownColdTask(taskState);
        }

        return null;
    }
}
