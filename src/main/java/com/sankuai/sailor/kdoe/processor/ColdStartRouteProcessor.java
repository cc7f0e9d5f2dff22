/*
 * Routes a cold launch outside the cold-start flow whose target is not a home-type page: an
 * OverHomeJumpTask when OverHomeJumpTask.shouldJumpOverHome allows it, otherwise a
 * FallbackRouteTask. Its guards mirror ColdStartPathProcessor, and its null results cover the
 * links that ColdStartPathProcessor and ColdStartSchemeProcessor turn into tasks.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.FallbackRouteTask;
import com.sankuai.sailor.kdoe.task.OverHomeJumpTask;

public final class ColdStartRouteProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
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

        String target = UriUtils.getTargetPagePath(UriUtils.getTargetPageUrl(uri));
        boolean initialized = BaselineState.initialized;
        // These are the same four targets ColdStartPathProcessor maps to HomeJumpTask, so the two
        // never both return a task for one link.
        if (TextUtils.equals(target, BaselineState.getProps().uriProps().pathSplash()) ||
                TextUtils.equals(target, BaselineState.getProps().uriProps().pathHome()) ||
                TextUtils.equals(target, "/orderlist") ||
                TextUtils.equals(target, "/mine")) {
            return null;
        }

        // A "sailorc" scheme in any case that is not a market transfer is left to
        // ColdStartSchemeProcessor; a market-transfer link continues to the route choice below.
        if ("sailorc".equalsIgnoreCase(uri.getScheme()) && !UriUtils.isMarketTransfer(uri)) {
            return null;
        }

        if (OverHomeJumpTask.shouldJumpOverHome(taskState)) {
            return new OverHomeJumpTask(taskState);
        } else {
            return new FallbackRouteTask(taskState);
        }
    }
}
