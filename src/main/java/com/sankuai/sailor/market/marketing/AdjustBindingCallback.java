/*
 * Acts on the adid obtained for the uuid and unionId binding. With a non-empty adid it reads the
 * Adjust attribution. An empty attribution is reported directly; a non-empty one goes through an
 * Rx chain of AttributionCallable on the io scheduler, then AdjustAttributeFunc, then the success
 * or error action on the main thread. An LxReportParams report is also queued behind
 * AsyncCompleter. With an empty adid it schedules AdjustUtil's shared retry task one second later,
 * and gives up once AdjustUtil.retryCount reaches 30.
 */
package com.sankuai.sailor.market.marketing;

import android.app.Activity;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionReadListener;
import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.mrn.component.list.turbo.AdjustAttributeFunc;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.base.firebase.AsyncCompleter;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AdjustBindingCallback implements AdidReader.AdidCallback {
    public final String unionId;
    /**
     * Unboxed when choosing the act string, so a null value throws NullPointerException.
     */
    public final Boolean isCreated;

    public AdjustBindingCallback(String unionId, Boolean isCreated) {
        this.unionId = unionId;
        this.isCreated = isCreated;
    }

    @Override
    public void onAdidRead(final String adid) {
        TunnelLogger.logFormattedTagged("AdjustUtil", "bindUuidAndUnionId, adjustId:{0}", adid);
        if (!TextUtils.isEmpty(adid)) {
            Adjust.getAttribution(new OnAttributionReadListener() {
                @Override
                public void onAttributionRead(final AdjustAttribution value) {
                    // Read once per attribution callback, so the empty report and both Rx actions
                    // carry the same created flag.
                    final Boolean attributionCreated = AdjustUtil.attributionChanged;
                    if (null == value) {
                        AdjustUtil.reportAttribution(AdjustUtil.AdAttributionResult.Emtpy, 0, "empty",
                                attributionCreated);
                    } else {
                        // adjust申请广告归因
                        Observable.fromCallable(new AttributionCallable())
                                .flatMap(new AdjustAttributeFunc(attributionCreated, value, adid))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new AttributionSuccessAction(attributionCreated),
                                        new AttributionErrorAction(attributionCreated));
                    }

                    // 新用户激活绑定上报
                    Activity currentActivity = CurrentActivityTracker.instance.getCurrentActivity();
                    final String act = isCreated ? "adjust_created" : "adjust_changed";
                    AsyncCompleter.init();
                    // unionId goes into the constructor slot named uuid, which GaidCompleteAction
                    // later reads as params.uuid.
                    AsyncCompleter.InstanceHolder.INSTANCE.whenReady(new LxReportParams(unionId, currentActivity, adid, act));
                }
            });
        } else {
            AdjustUtil.AdjustRetryTask retryTask = AdjustUtil.retryTask;
            // The retry task is a shared static object, so the latest caller's unionId replaces
            // any earlier one.
            retryTask.unionId = unionId;
            if (AdjustUtil.retryCount < 30) {
                AdjustUtil.mainHandler.postDelayed(retryTask, 1000L);
            } else {
                TunnelLogger.logRawTagged("AdjustUtil", "retryAdjustCount stop");
                // Drops any still-queued run of the task so that no retry follows the stop.
                AdjustUtil.mainHandler.removeCallbacks(retryTask);
                MonitorReporter.getInstance().reportEvent("adjustId_null");
            }
        }
    }
}
