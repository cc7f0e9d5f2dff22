package com.meituan.android.common.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.pageinfo.PageInfoManager;
import com.meituan.android.common.statistics.session.SessionManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Analytics: channels of events, page names by page key, and the app session.
 */
public final class Statistics {
    private static volatile Application application;
    private static volatile AbsEnvironment environment;
    private static volatile String defaultChannel = "";
    private static final Map<String, Channel> channels = new ConcurrentHashMap<>();

    private Statistics() {
    }

    public static void initStatistics(Application app, AbsEnvironment env, String channelName) {
        if (app != null && app != application) {
            app.registerActivityLifecycleCallbacks(new AutoPages());
        }
        application = app;
        environment = env;
        if (channelName != null) {
            defaultChannel = channelName;
        }
    }

    public static boolean isInitialized() {
        return application != null;
    }

    public static Channel getChannel() {
        return getChannel(defaultChannel);
    }

    public static Channel getChannel(String name) {
        String key = name == null || name.isEmpty() ? defaultChannel : name;
        Channel channel = channels.get(key);
        if (channel == null) {
            synchronized (channels) {
                channel = channels.get(key);
                if (channel == null) {
                    channels.put(key, channel = new Channel(key));
                }
            }
        }
        return channel;
    }

    public static String getSession() {
        return SessionManager.getOrNewAppSessionId();
    }

    /** A new id for one request, made from the session. */
    public static String getRequestId(String prefix) {
        return (prefix == null ? "" : prefix) + UUID.randomUUID().toString();
    }

    public static void addPageInfo(String pageKey, String pageName) {
        PageInfoManager.getInstance().setCid(pageKey, pageName);
    }

    public static void resetPageName(String pageKey, String pageName) {
        PageInfoManager.getInstance().setCid(pageKey, pageName);
    }

    public static String getPageName(String pageKey) {
        return PageInfoManager.getInstance().getCid(pageKey);
    }

    /** The page reports its own page views. */
    public static void disableAutoPV(String pageKey) {
        PageInfoManager.getInstance().setAuto(pageKey, PageInfoManager.AUTO_PV, false);
    }

    /** The page reports its own page views and disappearances. */
    public static void disableAutoPVPD(String pageKey) {
        PageInfoManager.getInstance().setAuto(pageKey, PageInfoManager.AUTO_PV | PageInfoManager.AUTO_PD, false);
    }

    public static void enableAutoPVPD(String pageKey) {
        PageInfoManager.getInstance().setAuto(pageKey, PageInfoManager.AUTO_PV | PageInfoManager.AUTO_PD, true);
    }

    public static boolean isAutoPVEnabled(String pageKey) {
        return PageInfoManager.getInstance().isAuto(pageKey, PageInfoManager.AUTO_PV);
    }

    public static void fillEnvironment(Map<String, Object> m) {
        AbsEnvironment env = environment;
        if (env == null) {
            return;
        }
        m.put("app", env.getAppId());
        m.put("ch", env.getCh());
        m.put("city", env.getCityId());
        m.put("uid", env.getUid());
        m.put("lat", env.getLat());
        m.put("lng", env.getLng());
    }

    /**
     * The activities whose views the code handed over (enableAutoPVPD, after naming the page):
     * each resume reports the page's view and each pause its disappear, under the page's name.
     */
    static final class AutoPages implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            String key = com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey(activity);
            if (PageInfoManager.getInstance().isHandedOver(key, PageInfoManager.AUTO_PV)) {
                getChannel().writePageView(key, getPageName(key), null);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            String key = com.meituan.android.common.statistics.utils.AppUtil.generatePageInfoKey(activity);
            if (PageInfoManager.getInstance().isHandedOver(key, PageInfoManager.AUTO_PD)) {
                getChannel().writePageDisappear(key, getPageName(key), null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
