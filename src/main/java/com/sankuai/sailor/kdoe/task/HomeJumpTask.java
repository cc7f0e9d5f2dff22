/*
 * Immediate home jump. run builds a monitor payload from the flow context's entry id and link URI,
 * then posts marketStartUrl. It passes the activity to a_2.f, dispatches marketStartUrlComplete
 * with result 1 and the same payload, tracks the open event and reports success. There is no
 * failure path: a missing state or link just leaves entryId and uriStr empty and uri null.
 */
package com.sankuai.sailor.kdoe.task;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.baseadapter.utils.UriUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;

import java.util.HashMap;
import java.util.Objects;

public final class HomeJumpTask extends BaseKDoeTask {

    public HomeJumpTask(KDoeTaskState data) {
        super(data);
    }

    @Override
    public final String getTaskName() {
        return "KDOEHomeJumpTask";
    }

    @Override
    public final void run(FragmentActivity activity) {
        com.android.meituan.multiprocess.i.m("SplashActivity", "SplashActivity not Alive");
        com.android.meituan.multiprocess.i.m("KDOE", "[KDOE-Jump] NewLink homeJump: START SplashActivity");
        String entryId = "";
        KDoeTaskState taskState = getData();
        Uri uri = null;
        String uriStr = "";
        // A null state skips this block entirely, and trackOpenEvent then receives a null uri.
        if (taskState != null) {
            entryId = getData().flowContext.getEntryId();
            if (Objects.nonNull(getData().flowContext.getLinkInfo())) {
                uri = getData().flowContext.getLinkInfo().uri;
                if (uri != null) {
                    uriStr = uri.toString();
                }
            }
        }
        final HashMap extraInfo = androidx.concurrent.futures.a_2.a("uri", uriStr, "from", "inner_url");
        // The same map, with these three keys added, goes into both marketStartUrl and
        // marketStartUrlComplete, so the two events carry matching fields.
        extraInfo.put("kdoe_link", "1");
        extraInfo.put("entry_id", entryId);
        extraInfo.put("task_name", getTaskName());
        TrafficMonitor.getInstance().postEvent("marketStartUrl", extraInfo);

        com.facebook.react.common.network.a_2.f(activity);
        TrafficMonitor.getInstance().dispatchEvent("marketStartUrlComplete", 1, extraInfo);
        UriUtils.trackOpenEvent(activity,uri);

        reportSuccess();
    }
}
