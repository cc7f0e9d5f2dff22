/*
 * Returns an AlertSchemeTask for a non-cold-start flow whose link uri is a DaltaVo alert or whose
 * path contains "machproalert"; unlike most siblings it does not need a scheme context.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.AlertSchemeTask;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;

public final class DaltaVoAlertProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        if (taskState.flowContext.getLinkInfo() == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return null;
        }

        final Uri uri = taskState.flowContext.getLinkInfo().uri;
        if (uri == null) {
            return null;
        }

        // Either a DaltaVo alert link or a path containing "machproalert" produces the same alert
        // task. Both checks lead to one result.
        if (UriUtils.isDaltaVoAlert(uri)) {
            return new AlertSchemeTask(taskState);
        }

        String path = uri.getPath();
        // The substring match is case-sensitive and may sit anywhere in the path, so
        // "/a/machproalert/b" matches while "/MachProAlert" does not; an empty or null path yields
        // null.
        if (TextUtils.isEmpty(path) || !path.contains("machproalert")) {
            return null;
        }

        return new AlertSchemeTask(taskState);
    }
}
