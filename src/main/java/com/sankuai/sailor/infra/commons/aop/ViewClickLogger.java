/*
 * Builds one log line for a clicked view with its class, id, resource entry name, text for a
 * TextView and content description, and writes the line in a finally block even if a step fails.
 */
package com.sankuai.sailor.infra.commons.aop;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

public final class ViewClickLogger {
    /**
     * 打印简单信息，不需要成员变量的情况
     */
    public static void logViewClick(View view) {
        StringBuilder logBuilder = new StringBuilder();
        try {
            // A null view still produces a log line, because the finally block runs on this
            // return.
            if (view == null) {
                logBuilder.append(" ERROR: view is null");
                return;
            }
            logBuilder.append(" className: ").append(view.getClass().getSimpleName());
            int viewId = view.getId();
            logBuilder.append(", view id: ").append(viewId);

            Resources resources = SecurityHelper.getContext().getResources();
            // Views without an id have View.NO_ID, which is -1, so they are skipped. An id with no
            // resource entry throws NotFoundException, and a note is logged in place of the name.
            if (viewId > 0 && resources != null) {
                try {
                    String resourceEntryName = resources.getResourceEntryName(viewId);
                    logBuilder.append(", view id name: ").append(resourceEntryName);
                } catch (Resources.NotFoundException e) {
                    logBuilder.append(", view id name not found.");
                }
            }
            if (view instanceof TextView) {
                CharSequence viewContent = ((TextView) view).getText();
                // A null text is written as the word null.
                logBuilder.append(", view content: ").append(viewContent == null ? "null" : viewContent);
            }

            CharSequence description = view.getContentDescription();
            if (description != null) {
                logBuilder.append(", description: ").append(description);
            }

        } finally {
            // Logging in finally means the partial information is still written if a lookup above
            // throws.
            TunnelLogger.logRawTagged("ClickAOP", logBuilder.toString());
        }
    }
}
