/*
 * Detects marketing invite links in a non-cold-start flow from their "type" value and picks the
 * cold or hot invite task by launch type. The type is read from the link uri first and from the
 * inner url only when that is empty.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.InviteColdStartTask;
import com.sankuai.sailor.kdoe.task.InviteHotStartTask;

public final class MarketingInviteProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        if (taskState.flowContext.getLinkInfo() == null ||
                taskState.flowContext.getSchemeContext() == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return null;
        }

        final Uri uri = taskState.flowContext.getLinkInfo().uri;
        // Unlike its siblings it continues with a null uri, since the inner url may still supply
        // the type.
        String type = uri != null ? uri.getQueryParameter("type") : null;

        // Try inner-url if missing
        if (TextUtils.isEmpty(type)) {
            String innerUrl = taskState.flowContext.getLinkInfo().getInnerUrl();
            if (!TextUtils.isEmpty(innerUrl)) {
                try {
                    Uri iu = Uri.parse(innerUrl);
                    type = iu.getQueryParameter("type");
                } catch (Exception e) {
                    // Ignore inner-url parse errors
                }
            }
        }

        if (TextUtils.isEmpty(type)) {
            return null;
        }

        if (!"marketing_invite_online".equals(type) &&
                !"marketing_invite_offline".equals(type)) {
            return null;
        }

        // Plain equals means a null launch type falls through to InviteHotStartTask; e.g. type
        // marketing_invite_online with launch type "cold_start" gives InviteColdStartTask.
        if ("cold_start".equals(taskState.flowContext.getSchemeContext().getLaunchType())) {
            return new InviteColdStartTask(taskState);
        }

        return new InviteHotStartTask(taskState);
    }
}
