/*
 * Tracks MSC page route events so that FPS sampling in MetricSampleManager follows the page in
 * front. A first load records the page's nickname under its activity, and a resume counts as an
 * enter; both append the page id to a queue. A pause counts as an exit. Only an enter into an
 * empty queue starts sampling. Exiting the front page stops sampling, and a callback waits for the
 * record to finish before dropping that id and starting sampling for the next front page. All
 * route state is static, so every instance shares it.
 */
package com.meituan.metrics.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsRemoteConfigManager;
import com.meituan.metrics.sampler.MetricSampleManager;
import com.meituan.metrics.sampler.fps.ScrollHitchEvent;
import com.meituan.metrics.util.AppUtils;
import com.meituan.msc.lib.interfaces.IMSCPageRouteListener;
import com.meituan.msc.lib.interfaces.b;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The only per-instance state is the pending record callback; the queue, nickname map and
 * first-load list are shared by all instances.
 */
public class MSCPageRouteManager implements IMSCPageRouteListener {

    public static final String TAG = "MSCPageRouteManager";
    public static final String MT_MSC_PAGE = "com.meituan.msc.modules.container.MSCActivity";

    //页面栈
    private static final List<Integer> pageQueue = Collections.synchronizedList(new LinkedList<Integer>());
    //activity hash -> (页面id -> 页面昵称) 的映射
    private static final Map<Integer, Map<Integer, String>> pageNicknameMap = new ConcurrentHashMap<>();
    //首次加载的页面
    private static final List<String> firstLoadPages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Holds the callback most recently registered in onMSCPageExit so the lambda can unregister
     * itself; a second front exit before the record finishes overwrites it.
     */
    private MetricSampleManager.PageFpsRecordFinishCallback recordFinishCallback;


    /**
     * Stores the nickname only when route handling is enabled for it, so disabled pages never
     * resolve in getPageNickname and their enters and exits are ignored.
     */
    private static void addPageNickname(int activityHash, int pageId, String pageNickname) {
        boolean enable = enableMSCPageRoute(pageNickname);
        log(enable, "----------addPageNickname: activityHash=", activityHash, " pageId=", pageId, " pageNickname=", pageNickname, " enable=", enable);
        if (!enable) {
            return;
        }
        Map<Integer, String> integerStringMap = pageNicknameMap.get(activityHash);
        if (integerStringMap == null) {
            // Double-checked creation under the outer map's lock keeps two threads for the same
            // activity from each putting a fresh inner map, which would drop the other's entry.
            synchronized (pageNicknameMap) {
                integerStringMap = pageNicknameMap.get(activityHash);
                if (integerStringMap == null) {
                    integerStringMap = new ConcurrentHashMap<>();
                    pageNicknameMap.put(activityHash, integerStringMap);
                }
            }
        }
        // A repeated page id under the same activity replaces its earlier nickname.
        integerStringMap.put(pageId, pageNickname);
    }

    //清理activity对应的页面昵称映射
    public static void clean(Activity activity) {
        if (activity == null) {
            return;
        }
        int activityHash = activity.hashCode();
        // Once removed, that activity's page ids no longer resolve to nicknames and
        // isMSCPageRouteActivity returns false for it.
        pageNicknameMap.remove(activityHash);
        XLog.d("RCF_F", TAG, "----------clean: activity=", activity, " activityHash=", activityHash, " pageQueue=", pageQueue, " pageNicknameMap=", pageNicknameMap);
    }

    /**
     * Cuts the URL at its first '?' and joins appId and path with '/'; if either part is empty it
     * returns "", which enableMSCPageRoute treats as not configured.
     */
    private static String convertPageNickName(b ffp) {
        MSCParam mscParam = MSCParam.fromFFP(ffp);
        String pageUrl = mscParam.pageUrl;
        if (pageUrl != null && pageUrl.contains("?")) {
            int endIndex = pageUrl.indexOf("?");
            pageUrl = pageUrl.substring(0, endIndex);
        }
        return (TextUtils.isEmpty(mscParam.appId) || TextUtils.isEmpty(pageUrl)) ? "" : (mscParam.appId + "/" + pageUrl);
    }


    private static boolean enableMSCPageRoute(String pageNickname) {
        // An empty or null nickname never passes the remote config check, but feedback block
        // sampling can still enable the route on its own.
        boolean enableFixMSCPageRoute = !TextUtils.isEmpty(pageNickname) && MetricsRemoteConfigManager.getInstance().fixFMSCPageRouteConfig(pageNickname);
        boolean enable = enableFixMSCPageRoute || AppUtils.isFeedbackBlockSample();
        log(enable, "----------enableMSCPageRoute:  enable=", enable, " pageNickname=", pageNickname, " enableFixMSCPageRoute=", enableFixMSCPageRoute, " isFeedbackBlockSample=", AppUtils.isFeedbackBlockSample());
        return enable;
    }


