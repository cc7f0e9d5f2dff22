/*
 * For a cold launch outside the cold-start flow, returns a HomeJumpTask when the link's target
 * page path is the splash path, the home path, "/orderlist" or "/mine"; every other case yields
 * null.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.HomeJumpTask;

public final class ColdStartPathProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        // Unlike several sibling processors, this one also requires parsed query parameters on the
        // link info.
        if (taskState.flowContext.getSchemeContext() == null ||
                taskState.flowContext.getLinkInfo() == null ||
                taskState.flowContext.getLinkInfo().queryParameters == null) {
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

        // The target path comes from the target page url extracted from the uri; e.g. a link whose
        // target path is "/mine" produces a HomeJumpTask. Comparison is exact and case-sensitive.
        String target = UriUtils.getTargetPagePath(UriUtils.getTargetPageUrl(uri));
        boolean initialized = BaselineState.initialized;
        if (TextUtils.equals(target, BaselineState.getProps().uriProps().pathSplash()) ||
                TextUtils.equals(target, BaselineState.getProps().uriProps().pathHome()) ||
                TextUtils.equals(target, "/orderlist") ||
                TextUtils.equals(target, "/mine")) {
            return new HomeJumpTask(taskState);
        }

        return null;
    }
}
