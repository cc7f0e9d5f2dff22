/*
 * Builds monitoring records of type `n`, tags them and closes each one with its `d()` call, for
 * counts, login events and image loads. One process-wide instance is reached through getInstance.
 * Its optional MonitorHook is looked up once at construction and shared by every report method.
 * The hook can claim tagging, counting or a login event by returning true, and then the default
 * path returns early. Most reports go through addCommonTags, so they carry the same sl-prefixed
 * tags. reportLoginStart sets its own differently named tags instead.
 */
package com.sankuai.sailor.baseadapter.commons.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.monitor.impl.n;
import com.dianping.monitor.impl.r;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 监控
 */
public final class SailorMonitor extends com.dianping.monitor.impl.a_2 {
    /**
     * Fetched from the service registry in the constructor and never reassigned. When it is null,
     * every check below falls through to the default reporting.
     */
    public final MonitorHook interceptor;


    /**
     * The instance is created the first time this holder class is initialised, and JVM class
     * initialisation runs that only once.
     */
    public static final class SailorMonitorHolder {
        public static final SailorMonitor instance =
            new SailorMonitor(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext(),
                              BaselineState.getProps().appProps().appId());
    }

    public SailorMonitor(final Context context, final int appId) {
        super(context, appId);
        interceptor = ServiceRegistryHolder.getInstance().getService(MonitorHook.class);
    }

    public static SailorMonitor getInstance() {
        return SailorMonitorHolder.instance;
    }

    /**
     * Fills in the shared tags on a record that the caller has already created. Each report method
     * calls it before its own `d()`.
     */
    public void addCommonTags(final String page, @NonNull final n metricRecorder) {
        String curPage = page;
        // Report methods that pass null or "" get the page name of the activity that is current at
        // call time. That page becomes the slCurPage tag.
        if (TextUtils.isEmpty(page)) {
            curPage = CurrentActivityTracker.instance.getCurrentPageName();
        }

        // A hook that returns true takes over all tagging, so none of the tags below, slCurPage
        // included, are added.
        if (interceptor != null && interceptor.interceptTags(curPage, metricRecorder)) {
            return;
        }

        metricRecorder.addTags("slDistId", BaselineState.getEnvironment().getDistrictId());

        metricRecorder.addTags("slEnv", "prod");
        metricRecorder.addTags("slAppVer", BaselineState.getBuild().versionName());
        // The concatenation makes the value a String, so a null RELEASE becomes the text "null".
        metricRecorder.addTags("slSysVer", Build.VERSION.RELEASE + "");
        metricRecorder.addTags("slPlatform", "Android");
        metricRecorder.addTags("slCurPage", curPage);
    }


    /**
     * 上报计数
     *
     * @param name        名称
     * @param defaultVale 默认值
     * @param tags        标签 Map
     */
    public void reportCount(final String name, final float defaultVale, final Map<String, String> tags) {
        // The cast runs only when a hook is registered, because of the short-circuit. In that case
        // tags must be a HashMap or null, and any other Map type throws ClassCastException here.
        if (interceptor != null && interceptor.interceptCount(name, (HashMap<String, String>) tags)) {
            return;
        }
        // The map holds one entry, the metric name mapped to 1, so each call records a single
        // value of 1 under name.
        Map<String, Float> valMap = new HashMap<>(1);
        valMap.put(name, 1f);
        int appId = BaselineState.getProps().appProps().appId();
        Context context = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();
        String uuid = BaselineState.getEnvironment().getUuid();
        // Unlike the other report methods, this record is built with the environment uuid as well,
        // which is the same value getUnionid returns.
        n monitorRecord = new n(context, appId, uuid);
        if (valMap != null && valMap.size() > 0) {
            for (Map.Entry<String, Float> entry : valMap.entrySet()) {
                monitorRecord.a(entry.getKey(), Collections.singletonList(entry.getValue()));
            }
        }

        if (tags != null && tags.size() > 0) {
            for (String key : tags.keySet()) {
                // Entries with a null or empty key are dropped. Their values are passed through
                // unchanged.
                if (!TextUtils.isEmpty(key)) {
                    monitorRecord.addTags(key, tags.get(key));
                }
            }
        }
        // Common tags are added after the caller's tags. A null page means the current activity's
        // page name is used.
        addCommonTags(null, monitorRecord);
        monitorRecord.d();
    }


    /**
     * 上报登录成功
     */
    public void reportLoginSuccess() {
        // A hook returning true here suppresses the record entirely, so no tags or values are set.
        if (interceptor != null && interceptor.interceptLoginSuccess()) {
            return;
        }
        final n monitorRecorder = new n(
                BaselineState.getProps().appProps().appId(),
                com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());

        addCommonTags(null, monitorRecorder);
        monitorRecorder.a("loginSuccess", Collections.singletonList(1f));
        monitorRecorder.d();
    }

