/*
 * Brand-store link task split into two KdoeDelayTask overrides. action posts a marketUriHandle
 * traffic event describing the URI, then passes the activity to a_2.f. delayAction opens the brand
 * store through TrafficHavenManager, but only when the URI's strategy_type is exactly 2. The event
 * name methods supply two hard events and no interrupt events.
 */
package com.sankuai.sailor.kdoe.task;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.engine.TrafficHavenUriUtils;
import com.sankuai.sailor.kdoe.data.FlowContext;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.ContextUtils;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.traffic.TrafficHavenManager;

import java.util.HashMap;

/** 品牌店跳转任务 */
public final class BrandStoreJumpTask extends KdoeDelayTask {
    public BrandStoreJumpTask(KDoeTaskState kDoeTaskState) {
        super(kDoeTaskState);
    }

    @Override
    public final String getTaskName() {
        return "KDOEBrandStoreJumpTask";
    }

    @Override
    public final void action(FragmentActivity fragmentActivity) {
        FlowContext flowContext;
        Uri linkInfo;
        KdoeLogger.logInfo("KDOEBrandStoreJumpTask: action called, starting SplashActivity");
        // action never calls reportSuccess or reportFailure; outcomes are reported only from
        // delayAction.
        if (getData() != null) {
            flowContext = getData().flowContext;
            if (getData().flowContext.getLinkInfo() != null) {
                linkInfo = getData().flowContext.getLinkInfo().uri;
                if (linkInfo == null) {
                    KdoeLogger.logInfo("KDOEBrandStoreJumpTask: skip due to null uri");
                    return;
                }
                // The event carries the URI, the constant markers uri_valid=1, type=2 and
                // kdoe_link=1, the task name and the entry id. UTM parameters parsed from the URI
                // are added last, so a parsed key with the same name would overwrite an earlier
                // entry.
                HashMap hashMap = new HashMap();
                hashMap.put("uri", linkInfo.toString());
                hashMap.put("uri_valid", "1");
                hashMap.put("type", "2");
                hashMap.put("kdoe_link", "1");
                hashMap.put("task_name", "KDOEBrandStoreJumpTask");
                hashMap.put("entry_id", getData().flowContext.getEntryId());
                hashMap.putAll(TrafficHavenUriUtils.parseUtmParams(linkInfo));
                TrafficMonitor.getInstance().postEvent("marketUriHandle", hashMap);
                com.facebook.react.common.network.a_2.f(fragmentActivity);
                return;
            }
        }
        KdoeLogger.logInfo("KDOEBrandStoreJumpTask: skip due to null state");
    }

    @Override
    public final String[] getHardEvents() {
        return new String[] {"HomePageOnCreate", "coreParamsSuccess"};
    }

    /**
     * Both event arrays are built fresh on each call. This task declares no interrupt events.
     */
    @Override
    public final String[] getInterruptEvents() {
        return new String[0];
    }

    @Override
    public final void delayAction() {
        FlowContext flowContext;
        Uri linkInfo;
        KdoeLogger.logInfo("KDOEBrandStoreJumpTask: delayAction called");
        if (getData() != null) {
            flowContext = getData().flowContext;
            if (getData().flowContext.getLinkInfo() != null) {
                linkInfo = getData().flowContext.getLinkInfo().uri;
                if (linkInfo == null) {
                    KdoeLogger.logInfo(
                            "KDOEBrandStoreJumpTask: skip due to null uri in delayAction");
                    reportFailure();
                    return;
                }
                // Only an exact strategy_type of "2" passes. For ?strategy_type=2 the jump
                // proceeds, while a missing parameter, "02" or "two" reports failure.
                if (!"2".equals(linkInfo.getQueryParameter("strategy_type"))) {
                    KdoeLogger.logInfo(
                            "KDOEBrandStoreJumpTask: skip due to strategy_type != 2 in delayAction");
                    reportFailure();
                    return;
                }
                // delayAction receives no activity, so the context comes from ContextUtils; a null
                // context reports failure.
                Context context = ContextUtils.getContext();
                if (context == null) {
                    KdoeLogger.logInfo("KDOEBrandStoreJumpTask: context is null");
                    reportFailure();
                    return;
                }
                KdoeLogger.logInfo("KDOEBrandStoreJumpTask: calling getBrandStore");
                TunnelLogger.logFormattedTagged(
                        "KDOE",
                        "[KDOE-Jump] NewLink brandStore: TrafficHavenManager.getBrandStore, uri={0}",
                        linkInfo);
                // Success is reported as soon as startBrandStore returns; its own outcome is not
                // checked.
                TrafficHavenManager.getInstance().startBrandStore(context, linkInfo);
                reportSuccess();
                return;
            }
        }
        KdoeLogger.logInfo("KDOEBrandStoreJumpTask: skip due to null state in delayAction");
        reportFailure();
    }
}
