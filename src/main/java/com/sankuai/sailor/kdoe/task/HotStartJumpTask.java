/*
 * Hot-start jump that does its work as soon as the task runs. execute reads the link URI from the
 * flow context, posts a marketStartUrl event and resolves a target page URL. It then builds a
 * HotStartJumpCallback and passes it and the URL to the builder returned by a_2.a. Every early
 * exit (null state, missing link info, null URI, empty target) reports failure here, while this
 * task's success is reported only from the callback.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.mrn.config.MRNUtils;
import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.traffic.url.UrlTransfer;

import java.util.HashMap;
import java.util.Objects;

public final class HotStartJumpTask extends ImmediateTask {

    public HotStartJumpTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEHotStartJumpTask";
    }

    @Override
    public final void execute(FragmentActivity activity) {
        if (getData() != null) {
            if (Objects.nonNull(getData().flowContext.getLinkInfo())) {
                // context is not checked for null. It is only stored in the callback for its open
                // tracking.
                Context context = ContextUtils.getContext();

                Uri rawUrl = getData().flowContext.getLinkInfo().uri;
                if (rawUrl == null) {
                    KdoeLogger.logInfo("KDOEHotStartJumpTask: skip due to null rawUrl");
                    reportFailure();
                    return;
                }

                final HashMap params = new HashMap();
                params.put("uri", rawUrl.toString());
                params.put("from", "inner_url");
                params.put("kdoe_link", "1");
                params.put("entry_id", getData().flowContext.getEntryId());
                params.put("task_name", getTaskName());
                TrafficMonitor.getInstance().postEvent("marketStartUrl", params);

                // The default target comes from UriUtils. When
                // MRNUtils.isTrafficHavenJumpAddParams is true, it is replaced by UrlTransfer's
                // conversion of the same raw URI, and either result may be empty.
                String targetUrl = UriUtils.getTargetPageUrl(rawUrl);

                if (MRNUtils.isTrafficHavenJumpAddParams()) {
                    targetUrl = UrlTransfer.getInstance().convertUri(rawUrl);
                }

                // This check runs after marketStartUrl was posted, so an empty target leaves a
                // start event with no marketStartUrlComplete.
                if (TextUtils.isEmpty(targetUrl)) {
                    KdoeLogger.logInfo("KDOEHotStartJumpTask: skip due to null targetUrl");
                    reportFailure();
                    return;
                }

                KdoeLogger.logInfo("KDOETask :" + getTaskName() + " ; targetUrl : [" + targetUrl + "]");
                com.android.meituan.multiprocess.i.n("KDOE", "[KDOE-Jump] NewLink hotStart: WMUriRouter.startUri, target={0}", targetUrl);

                com.sankuai.waimai.foundation.router.a_2.a_3 routerBuilder = com.sankuai.waimai.foundation.router.a_2.a();
                routerBuilder.b(new HotStartJumpCallback(this, params, activity, targetUrl, context, rawUrl));
                routerBuilder.f(activity, targetUrl);
                // Returns without reporting. The only reportSuccess for this task is in
                // HotStartJumpCallback.a.
                return;
            }
        }

        // Reached when the state or its link info is null.
        KdoeLogger.logInfo("KDOEHotStartJumpTask: skip due to null state");
        reportFailure();
    }
}
