/*
 * Sends home page statistics events. The page view, click, custom, install status and scene type
 * methods each build an event from an event key, the shared page key
 * "c_waimai_c_overseas_aatucy3n" and a page info key taken from a context or object, then add
 * labels and commit it. reportHomeChannel instead commits page-level parameters through an MPT
 * builder tied to a fragment. reportInstallStatus is the only path with state: it reads and writes
 * a last-report timestamp in persistent storage, so the install status event goes out no more than
 * once per 24-hour window measured from the stored time.
 */
package com.sankuai.sailor.homepage.k3.statistics;

import android.content.Context;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.utils.HomePageOptFlags;
import com.sankuai.sailor.baseadapter.utils.MapHelper;
import com.sankuai.sailor.homepage.k3.K3HomeFragment;
import com.sankuai.sailor.homepage.k3.headerbackground.HeaderBgView;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;

import java.util.HashMap;

/**
 * 首页 Judas 埋点上报
 */
public final class JudasEventReporter {

    /**
     * 模块曝光事件
     *
     * @param params  上报参数
     * @param context 上下文对象
     */
    public static void reportPageView(HashMap params, Context context) {
        // The page info key comes from the caller's context, so the event is tied to that page
        // instance; the event key and page key are fixed.
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_waimai_c_overseas_v9aaxwub_mv",
                "c_waimai_c_overseas_aatucy3n",
                AppUtil.generatePageInfoKey(context));
        eventBuilder.addLabels(params);
        eventBuilder.commitDefault();
    }

    /**
     * 模块点击事件
     *
     * @param params  上报参数
     * @param context 上下文对象
     */
    public static void reportPageClick(HashMap params, Context context) {
        // Same builder path as reportPageView; only the event key differs.
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_waimai_c_overseas_v9aaxwub_mc",
                "c_waimai_c_overseas_aatucy3n",
                AppUtil.generatePageInfoKey(context));
        eventBuilder.addLabels(params);
        eventBuilder.commitDefault();

    }

    /**
     * 自定义事件
     *
     * @param pageObj 页面对象
     * @param bid     事件 bid
     * @param params  上报参数
     */
    public static void reportCustomEvent(Object pageObj, String bid, HashMap params) {
        // Unlike the other methods, the event key comes from the caller and the page info key is
        // derived from any page object rather than a Context.
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEventWithKey(
                bid,
                "c_waimai_c_overseas_aatucy3n",
                AppUtil.generatePageInfoKey(pageObj));
        eventBuilder.addLabels(params);
        eventBuilder.commitDefault();
    }


    /**
     * Reports which of two fixed package names are installed, throttled by the timestamp stored
     * under LAST_REPORT_TIME. The status works as two bits: the first package adds 1 and the
     * second adds 2, so both gives 3 and neither gives 0.
     */
    public static void reportInstallStatus(Context context) {
        int appInstallStatus;
        CipStorage cipStorage = CipStorage.getInstance(context, 1, "mach");
        // A missing timestamp defaults to 0, so the first call on a device is always reportable.
        long lastReportTime = cipStorage.getLong("LAST_REPORT_TIME", 0L);
        long curReportTime = System.currentTimeMillis();
        // More than 86,400,000 ms (24 hours) must have passed. Example: last 1,000,000 and now
        // 87,400,001 gives 86,400,001, so it reports; a difference of exactly 86,400,000 does not.
        // If the clock is set back before the stored time, the difference is negative and nothing
        // is sent until 24 hours past the stored time.
        boolean reportable = curReportTime - lastReportTime > 1000 * 60 * 60 * 24;
        boolean hasFirstApp = MapHelper.isPackageInstalled(context, "com.sankuai.meituan");
        boolean hasSecondApp = MapHelper.isPackageInstalled(context, "com.dianping.v1");
        if (reportable) {
            if (hasFirstApp) {
                if (hasSecondApp) {
                    appInstallStatus = 3; // both
                } else {
                    appInstallStatus = 1; // first app only
                }
            } else {
                if (hasSecondApp) {
                    appInstallStatus = 2; // second app only
                } else {
                    appInstallStatus = 0;
                }
            }
            String msg = "appInstallStatus: " + appInstallStatus + " report time: " + curReportTime;
            TunnelLogger.logRawTagged("app_install_status", msg);
            reportAppInstallStatus(appInstallStatus, context);
            // The timestamp is written only after a report, so a skipped call leaves the window
            // unchanged and the next window starts from this report's time.
            cipStorage.setLong(curReportTime, "LAST_REPORT_TIME");
        }
    }

    /**
     * 上报应用安装状态
     */
    public static void reportAppInstallStatus(int status, Context context) {
        // The single label app_install_status carries the 0 to 3 value computed by
        // reportInstallStatus.
        HashMap paramsMap = new HashMap();
        paramsMap.put("app_install_status", status);
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_i5vmwwdn_mv",
                "c_waimai_c_overseas_aatucy3n",
                AppUtil.generatePageInfoKey(context));
        eventBuilder.addLabels(paramsMap);
        eventBuilder.commitDefault();
    }

    /**
     * 上报 scene_type 曝光事件
     *
     * @param headerBgView 背景View
     * @param sceneType    场景值
     */
    public static void reportSceneType(HeaderBgView headerBgView, String sceneType) {
        HashMap paramsMap = androidx.compose.ui.graphics.colorspace.b.b("scene_type", sceneType);
        // The page info key is derived from the header background view itself rather than a
        // Context.
        JudasManualManager.EventBuilder eventBuilder = JudasManualManager.createModelViewEventWithKey(
                "b_sailor_c_kqh0xepa_mv",
                "c_waimai_c_overseas_aatucy3n",
                AppUtil.generatePageInfoKey(headerBgView));
        eventBuilder.addLabels(paramsMap);
        eventBuilder.commitDefault();
    }

    /**
     * 上报首页 MPT 事件
     *
     * @param k3HomeFragment 首页
     */
    public static void reportHomeChannel(K3HomeFragment k3HomeFragment) {
        // Unlike the event methods, this commits page parameters tied to the given fragment
        // instance.
        JudasManualManager.MPTBuilder mptBuilder = JudasManualManager.createMPTBuilder(k3HomeFragment, "c_waimai_c_overseas_aatucy3n");
        // channel_from is always sent as the fixed value -999.
        mptBuilder.putPageParam("channel_from", "-999");
        // isHomeOpt is "1" when isFlexboxOptEnabled is true and "0" otherwise; the flag is read
        // with the context from SecurityHelper, not the fragment's.
        mptBuilder.putPageParam("isHomeOpt", HomePageOptFlags.isFlexboxOptEnabled(SecurityHelper.getContext()) ? "1" : "0");
        mptBuilder.commit();
    }
}
