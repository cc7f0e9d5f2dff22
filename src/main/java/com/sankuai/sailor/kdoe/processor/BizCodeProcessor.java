/*
 * Turns a non-cold-start flow whose link uri carries a non-empty biz code query parameter into a
 * OneCodeJumpTask; a missing scheme context, link info or uri yields null.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.OneCodeJumpTask;
import com.sankuai.sailor.traffic.TrafficHavenGuideInfo;

public final class BizCodeProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        if (taskState.flowContext.getSchemeContext() == null ||
                taskState.flowContext.getLinkInfo() == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return null;
        }

        final Uri uri = taskState.flowContext.getLinkInfo().uri;
        if (uri == null) {
            return null;
        }

        String bizCode = uri.getQueryParameter(TrafficHavenGuideInfo.BIZ_CODE);

        // An empty value counts as absent; a link passing this check also meets
        // TrafficGuideProcessor's condition.
        if (!TextUtils.isEmpty(bizCode)) {
            return new OneCodeJumpTask(taskState);
        }

        return null;
    }
}
