/*
 * Lets MachPro JavaScript request a popup bundle, which SailorPopView shows on the current
 * Activity. show checks, in order, that the requested page (if any) matches the current page, that
 * the app is in the foreground and that the data entry is a MachMap. Each failed check logs a
 * warning, reports a monitor event with a numeric type and returns. When all checks pass and the
 * context is an Activity, the view is shown on the UI thread.
 */
package com.sankuai.sailor.base.machmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.media.c;
import android.text.TextUtils;

import com.sankuai.sailor.baseadapter.mach.container.SailorPopView;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.data.analysis.utils.AnalysisLog;
import com.sankuai.sailor.infra.commons.system.AppRuntime;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.Map;

public class PopModule extends MPModule {
    public static final String RAPTOR_KEY = "SailorAlitaHint";
    public static final String TAG = "PopModule";

    public PopModule(MPContext mpContext) {
        super(mpContext);
    }

    /**
     * Falls back to the runtime context when the MachPro context has none. show and showPopView
     * proceed only when the result is an Activity.
     */
    private Context getAndroidContext() {
        Context rootContext = getMachContext().getContext();
        return rootContext == null ? AppRuntime.getInstance().getContext() : rootContext;
    }

    private void showPopView(String bundleName, MachMap data) {
        Context context = getAndroidContext();
        if (!(context instanceof Activity)) {
            return;
        }
        SailorPopView.with((Activity) context).show(bundleName, data);
    }

    @JSMethod(methodName = "show")
    public void show(MachMap data) {
        String bundleName = (String) data.get("bundle_name");
        String showPage = "";
        if (data.containsKey("page")) {
            showPage = (String) data.get("page");
        }
        String currentPage = AppRuntime.getCurrentPage();
        Map<String, String> infoMap = c.b("bundleName", bundleName, "showPage", showPage);
        infoMap.put("currentPage", currentPage);
        // An empty or missing page skips this check, so the popup can then show on any page.
        if (!TextUtils.isEmpty(showPage) &&
                !TextUtils.equals(showPage, currentPage)) {
            AnalysisLog.logWarning(TAG, "非当前页面，不展示浮层，page: {0}, currentPage: {1}", showPage, currentPage);
            infoMap.put("type", "1");
            infoMap.put("reason", "非当前页面");
            MonitorReporter.getInstance().report(RAPTOR_KEY, infoMap);
            return;
        }
        if (!BaselineState.getEnvironment().isForeground()) {
            AnalysisLog.logWarning(TAG, "App放后台了");
            infoMap.put("type", "2");
            infoMap.put("reason", "App放后台");
            MonitorReporter.getInstance().report(RAPTOR_KEY, infoMap);
            return;
        }
        Object dataObj = data.get("data");
        if (!(dataObj instanceof MachMap)) {
            AnalysisLog.logWarning(TAG, "参数异常，data非Map类型");
            infoMap.put("type", "3");
            infoMap.put("reason", "参数异常");
            MonitorReporter.getInstance().report(RAPTOR_KEY, infoMap);
            return;
        }
        final MachMap data1 = (MachMap) dataObj;
        Context context = getAndroidContext();
        // Unlike the earlier checks, this return sends no monitor report.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // Views are created on the main thread, so calls from other threads are posted through
        // runOnUiThread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    showPopView(bundleName, data1);
                }
            });
        } else {
            showPopView(bundleName, data1);
        }
    }
}
