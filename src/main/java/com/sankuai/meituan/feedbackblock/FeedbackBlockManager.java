/*
 * Keeps one process-wide instance that ties remote config, session sampling, page-event listening
 * and homepage load-time reporting together. init builds the instance and registers
 * HornConfigCallback. Only when the stored enable switch is on does it also create the sampler,
 * reporter and PageEventListener. Homepage load times that arrive before init, or while sampler
 * and reporter are null, are parked in homepageData. init then claims that slot once and reports
 * its contents through reportHomepageData. expFlags and homepageData are static, so they are
 * shared by all callers and threads, and HornConfigCallback rewrites the flags whenever new config
 * arrives.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.metrics.HornCacheSDK;
import com.sankuai.sailor.ability.common.FeedbackBlockTask.FeedbackBlockCallback;

import java.util.HashMap;

public final class FeedbackBlockManager {

    /**
     * Null until init runs. Every static entry point treats null as not initialized and then
     * either parks data or does nothing.
     */
    public static FeedbackBlockManager instance;

    /**
     * Read by HornConfigCallback to reach storage, so it must be set before the callback is
     * registered.
     */
    public Application application;
    /**
     * 本次启动会话的上报采样器
     */
    public FeedbackBlockSampler sampler;
    /**
     * 在PageViewEvent完成后上报时序信息
     */
    public FeedbackReporter feedbackReporter;
    /**
     * Stays null when the enable switch was off at init. onWebFspStatus and onPageExit then drop
     * their calls.
     */
    public PageEventListener pageEventListener;

    /**
     * Static so data can be parked before any instance exists. Writers lock on this object itself.
     */
    public static final HomepageDataHolder homepageData = new HomepageDataHolder();
    /**
     * Seeded at init from stored values and overwritten by HornConfigCallback on every successful
     * config delivery.
     */
    public static final ExpFlags expFlags = new ExpFlags();

    /**
     * 中游提供的webViewFsp监听回调
     */
    public static void onWebFspStatus(Activity activity, WebFSPStatusParams params) {
        // The status is forwarded only when both the instance and its listener exist; otherwise it
        // is dropped.
        FeedbackBlockManager instance = FeedbackBlockManager.instance;
        if (instance != null) {
            PageEventListener pageEventListener = instance.pageEventListener;
            if (pageEventListener != null) {
                pageEventListener.postWebFspStatus(activity, params);
            }
        }
    }

    public static void init(Application application, FeedbackBlockCallback callback) {

        // application is assigned before the instance is published and before the callback is
        // registered, because the callback reads owner.application as soon as it runs.
        FeedbackBlockManager instance = new FeedbackBlockManager();
        instance.application = application;
        FeedbackBlockManager.instance = instance;

        HornConfigCallback configCallback = new HornConfigCallback(instance);
        Horn.register("feedback_block_mt", configCallback);
        // The same callback serves registration and cache access, so config arriving either way
        // updates storage and expFlags identically.
        Horn.accessCache("feedback_block_mt", configCallback);
        d0 cipStorage = d0.F(application, "feedback_block");
        HornCacheSDK.getInstance().useWithChannel(cipStorage, "feedback_block_mt");
        //业务没有打开开关则不创建监听
        if (!cipStorage.g("feedback_block_enable", false)) {
            XLog.d("FeedbackBlock", "not enable");
        } else {
            // Uses the same key names that HornConfigCallback writes, so flags from the last
            // delivered config apply from startup.
            expFlags.negativeExp = cipStorage.g("homepageNegativeExp", false);
            expFlags.notifyPageExit = cipStorage.g("notifyPageExit", false);
            expFlags.homepageDataCache = cipStorage.g("homepageDataCache", false);
            expFlags.fixPageEventListenerCrash = cipStorage.g("fixPageEventListenerCrash", false);
            expFlags.activityExitEnabled = cipStorage.g("activityExitEnabled", false);
            instance.sampler = new FeedbackBlockSampler(application);
            instance.feedbackReporter = new FeedbackReporter();
            instance.pageEventListener = new PageEventListener(
                    application, instance.sampler, instance.feedbackReporter, expFlags.fixPageEventListenerCrash
            );
            // The flag is also passed to the constructor. Only with it on does init call
            // setUpListeners directly here.
            if (expFlags.fixPageEventListenerCrash) {
                instance.pageEventListener.setUpListeners(true);
            }
            //注册采样器
            Weaver.getExtension().setFeedbackBlockSampler(instance.sampler);
            XLog.d("FeedbackBlock", "init hitSample:", instance.sampler.isFeedbackBlockSample());
        }
        // Runs whether or not the switch is on. This closes the homepage slot exactly once, so
        // saveHomepageData stops parking data after init.
        instance.reportHomepageDataInHolder();
    }

    /**
     * 对页面触发Exit事件
     *
     * @param activity Activity实例
     */
    @UiThread
    public static void onPageExit(@NonNull Activity activity) {
        // The experiment flag is checked before the null check, so with the flag off even a null
        // activity returns silently.
        if (!expFlags.notifyPageExit) {
            return;
        }
        if (activity == null) {
            XLog.d("FeedbackBlock", "onPageExit activity is null");
            return;
        }
        FeedbackBlockManager instance = FeedbackBlockManager.instance;
        if (instance != null) {
            PageEventListener pageEventListener = instance.pageEventListener;
            if (pageEventListener != null) {
                pageEventListener.onActivityExit(activity);
            }
        }
    }

    /**
     * 构建上报数据
     *
     * @param activity 当前Activity实例
     * @param pageId   当前业务page id
     * @param value    当前时序信息
     * @return 构建的上报数据
     */
    @NonNull
    public static HashMap buildReportMap(final Activity activity, final String pageId,
                                         final long value, final HashMap extra) {
        // extra is copied first, so the fixed keys below overwrite any entries in extra with the
        // same names.
        HashMap map = new HashMap<>();
        if (extra != null) {
            map.putAll(extra);
        }
        map.put("tType", "native");
        // activity must be non-null, because its class and intent are read unconditionally.
        map.put("nPage", activity.getClass().getName());
        Intent intent = activity.getIntent();
        if (intent != null) {
            String pageUrl = intent.getDataString();
            // pageUrl is added only when the intent carries a non-empty data string.
            if (!TextUtils.isEmpty(pageUrl)) {
                map.put("pageUrl", pageUrl);
            }
        }
        map.put("pageId", pageId);

        int negativeExp = 0;
        // Example: a value of 5000 ms gives negativeExp 0, while 5001 ms gives 1.
        if (value > 5000) {
            negativeExp = 1; //满足负向实验
        }
        map.put("negativeExp", negativeExp);
        map.put("sessionId", Statistics.getSession());
        map.put("dateFrom", "homepage");
        return map;
    }

    /**
     * 上报首页加载耗时
     *
     * @param activity 当前Activity实例, 详见{@link Activity}
     * @param pageId   当前业务page id
     * @param value    当前时序信息 (ms)
     * @param extra    额外参数
     * @return 没有初始化时返回：是否将启动时序信息缓存起来等待初始化后上报，<br/>如果初始化后则返回：是否进行了上报
     */
    public static boolean reportHomepageLoadTime(final Activity activity, final String pageId,
                                                 final long value, final HashMap extra) {
        XLog.d("FeedbackBlock", "reportHomepageLoadTime", pageId, value);
        FeedbackBlockManager instance = FeedbackBlockManager.instance;
        // 在init之前判断使用方先缓存数据上报，否则直接进行上报
        if (instance == null) {
            // Before init, the result is whatever saveHomepageData returns, usually true because
            // the data was parked.
            return saveHomepageData(buildReportMap(activity, pageId, value, extra), value);
        } else if (instance.feedbackReporter == null || instance.sampler == null) {
            return saveHomepageData(buildReportMap(activity, pageId, value, extra), value);
        } else if (expFlags.negativeExp && instance.sampler.isFeedbackBlockSample()) {
            HashMap fillBundle = buildReportMap(activity, pageId, value, extra);
            instance.feedbackReporter.reportFeedbackBlock(value, null, fillBundle);
            return true;
        }
        return false;
    }

    /**
     * 尝试缓存冷启首页loading时序信息，在{@link FeedbackBlockManager#init}后上报
     *
     * @param reportInfo 附加信息
     * @param value      时序信息
     */
    public static boolean saveHomepageData(@NonNull HashMap reportInfo, final long value) {
        // Each call made before the slot is consumed overwrites whatever was parked earlier, so
        // only the latest homepage time is kept.
        boolean saved = false;
        // Unlocked first check on the volatile flag, rechecked under the lock so a park cannot
        // slip in after init has claimed the slot.
        if (!homepageData.consumed) {
            synchronized (homepageData) {
                // 多个线程尝试缓存时，如果有一条获得锁则其余忽略
                if (!homepageData.consumed) {
                    homepageData.pendingData = reportInfo;
                    homepageData.pendingLoadTime = value;
                    saved = true;
                }
            }
        }
        // Once the slot is consumed, the data is sent directly only when homepageDataCache is on.
        // With the flag off, the data is not kept, yet true is still returned below.
        if (expFlags.homepageDataCache && !saved) {
            FeedbackBlockManager instance = FeedbackBlockManager.instance;
            if (instance != null) {
                return instance.reportHomepageData(reportInfo, value);
            }
            XLog.d("FeedbackBlock", "saveHomepageData fail to retry without monitor");
            return false;
        } else if (saved) {
            XLog.d("FeedbackBlock", "saveHomepageData data:", reportInfo, ", value:", value);
        }
        return true;
    }

    /**
     * 外投到缓存数据，当初始化后将缓存数据上报
     */
    private void reportHomepageDataInHolder() {
        // Claiming happens under the lock, so the flag flips only once, and any later call returns
        // early.
        boolean allow = false;
        HomepageDataHolder holder = homepageData;
        if (!holder.consumed) {
            synchronized (holder) {
                if (!holder.consumed) {
                    holder.consumed = true;
                    allow = true;
                }
            }
        }
        if (!allow) {
            XLog.d("FeedbackBlock", "reportHomepageDataInHolder data is already consumed");
            return;
        }
        HashMap homepageReportInfo = holder.pendingData;
        long homepageLoadTime = holder.pendingLoadTime;
        if (holder.consumed) {
            // clean the cache
            holder.pendingData = null;
            holder.pendingLoadTime = 0L;
        }
        // Parked data is sent only with homepageDataCache on and a positive load time. A
        // pendingLoadTime of 0 means nothing was parked, so the slot is just closed.
        if (expFlags.homepageDataCache && homepageReportInfo != null && homepageLoadTime > 0L) {
            this.reportHomepageData(homepageReportInfo, homepageLoadTime);
        }
    }

    /**
     * Applies the same gate as the initialized branch of reportHomepageLoadTime. It returns false
     * when the components are missing, the negative experiment is off, or the session is not
     * sampled.
     */
    public final boolean reportHomepageData(@NonNull HashMap homepageData, final long value) {
        FeedbackReporter feedbackReporter = this.feedbackReporter;
        FeedbackBlockSampler sampler = this.sampler;
        if (feedbackReporter == null || sampler == null) {
            XLog.d("FeedbackBlock", "reportHomepageData monitor isn't initialized");
            return false;
        }
        if (expFlags.negativeExp && sampler.isFeedbackBlockSample()) {
            feedbackReporter.reportFeedbackBlock(value, null, homepageData);
            return true;
        }
        return false;
    }

    /**
     * consumed is volatile so the unlocked checks see a flag set under the lock by another thread.
     * pendingData and pendingLoadTime are written only while that lock is held.
     */
    public static final class HomepageDataHolder {
        public HashMap pendingData;
        public long pendingLoadTime;
        public volatile boolean consumed;
    }

    /**
     * Every flag reads false until init or HornConfigCallback sets it.
     */
    public static final class ExpFlags {
        public boolean negativeExp;
        public boolean notifyPageExit;
        public boolean homepageDataCache;
        public boolean fixPageEventListenerCrash;
        public boolean activityExitEnabled;
    }
}