    /**
     * Any stack other than "msc", or a nickname the remote config does not cover, passes
     * unfiltered. Otherwise the event is marked first-load as a side effect, and it passes only
     * when entry type is 15, exit type is 16 and the nicknames match; e.g. 15, 16, "a/p" vs "a/q"
     * gives false. techStack must not be null.
     */
    public static boolean enableScrollHitchReport(Activity activity, ScrollHitchEvent scrollHitchEvent, String techStack, int pageExitSamplingType) {
        if (techStack.equals("msc")) {
            //fps采集上报控制
            Object pageNicknameObj = scrollHitchEvent.optionTags.get("pageNickname");
            String currentPageNickname = pageNicknameObj instanceof String ? (String) pageNicknameObj : null;
            if (!MetricsRemoteConfigManager.getInstance().fixFMSCPageRouteConfig(currentPageNickname)) {
                return true;
            }

            int pageEnterSamplingType = scrollHitchEvent.pageEnterSamplingType;
            String mscPageNickname = scrollHitchEvent.mscPageNickname;

            //是否为首次加载的页面
            boolean isFirstLoadMSCPage = firstLoadPages.contains(currentPageNickname);
            //标记是否为首次加载
            scrollHitchEvent.isFirstLoadMSCPage = isFirstLoadMSCPage;

            //进入与退出的采样类型均为MSC页面（15/16），且当前页面昵称与进入时一致才上报
            boolean enable = pageEnterSamplingType == 15
                    && pageExitSamplingType == 16
                    && (!TextUtils.isEmpty(currentPageNickname) && currentPageNickname.equals(mscPageNickname));
            log(true, "enableScrollHitchReport: enable=", enable, " isFirstLoadMSCPage=", isFirstLoadMSCPage, "activity=", activity, " techStack=", techStack, " pageEnterSamplingType=", pageEnterSamplingType, " mscPageNickname=", mscPageNickname, " pageExitSamplingType=", pageExitSamplingType, " currentPageNickname=", currentPageNickname);
            return enable;
        }
        return true;
    }

    public static String getCurrentPageNickname() {
        String currentPageNickname = null;
        // The front of the queue is the page being sampled; this returns null for an empty queue
        // or an id without a nickname.
        if (!pageQueue.isEmpty()) {
            int pageId = pageQueue.get(0);
            currentPageNickname = getPageNickname(pageId);
        }
        log(false, "----------getCurrentPageNickname: currentPageNickname=", currentPageNickname, " pageQueue=", pageQueue, " pageNicknameMap=", pageNicknameMap);
        return currentPageNickname;
    }

    private static String getPageNickname(int pageId) {
        // Searches every activity's map in turn; if one id appears under two activities, whichever
        // map the iteration reaches first wins.
        for (Map<Integer, String> integerStringMap : pageNicknameMap.values()) {
            if (integerStringMap != null && integerStringMap.containsKey(pageId)) {
                return integerStringMap.get(pageId);
            }
        }
        return null;
    }

    /**
     * Duplicate ids are skipped, so a resume after the first load does not re-add the page. Later
     * ids queue behind the front one without starting sampling. The first-load list gets the
     * nickname on every first load, duplicates included.
     */
    private void handleMSCPageEnter(int pageId, boolean isFirstLoad) {
        String pageNickname = getPageNickname(pageId);
        boolean enable = enableMSCPageRoute(pageNickname);
        log(enable, "----------handleMSCPageEnter: isFirstLoad=", isFirstLoad, " pageId=", pageId, " pageNickname=", pageNickname, " enable=", enable, " pageQueue=", pageQueue);
        if (!enable) {
            return;
        }

        if (isFirstLoad) {
            //首次加载则添加到firstLoadPages
            firstLoadPages.add(pageNickname);
        }

        if (!pageQueue.contains(pageId)) {
            if (pageQueue.isEmpty()) {
                pageQueue.add(pageId);
                onMSCPageEnter(pageId);
            } else {
                pageQueue.add(pageId);
            }
        }
        log(true, "----------handleMSCPageEnter_finish: pageQueue=", pageQueue);
    }


