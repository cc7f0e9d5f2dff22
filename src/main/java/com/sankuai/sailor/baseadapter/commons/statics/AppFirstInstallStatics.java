/*
 * Tracks and reports the app's first launch after install. recordFirstInstallIfNeeded reads a
 * boolean flag from the "sailor_install" CIP storage channel, which defaults to true when it was
 * never written. It reports a download count tagged with the app channel, clears the flag and then
 * calls the caller's OneIdFetcher; isFirstInstall reads the same flag. reportUnionIdEmpty sends
 * the union id to a registered UnionIdCallback or, when none is registered, to a metric.
 */
package com.sankuai.sailor.baseadapter.commons.statics;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.monitor.impl.MetricRecorder;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.MainTabActivity;

import java.util.Collections;
import java.util.HashMap;

public final class AppFirstInstallStatics {
    private static final String TAG = "SailorAppStatics";

    /**
     * Returns true until recordFirstInstallIfNeeded has written false, because an absent key falls
     * back to the default true.
     */
    public static boolean isFirstInstall(ContextWrapper contextWrapper) {
        return CipStorage.getInstance(contextWrapper, "sailor_install").getBoolean("first_install", true);
    }

    /**
     * Builds a model-view event with the page-info key derived from the context, labels it with
     * the app channel from the baseline props, and sends it with commitDefault.
     */
    public static void reportFirstInstall(Context context) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("first_install", "sailor first install");
        paramsMap.put("app_channel", ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel());
        JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey("b_sailor_c_lgc2t4iv_mv",
                "c_sailor_c_tdbu4l8e", AppUtil.generatePageInfoKey((Context) (context)));
        builder.addLabels(paramsMap);
        builder.commitDefault();
    }

    public static void recordFirstInstallIfNeeded(MainTabActivity mainTabActivity, MainTabActivity.OneIdFetcher callback) {
        if (TextUtils.isEmpty("sailor_install") || TextUtils.isEmpty("first_install")) {
            SailorInit.getBuild();
            TunnelLogger.logRawTagged( TAG, "recordFirstInstallIfNeeded cipChannel is empty or cipChannel is empty plz check ");
        }
        CipStorage channel = CipStorage.getInstance(SecurityHelper.getContext(), "sailor_install");
        // The flag is cleared before the callback runs, so a throwing fetchOneId still leaves the
        // install counted once; its exception is only logged.
        if (channel.getBoolean("first_install", true)) {
            TunnelLogger.logRawTagged( TAG, "recordFirstInstallIfNeeded");
            HashMap<String, String> tags = new HashMap<>();
            tags.put("channel", ((SailorInit.SailorProps) BaselineState.getProps()).appProps().channel());
            SailorMonitor.getInstance().reportCount("sailorAppDownload", 1.0f, tags);
            channel.setBoolean("first_install", false);
            try {
                callback.fetchOneId();
            } catch (Exception e) {
                TunnelLogger.logThrowableFormatted("SailorAppStatics.callback failed!", e);
            }
        }
    }

    /**
     * Looked up once when the class is initialised. It is null when no UnionIdCallback is
     * registered, which sends reportUnionIdEmpty down the metric branch.
     */
    public static final UnionIdCallback lxCompass = ServiceRegistryHolder.getInstance().getService(UnionIdCallback.class);

    public static void reportUnionIdEmpty(String unionid) {
        if (lxCompass != null) {
            lxCompass.onUnionId(unionid);
        } else {
            // The fallback uses a one-off recorder keyed by the app id: it records value 1 under
            // first_start, tags the union id and flushes at once.
            MetricRecorder recorder = new MetricRecorder(((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId(), SecurityHelper.getContext());
            recorder.addValues("first_start", Collections.singletonList(1f));
            recorder.addTags("unionIdEmpty", unionid);
            recorder.flush();
        }
    }

    /**
     * A subclass registered with ServiceRegistryHolder receives union ids in place of the metric
     * fallback.
     */
    public static abstract class UnionIdCallback {
        public abstract void onUnionId(String unionid);
    }
}
