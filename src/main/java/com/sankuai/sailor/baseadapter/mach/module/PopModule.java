/*
 * Exposes a script-callable show method that puts a pop-up view from a named bundle on the current
 * Activity. It rejects requests aimed at another page, requests made while the app is in the
 * background, and requests whose "data" entry is not a map, and it reports each rejection as an
 * event with a type code and a reason. Accepted requests go to showPopView on the main thread,
 * which resolves the Activity again and passes the bundle name and data to SailorPopView.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.meituan.multiprocess.Logger;
import com.sankuai.sailor.baseadapter.mach.container.SailorPopView;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.system.AppRuntime;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.HashMap;

public class PopModule extends MPModule {
    public static final String TAG = "PopModule";
    public static final String RAPTOR_KEY = "SailorAlitaHint";

    public PopModule(MPContext machContext) {
        super(machContext);
    }

    /**
     * Prefers the context held by the Mach context and falls back to the runtime's top context
     * when that is null, so callers still have to check for an Activity.
     */
    private Context getAndroidContext(){
        Context context = getMachContext().getContext();
        return context == null ? AppRuntime.Companion.getTopContext() : context;
    }

    private void showPopView(String bundleName, MachMap data) {
        Context context = getAndroidContext();
        // The pop view needs an Activity, so any other context is dropped without a report.
        if (!(context instanceof Activity)) {
            return;
        }
        SailorPopView.with((Activity)context).show(bundleName, data);
    }

    @JSMethod(methodName = "show")
    public void show(MachMap data) {
        final String bundleName = (String) data.get("bundle_name");
        // An absent or empty page allows the pop-up on whichever page is current; page "home"
        // while the current page is "order" is rejected with type 1.
        String showPage = data.containsKey("page") ? (String) data.get("page") : "";
        boolean inThisPage = true;
        String currentPage = AppRuntime.Companion.getCurrentPage();
        HashMap dimension = androidx.concurrent.futures.a_2.a("bundleName", bundleName, "showPage", showPage);
        dimension.put("currentPage", currentPage);
        if (!TextUtils.isEmpty(showPage) && !TextUtils.equals(showPage, currentPage)) {
            inThisPage = false;
        }

        if (!inThisPage) {
            Logger.logFormat(TAG, "非当前页面，不展示浮层，page: {0}, currentPage: {1}", showPage, currentPage);
            dimension.put("type", "1");
            dimension.put("reason", "非当前页面");
            MonitorReporter.getInstance().reportEvent(RAPTOR_KEY, dimension);
            return;
        }

        if (!BaselineState.getEnvironment().isForeground()) {
            Logger.logFormat(TAG, "App放后台了");
            dimension.put("type", "2");
            dimension.put("reason", "App放后台");
            MonitorReporter.getInstance().reportEvent(RAPTOR_KEY, dimension);
            return;
        }

        // Only a nested MachMap under "data" is accepted; a missing entry or any other type is
        // rejected with type 3.
        Object value = data.get("data");
        if (!(value instanceof MachMap)) {
            Logger.logFormat(TAG, "参数异常，data非Map类型");
            dimension.put("type", "3");
            dimension.put("reason", "参数异常");
            MonitorReporter.getInstance().reportEvent(RAPTOR_KEY, dimension);
            return;
        }

        final MachMap popViewData = (MachMap) value;
        Context context = getAndroidContext();
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity)context;
        // The bridge call can arrive off the main thread, so the view work is posted through
        // runOnUiThread there and runs inline otherwise.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPopView(bundleName, popViewData);
                }
            });
        } else {
            showPopView(bundleName, popViewData);
        }
    }
}