    /**
     * A page that is not in front is dropped at once. The front page stays queued until its FPS
     * record finishes, so an enter arriving meanwhile does not start a second sampling run.
     */
    private void handleMSCPageExit(int pageId) {
        String pageNickname = getPageNickname(pageId);
        boolean enable = enableMSCPageRoute(pageNickname);
        log(enable, "----------handleMSCPageExit: pageId=", pageId, " pageNickname=", pageNickname, " enable=", enable, " pageQueue=", pageQueue);
        if (!enable) {
            return;
        }
        if (pageQueue.isEmpty()) {
            return;
        }

        // The Integer from the list is unboxed against the int, so this compares values, not
        // references.
        if (pageQueue.get(0) == pageId) {
            //退出栈顶元素，结束采集并等待记录完成后重置
            onMSCPageExit(pageId);
        } else {
            //非栈顶元素，直接从页面栈移除
            pageQueue.remove((Integer) pageId);
        }
        log(true, "----------handleMSCPageExit_finish: pageQueue=", pageQueue);
    }

    /**
     * Requires both the container class name and a nickname map registered for the activity's
     * hash; a null activity yields false.
     */
    public static boolean isMSCPageRouteActivity(Activity activity) {
        int activityHash = activity != null ? activity.hashCode() : 0;
        boolean isMSCPageRoute = pageNicknameMap.containsKey(activityHash);
        boolean enable = activity != null && MT_MSC_PAGE.equals(activity.getClass().getName()) && isMSCPageRoute;
        log(enable, "----------isMSCPageRouteActivity: enable=", enable, " activity=", activity, " isMSCPageRoute=", isMSCPageRoute);
        return enable;
    }

    /**
     * The flag picks info level for enabled or notable paths and debug level otherwise.
     */
    private static void log(boolean flag, Object... obj) {
        if (flag) {
            XLog.i("RCF_F", TAG, obj);
        } else {
            XLog.d("RCF_F", TAG, obj);
        }
    }

    private void onMSCPageEnter(int pageId) {
        XLog.i("RCF_F", TAG, "----------onMSCPageEnter: pageId=", pageId, " pageNickname=", getPageNickname(pageId));
        MetricSampleManager.getInstance().onMSCPageEnter();
    }

    /**
     * Stops sampling now and defers the queue change to the record-finished callback. Example:
     * queue [5, 7], exit 5; after the record, the queue is [7] and sampling starts for 7.
     */
    private void onMSCPageExit(final int pageId) {
        XLog.i("RCF_F", TAG, "----------onMSCPageExit: pageId=", pageId, " pageNickname=", getPageNickname(pageId), " pageQueue=", pageQueue);
        MetricSampleManager.getInstance().onMSCPageExit();

        recordFinishCallback = samplingType -> {
            XLog.i("RCF_F", TAG, "----------onPageFpsRecordFinish_forExit: pageId=", pageId, " pageQueue=", pageQueue, " samplingType=", samplingType);
            MetricSampleManager.getInstance().unRegisterPageFpsRecordCallback(recordFinishCallback);
            // Clears the first-load mark so the page's next visit is no longer reported as a first
            // load; this removes one occurrence only.
            firstLoadPages.remove(getPageNickname(pageId));

            //重置逻辑
            if (pageQueue.size() == 1) {
                pageQueue.remove((Integer) pageId);
            } else if (pageQueue.size() > 1) {
                pageQueue.remove((Integer) pageId);
                onMSCPageEnter(pageQueue.get(0));
            }

        };
        MetricSampleManager.getInstance().registerPageFpsRecordCallback(recordFinishCallback);
    }

    /**
     * Fills in the nickname before handling the enter, because enableMSCPageRoute looks it up by
     * page id.
     */
    @Override
    public void onPageFirstLoad(int pageId, b ffp) {
        //页面昵称缺失时补充
        String pageNickname = getPageNickname(pageId);
        if (TextUtils.isEmpty(pageNickname)) {
            addPageNickname(ffp.p(), pageId, convertPageNickName(ffp));
        }
        handleMSCPageEnter(pageId, true);
    }

    /**
     * Creation is only logged; it does not change the queue.
     */
    @Override
    public void onPageCreate(int pageId) {
        XLog.d("RCF_F", TAG, " onMSCPageCreate: pageId=", pageId);
    }

    /**
     * Destruction is only logged; queue cleanup relies on a prior pause.
     */
    @Override
    public void onPageDestroy(int pageId) {
        XLog.d("RCF_F", TAG, "onMSCPageDestroy: pageId=", pageId);
    }

    /**
     * Every pause is handled as an exit, whatever the reason.
     */
    @Override
    public void onPagePaused(int pageId, int reason) {
        XLog.d("RCF_F", TAG, "onMSCPagePause: pageId=", pageId, " reason=", reason);
        handleMSCPageExit(pageId);
    }

    /**
     * A resume is handled as a non-first enter, so it never adds to the first-load list.
     */
    @Override
    public void onPageResume(int pageId) {
        XLog.d("RCF_F", TAG, "onMSCPageResume: pageId=", pageId);
        handleMSCPageEnter(pageId, false);
    }
}
