/*
 * Returns a SchemeTask for a non-cold launch outside the cold-start flow when the link uri uses
 * the "sailorc" scheme, matched in any case, and is not a market transfer; any missing context or
 * uri yields null.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.SchemeTask;

public final class SchemeProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        if (taskState.flowContext.getSchemeContext() == null ||
                taskState.flowContext.getLinkInfo() == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return null;
        }

        // Here a launch type of "cold_start" rejects the link, the reverse of
        // ColdStartSchemeProcessor, which handles the same scheme on cold launches.
        if (TextUtils.equals(taskState.flowContext.getSchemeContext().getLaunchType(), "cold_start")) {
            return null;
        }

        final Uri uri = taskState.flowContext.getLinkInfo().uri;
        if (uri == null) {
            return null;
        }

        if ("sailorc".equalsIgnoreCase(uri.getScheme()) && !UriUtils.isMarketTransfer(uri)) {
            return new SchemeTask(taskState);
        }

        return null;
    }
}
