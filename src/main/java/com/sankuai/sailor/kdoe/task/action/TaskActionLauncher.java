/*
 * Routes a task's link through RouterHelper without a completion listener, so callers get no
 * outcome. taskName only labels the log line.
 */
package com.sankuai.sailor.kdoe.task.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.waimai.foundation.router.RouterHelper;

/**
 * Opens a link's target page for a task, or the link itself when it names none.
 */
public final class TaskActionLauncher {
    public final String taskName;

    public TaskActionLauncher(String taskName) {
        this.taskName = taskName;
    }

    public final void launch(Context context, Uri uri) {
        // When getTargetPageUrl yields an empty or null string, the uri's full string is routed
        // instead. In that case a null uri would fail at toString.
        String target = UriUtils.getTargetPageUrl(uri);
        if (TextUtils.isEmpty(target)) {
            target = uri.toString();
        }
        KdoeLogger.logInfo("KDOETask :" + taskName + " ; launch : [" + target + "]");
        RouterHelper.create().start(context, target);
    }
}