    /**
     * 上报登录失败
     */
    public void reportLoginFail() {
        if (interceptor != null && interceptor.interceptLoginFail()) {
            return;
        }

        final n monitorRecorder = new n(
                BaselineState.getProps().appProps().appId(),
                com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        addCommonTags(null, monitorRecorder);
        monitorRecorder.a("loginFail", Collections.singletonList(1f));
        // Every login failure carries the same fixed code "-110". No caller-supplied reason is
        // attached.
        monitorRecorder.addTags("code", "-110");
        monitorRecorder.d();
    }

    /**
     * 上报图片加载成功
     */
    public void reportImageLoadSuccess(final String page, final String downloadUrl, final long size, final long span) {
        // No hook is consulted for image reports, so a MonitorHook cannot suppress them.
        final n monitorRecorder = new n(
                BaselineState.getProps().appProps().appId(),
                com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        addCommonTags(page, monitorRecorder);
        monitorRecorder.addTags("host", downloadUrl);

        monitorRecorder.a("imageLoadSuccess", Collections.singletonList(1f));
        // The byte size is handed to r.b under the key "imageSize". The span is instead cast to
        // float and added directly under "imageLoadSpan".
        r.b(size, monitorRecorder, "imageSize");
        monitorRecorder.a("imageLoadSpan", Collections.singletonList((float) span));
        monitorRecorder.d();
    }

    /**
     * 上报图片加载失败
     */
    public void reportImageLoadFailure(final String page, final String downloadUrl, final String imagePath) {

        final n monitorRecorder = new n(
                BaselineState.getProps().appProps().appId(),
                com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());

        addCommonTags(page, monitorRecorder);
        monitorRecorder.addTags("host", downloadUrl);

        // The image path is recorded under the "code" tag. downloadUrl is recorded under "host".
        monitorRecorder.addTags("code", imagePath);
        monitorRecorder.a("imageLoadFailure", Collections.singletonList(1f));

        monitorRecorder.d();
    }

    /**
     * 上报登录开始
     */
    public void reportLoginStart(final LoginSourceType loginSourceType) {
        // The label is read from loginSourceType further down, so a null argument can only pass if
        // a hook returns true first.
        if (interceptor != null && interceptor.interceptLoginStart(loginSourceType)) {
            return;
        }
        final n monitorRecorder = new n(
                BaselineState.getProps().appProps().appId(),
                com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());

        // This method skips addCommonTags. Its tags use other keys (platform, osVersion,
        // appVersion, env), osVersion is the numeric SDK level rather than the release string, and
        // interceptTags is never called for it.
        final String curPage = CurrentActivityTracker.instance.getCurrentPageName();
        //公共标签
        monitorRecorder.addTags("platform", "Android");
        monitorRecorder.addTags("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        monitorRecorder.addTags("appVersion", BaselineState.getBuild().versionName());
        monitorRecorder.addTags("env", "prod");
        //公共标签end
        monitorRecorder.addTags("slCurPage", curPage);
        monitorRecorder.addTags("loginSource", loginSourceType.getLabel());

        monitorRecorder.a("loginStart", Collections.singletonList(1f));
        monitorRecorder.d();
    }

    /**
     * Returns the same environment uuid that reportCount passes when it builds its records.
     */
    @Override
    public String getUnionid() {
        return BaselineState.getEnvironment().getUuid();
    }

    /**
     * Forwards to the ten-argument super overload, fixing its last argument at 100 for every call
     * made through this signature.
     */
    @Override
    public void pv3(final long startTime,
                    final String sub_name,
                    final int successCount,
                    final int failCount,
                    final int lagTime,
                    final int demotion,
                    final int cacheCount,
                    final int netRequestCount,
                    final String unionId) {
        super.pv3(startTime, sub_name, successCount, failCount, lagTime, demotion, cacheCount, netRequestCount, unionId, 100);
    }

    /**
     * Every method returns false by default, so a subclass overrides only the events it wants to
     * handle itself. Returning true makes the matching SailorMonitor method skip its own report.
     */
    public static abstract class MonitorHook {
        /**
         * 添加公共标签的钩子
         */
        public boolean interceptTags(final String curPage, @NonNull final n mv) {
            return false;
        }

        /**
         * 上报计数 高度定制化，一般来说直接调用{@link SailorMonitor#reportCount(String, float, Map)}即可
         *
         * @param name        名称
         * @param tags        标签
         * @return 是否已经处理
         */
        public boolean interceptCount(final String name, final HashMap<String, String> tags) {
            return false;
        }

        /**
         * 处理登录失败
         *
         * @return 是否已经处理
         */
        public boolean interceptLoginFail() {
            return false;
        }

        /**
         * 处理登录开始
         *
         * @return 是否已经处理
         */
        public boolean interceptLoginStart(final LoginSourceType loginSourceType) {
            return false;
        }

        /**
         * 处理登录成功
         *
         * @return 是否已经处理
         */
        public boolean interceptLoginSuccess() {
            return false;
        }
    }

}
