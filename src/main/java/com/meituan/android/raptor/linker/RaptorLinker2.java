/*
 * Owns per-page ContextInfo state and runs incoming points, events and log batches as tasks on its
 * executor through runAsync. attachTags matches a point against each rule group of its page. It
 * reports one log per matched rule, carrying the time elapsed since the group was created, and
 * then drops the matched rules. Every log passes through reportLog, which applies the sampling
 * config before sending.
 */
package com.meituan.android.raptor.linker;

import android.text.TextUtils;

import com.facetec.sdk.n1;
import com.meituan.android.common.metricx.helpers.KnbTagRunnable;
import com.meituan.android.common.metricx.helpers.PageActionRunnable;
import com.meituan.android.common.metricx.helpers.UiConfigRunnable;
import com.meituan.android.httpdns.HttpDnsUtils2;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 链路单例，注意通过 RaptorLinker2.getInstance() 访问
 */
public final class RaptorLinker2 {

    // single instance
    public static volatile RaptorLinker2 instance = null;

    /**
     * Page context state keyed by page id. attachTags and switchContextId look up entries here,
     * and the map allows access from several threads.
     */
    public final ConcurrentHashMap<String, ContextInfo> contextMap = new ConcurrentHashMap<>();

    public final ExecutorService executor = JarvisExecutors.createDefaultExecutor("ContainerLinker");

    /**
     * @return Singleton instance
     */
    public static RaptorLinker2 getInstance() {
        if (instance == null) {
            synchronized (RaptorLinker2.class) {
                if (instance == null) {
                    instance = new RaptorLinker2();
                }
            }
        }
        return instance;
    }

    /**
     * 按采样配置上报日志
     */
    public static void reportLog(RaptorLog log) {
        Map<String, Object> optional = log.getOptional();
        // The project is read from the optional map. A missing map or key yields null, which
        // shouldSample treats as report-everything.
        String project = optional != null ? (String) optional.get("project") : null;
        String tag = log.getTag();
        if (tag == null) {
            return;
        }

        if (HornConfigManager.getInstance().shouldSample(project, tag)) {
            RaptorUtils.reportLog(log);
        }
    }

    public final void dispatchVideoEvent(com.dianping.video.template.utils.VideoEvent event) {
        runAsync(new n1(this, event, 2));
    }

    public final void dispatchNativePoint(NativePoint nativePoint) {
        runAsync(new KnbTagRunnable(this, nativePoint, 1));
    }

    public final void dispatchPageEvent(String pageUrl) {
        runAsync(new UiConfigRunnable(this, pageUrl, 1));
    }

    public final void runAsync(Runnable runnable) {
        try {
            // A rejected or failing submission is reported as a linker error instead of reaching
            // the caller.
            executor.execute(runnable);
        } catch (Exception e) {
            HttpDnsUtils2.reportLinkerError("Task execution error", e.getMessage());
        }
    }

    /**
     * @param pageId       页面上下文 ID
     * @param currentPoint 当前的打点数据
     */
    public final void attachTags(String pageId, WebPointInfo currentPoint) {
        // Nothing happens for a page id with no registered context.
        ContextInfo contextInfo = contextMap.get(pageId);
        if (contextInfo == null) {
            return;
        }

        HashMap<String, PointGroup> groups = contextInfo.getGroups();
        // groups is written back with put while it is being iterated. Replacing the value of an
        // existing key is not a structural change to the HashMap, so the iteration is not
        // disturbed.
        for (Map.Entry<String, PointGroup> g : groups.entrySet()) {
            String groupName = g.getKey();
            PointGroup value = g.getValue();

            //未匹配到的规则
            List<WebPointRule> remainingRules = new ArrayList<>();

            List<WebPointRule> rules = value.getRules();
            /// 端内匹配是否有上报规则
            boolean matched = false;
            for (WebPointRule rule : rules) {
                // 如果点名称和规则的点相同
                if (rule.getName().equals(currentPoint.getName())) {
                    matched = true;
                    //计算差值
                    long dUi = currentPoint.getCreateMs() - value.getCreateMs();

                    // 拼装上报参数
                    Map params = null;
                    HashMap<String, Object> currentPointTags = currentPoint.getTags();
                    if (currentPointTags == null) {
                        currentPointTags = new HashMap<>();
                    }
                    // The point's own tags map is the merge target, so it gains createMs plus the
                    // context and group fields.
                    currentPointTags.put("createMs", currentPoint.getCreateMs());

                    // 页面级自定义参数
                    Map<String, Object> groupTags = value.getExtras();
                    if (groupTags == null) {
                        groupTags = new HashMap<>();
                    }
                    // Later maps win: group extras override context fields, and context fields
                    // override the point's tags.
                    params = RaptorUtils.mergeMaps(currentPointTags, Arrays.asList(contextInfo.toParams(), groupTags));

                    // 开始上报
                    reportLog(new RaptorLog("prism-knb-new", rule.getCategory(), dUi, params));
                } else {
                    // 保留未匹配的规则
                    remainingRules.add(rule);
                }
            }
            // Only groups that matched are rebuilt. They keep their original time and name but
            // hold just the unmatched rules, so each rule reports at most once.
            if (matched) {
                PointGroup newValue = new PointGroup(value.getCreateMs(), value.getName(),
                        value.getExtras() != null ? value.getExtras() : new HashMap<>(), remainingRules) ;
                groups.put(groupName, newValue);
            }
        }
    }

    public final void addWebPoint(AddWebPointParam param) {
        runAsync(new PageActionRunnable(this, param, 1));
    }

    public final void sendLogs(SendRaptorLogsParam param) {
        if (param == null) {
            return;
        }
        runAsync(() -> {
            // This null check runs on the executor thread, after the task has been queued.
            if (param.logs == null) {
                return;
            }
            for (RaptorLog log : param.logs) {
                if (log != null) {
                    reportLog(log);
                }
            }
        });
    }

    public final void switchContextId(String fromContextId, String toContextId) {
        if (TextUtils.isEmpty(toContextId)) {
            return;
        }

        ContextInfo contextInfo = contextMap.get(fromContextId);
        if (contextInfo == null) {
            return;
        }

        // Switching to the id already held does nothing, so fromContextId is not overwritten with
        // the current id.
        if (contextInfo.getContextId().equals(toContextId)) {
            return;
        }

        // keep the previous contextId as fromContextId
        contextInfo.setFromContextId(contextInfo.getContextId());
        contextInfo.setContextId(toContextId);
    }
}
