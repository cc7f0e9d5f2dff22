/*
 * One-code jump on the delayed-task gate, waiting for HomePageOnCreate and coreParamsSuccess with
 * no grace or interrupt events. action runs at once. When a link URI exists, it posts
 * marketUriHandle with fixed flags, task name, entry id and whatever
 * TrafficHavenUriUtils.parseUtmParams returns for the URI, then passes the activity to a_2.f.
 * delayAction reads the BIZ_CODE query parameter from the same URI, stores it on
 * TrafficHavenManager and requests traffic haven data for that URI. Every missing piece in
 * delayAction reports failure, while action never reports.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.traffic.TrafficHavenGuideInfo;
import com.sankuai.sailor.traffic.TrafficHavenManager;

import java.util.HashMap;
import java.util.Objects;

public final class OneCodeJumpTask extends KdoeDelayTask {

    public OneCodeJumpTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEOneCodeJumpTask";
    }

    @Override
    public final String[] getHardEvents() {
        return new String[]{"HomePageOnCreate", "coreParamsSuccess"};
    }

    @Override
    public final String[] getInterruptEvents() {
        return new String[0];
    }

    @Override
    public final void action(FragmentActivity activity) {
        KdoeLogger.logInfo("KDOEOneCodeJumpTask: action called, starting SplashActivity");
        if (getData() != null) {
            if (Objects.nonNull(getData().flowContext.getLinkInfo())) {
                Uri uri = getData().flowContext.getLinkInfo().uri;
                // Returns without posting or reporting. run then evaluates the gate, so the task
                // still waits for its hard events.
                if (uri == null) {
                    KdoeLogger.logInfo("KDOEOneCodeJumpTask: skip due to null uri");
                    return;
                }

                final HashMap params = new HashMap();
                params.put("uri", uri.toString());
                params.put("uri_valid", "1");
                params.put("type", "1");
                params.put("kdoe_link", "1");
                params.put("task_name", getTaskName());
                params.put("entry_id", getData().flowContext.getEntryId());
                // Added last, so any parsed key that matches an earlier one, such as type,
                // overwrites it.
                params.putAll(com.meituan.android.mrn.engine.TrafficHavenUriUtils.parseUtmParams(uri));
                TrafficMonitor.getInstance().postEvent("marketUriHandle", params);

                com.facebook.react.common.network.a_2.f(activity);
                return;
            }
        }

        KdoeLogger.logInfo("KDOEOneCodeJumpTask: skip due to null state");
    }

    @Override
    public final void delayAction() {
        KdoeLogger.logInfo("KDOEOneCodeJumpTask: delayAction called");
        if (getData() != null) {
            if (Objects.nonNull(getData().flowContext.getLinkInfo())) {
                // The URI is read again here instead of being kept from action, so it reflects the
                // flow context at the moment delayAction runs.
                Uri uri = getData().flowContext.getLinkInfo().uri;

                if (uri == null) {
                    KdoeLogger.logInfo("KDOEOneCodeJumpTask: skip due to null uri in delayAction");
                    reportFailure();
                    return;
                }

                String bizCode = uri.getQueryParameter(TrafficHavenGuideInfo.BIZ_CODE);
                // Example: a URI without this parameter, or with it present but empty, gives an
                // empty bizCode and fails here before any context lookup.
                if (TextUtils.isEmpty(bizCode)) {
                    KdoeLogger.logInfo("KDOEOneCodeJumpTask: skip due to empty biz_code in delayAction");
                    reportFailure();
                    return;
                }

                Context context = ContextUtils.getContext();
                if (context == null) {
                    KdoeLogger.logInfo("KDOEOneCodeJumpTask: context is null");
                    reportFailure();
                    return;
                }
                KdoeLogger.logInfo("KDOEOneCodeJumpTask: calling getTrafficHavenGuide with biz_code=" + bizCode);
                com.android.meituan.multiprocess.i.n("KDOE", "[KDOE-Jump] NewLink oneCode: TrafficHavenManager.getTrafficHavenGuide, uri={0}, bizCode={1}", uri, bizCode);
                TrafficHavenManager.getInstance().setBizCode(bizCode);
                TrafficHavenManager.getInstance().fetchTrafficHavenData(context, uri, null,null);
                // Success is reported once the fetch has been requested; its outcome is not
                // awaited.
                reportSuccess();
                return;
            }
        }

        KdoeLogger.logInfo("KDOEOneCodeJumpTask: skip due to null state in delayAction");
        reportFailure();
    }
}
