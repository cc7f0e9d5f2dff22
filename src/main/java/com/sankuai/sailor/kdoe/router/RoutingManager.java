/*
 * Picks the single task to run for an incoming link by asking an ordered chain of processors, and
 * separately handles a TextPackage callback by fetching config data. The no-arg constructor stores
 * the processor list in target for route, while the Application constructor stores the application
 * there for call. Each instance therefore supports only the method that matches how it was built.
 * route logs the state and URI, keeps the first task any processor returns, falls back to
 * DefaultTask and logs the outcome.
 */
package com.sankuai.sailor.kdoe.router;

import android.app.Application;

import com.meituan.android.mrn.config.MRNUtils;
import com.meituan.android.mss.utils.SignAction;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.processor.ActiveStateProcessor;
import com.sankuai.sailor.kdoe.processor.BizCodeProcessor;
import com.sankuai.sailor.kdoe.processor.ColdStartLaunchProcessor;
import com.sankuai.sailor.kdoe.processor.ColdStartPathProcessor;
import com.sankuai.sailor.kdoe.processor.ColdStartRouteProcessor;
import com.sankuai.sailor.kdoe.processor.ColdStartSchemeProcessor;
import com.sankuai.sailor.kdoe.processor.DaltaVoAlertProcessor;
import com.sankuai.sailor.kdoe.processor.MarketingInviteProcessor;
import com.sankuai.sailor.kdoe.processor.OutsideRegionProcessor;
import com.sankuai.sailor.kdoe.processor.Processor;
import com.sankuai.sailor.kdoe.processor.SchemeProcessor;
import com.sankuai.sailor.kdoe.processor.StrategyTypeProcessor;
import com.sankuai.sailor.kdoe.processor.TrafficGuideProcessor;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.DefaultTask;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.client.service.I18nApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** KDOE路由管理器 */
public final class RoutingManager implements Action1 {
    /**
     * Holds an ArrayList of Processor after the no-arg constructor and an Application after the
     * other constructor. route and call cast it to those types, so calling the other method throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * List order is the priority order for route, because the scan stops at the first processor
     * that returns a task. With MRNUtils.isUnifiedHavenJumpEnabled on, the list has 10 entries and
     * TrafficGuideProcessor is third. With it off, BizCodeProcessor and StrategyTypeProcessor take
     * that slot, giving 11 entries.
     */
    public RoutingManager() {
        ArrayList arrayList = new ArrayList();
        this.target = arrayList;
        arrayList.add(new ActiveStateProcessor());
        arrayList.add(new DaltaVoAlertProcessor());
        if (MRNUtils.isUnifiedHavenJumpEnabled()) {
            arrayList.add(new TrafficGuideProcessor());
        } else {
            arrayList.add(new BizCodeProcessor());
            arrayList.add(new StrategyTypeProcessor());
        }
        arrayList.add(new MarketingInviteProcessor());
        arrayList.add(new ColdStartPathProcessor());
        arrayList.add(new ColdStartRouteProcessor());
        arrayList.add(new OutsideRegionProcessor());
        arrayList.add(new ColdStartSchemeProcessor());
        arrayList.add(new SchemeProcessor());
        arrayList.add(new ColdStartLaunchProcessor());
    }

    /** 路由分析：返回待执行的任务队列 */
    public ConcurrentLinkedQueue route(KDoeTaskState kDoeTaskState) {
        String uri;
        // The queue always ends up holding exactly one task, either the matched one or a
        // DefaultTask, so task_count in the result log is always "1".
        ConcurrentLinkedQueue concurrentLinkedQueue = new ConcurrentLinkedQueue();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("kdoe_state", kDoeTaskState.state.toLogString());
        // A missing link info or URI is logged as an empty string rather than failing. route reads
        // the URI only for logging.
        if (kDoeTaskState.flowContext.getLinkInfo() != null
                && kDoeTaskState.flowContext.getLinkInfo().uri != null) {
            uri = kDoeTaskState.flowContext.getLinkInfo().uri.toString();
        } else {
            uri = "";
        }
        linkedHashMap.put("uri", uri);
        KdoeLogger.logWithMap("KDOERoutingManager_Handle_Start", linkedHashMap);
        BaseKDoeTask baseKDoeTask = null;
        String matchedCreator = null;
        // 第一个返回任务的处理器胜出
        for (Processor processor : (ArrayList<Processor>) this.target) {
            // Null entries are skipped, and a processor returning null hands the decision to the
            // next one. Processors after the winner are never called.
            if (processor == null) {
                continue;
            } else {
                BaseKDoeTask process = processor.process(kDoeTaskState);
                if (process != null) {
                    // The winner's simple class name becomes matched_creator. It is logged as
                    // "none" when every processor returned null and DefaultTask was used.
                    String simpleName = processor.getClass().getSimpleName();
                    baseKDoeTask = process;
                    matchedCreator = simpleName;
                    break;
                }
            }
        }
        if (baseKDoeTask != null) {
            concurrentLinkedQueue.offer(baseKDoeTask);
        }
        // DefaultTask is the fallback when nothing matched, so callers never receive an empty
        // queue.
        if (concurrentLinkedQueue.isEmpty()) {
            concurrentLinkedQueue.offer(new DefaultTask(kDoeTaskState));
        }
        linkedHashMap.put("task_count", String.valueOf(concurrentLinkedQueue.size()));
        if (matchedCreator == null) {
            matchedCreator = "none";
        }
        linkedHashMap.put("matched_creator", matchedCreator);
        String tasks = "";
        if (!concurrentLinkedQueue.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            // Joins getTaskName values with " -> " only between non-null entries. With the single
            // task this method produces, the result is just one name such as "KDOEDefaultTask".
            for (Object element : concurrentLinkedQueue) {
                BaseKDoeTask task = (BaseKDoeTask) element;
                if (task == null) {
                    continue;
                }
                if (count > 0) {
                    builder.append(" -> ");
                }
                builder.append(task.getTaskName());
                count++;
            }
            tasks = builder.toString();
        }
        linkedHashMap.put("tasks", tasks);
        // Putting uri again keeps its original position in the LinkedHashMap. The result log
        // therefore lists kdoe_state, uri, task_count, matched_creator, tasks in that order.
        linkedHashMap.put("uri", uri);
        KdoeLogger.logWithMap("KDOERoutingManager_Handle_Result", linkedHashMap);
        return concurrentLinkedQueue;
    }

    @Override
    public void call(Object data) {
        // Expects a TextPackage and needs target to be an Application. A null package, or one
        // whose version is not greater than the provider's config version, is ignored. Example:
        // with the provider at 7, a package at 7 returns here, while one at 8 triggers the fetch.
        TextPackage textPackage = (TextPackage) data;
        if (textPackage == null
                || textPackage.getVersion() <= MLocale.getProvider().getConfigVersion()) {
            return;
        }
        String url = textPackage.getUrl();
        // The request is subscribed on the io scheduler. Results go to a SignAction built from the
        // package and the Application in target, and errors go to the second handler.
        I18nManager.getInstance().createService(I18nApi.class)
                .getConfigData(
                        url,
                        I18nFacade.getRegion2(),
                        I18nFacade.getCityId4(),
                        I18nFacade.getAppId4())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new SignAction(textPackage, (Application) this.target),
                        new com.facebook.share.internal.c(0));
    }

    /**
     * Instances built here serve call only; route would fail casting the Application to a list.
     */
    public RoutingManager(Application application) {
        this.target = application;
    }
}
