package com.sankuai.sailor.market.marketing.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.kdoe.task.KdoeDelayTask;
import com.sankuai.sailor.market.marketing.homepopup.DeeplinkManager;
import com.sankuai.sailor.market.marketing.homepopup.HomePopupManager;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.task.MarketingCallback;
import com.sankuai.sailor.traffic.TrafficHavenManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The launch's marketing state: the deep link the app was opened with, the scenes reached so far,
 * and the requests for the traffic-haven guide and the home popups.
 */
public final class MarketingAPIManager {
    private static final String TAG = "MarketingAPIManager";

    public static final MarketingAPIManager instance = new MarketingAPIManager();

    /**
     * The deep link of the current launch; null when the app was opened without one.
     */
    @Nullable
    public static volatile Uri launchDeepLink;
    public static volatile boolean requesting;
    public static final Set<String> scenes = Collections.synchronizedSet(new LinkedHashSet<String>());

    @Nullable
    public MarketingCallback callback;

    public final void setCallback(@Nullable MarketingCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the state of a new launch: the previous deep link, scenes and biz code are dropped.
     */
    public static void refresh() {
        launchDeepLink = null;
        scenes.clear();
        DeeplinkManager.getInstance().flush();
    }

    /**
     * Takes the launch's deep link from uri, or else from the activity's intent.
     */
    public static void attach(Activity activity, @Nullable Uri uri) {
        Uri link = uri;
        if (link == null) {
            Intent intent = activity.getIntent();
            link = intent == null ? null : intent.getData();
        }
        if (link != null) {
            launchDeepLink = link;
            DeeplinkManager.getInstance().storeQueryParams(link);
        }
    }

    /**
     * The launch's deep link; the configured splash is not shown over it.
     */
    @Nullable
    public static Uri c() {
        return launchDeepLink;
    }

    public static boolean isRequesting() {
        return requesting;
    }

    /**
     * The launch's events and scenes also reach the KDOE delay tasks, which wait for them by name
     * ("coreParamsSuccess", "HomeSplashFinished").
     */
    public static void notifyEvent(String event) {
        TunnelLogger.logRawTagged(TAG, "notifyEvent: " + event);
        TrafficMonitor.getInstance().postEvent(event);
        KdoeDelayTask.markStateReached(event);
        // Popups queued during the splash are shown once it has finished.
        if ("HomeSplashFinished".equals(event) && HomePopupManager.isPopupManageEnabled()) {
            HomePopupManager.INSTANCE.flushQueue();
        }
    }

    public static void notifyScene(String scene) {
        scenes.add(scene);
        TrafficMonitor.getInstance().postEvent(scene);
        KdoeDelayTask.markStateReached(scene);
    }

    /**
     * Called once the core params have arrived: the queued home popups are reported after the
     * popup manager's delay.
     */
    public static void requestPopups() {
        HomePopupManager.INSTANCE.scheduleReport();
    }

    public static void requestTrafficHaven(Activity activity) {
        fetchTrafficHavenData(activity);
    }

    public static void fetchTrafficHavenData(Context context) {
        requesting = true;
        try {
            TrafficHavenManager.getInstance().prefetchGuide(context);
        } finally {
            requesting = false;
        }
    }
}
