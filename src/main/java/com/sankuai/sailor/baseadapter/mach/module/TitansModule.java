/*
 * Four JS-callable methods follow one pattern: check the Horn switch, check that the hosting
 * context is a SailorMPActivity, then call the matching activity method (showTitans, hideTitans,
 * showLoadingDialog or hideLoadingDialog). showTitans, showLoading and hideLoading post their work
 * to the main thread through ThreadUtils. hideTitans runs on the calling thread and returns its
 * boolean straight to JS. Only showTitans takes a URL and a callback, and it answers with a
 * MachMap holding a success flag and an error entry whose numeric code is 0 on success. The module
 * keeps no state between calls, so each call reads the switch and the context afresh.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges DaltaVo JS calls to the embedded Titans panel and the loading dialog of
 * SailorMPActivity. Every call is gated by the Horn switch isMpEmbedTitans, and each outcome is
 * both logged and reported as a monitor value.
 */
@SupportJSThread
public class TitansModule extends MPModule {

    /**
     * Log tag shared by every TunnelLogger line this module writes.
     */
    private static final String TAG = "TitansModule";

    /**
     * Only passes the MPContext to MPModule; getMachContext() later reads the hosting context from
     * it.
     */
    public TitansModule(MPContext machContext) {
        super(machContext);
    }

    /**
     * Every path that completes invokes a non-null callback exactly once. The two early returns
     * invoke it before returning, and the success and wrong-context branches share the call at the
     * end of run(). Codes in error.code are 1 for switch off, 2 for an empty URL, 3 for a wrong
     * context and 0 when the panel was shown.
     */
    @SupportJSThreadMethod
    @JSMethod(methodName = "showTitans")
    public void showTitans(final String url, final MPJSCallBack callback) {
        // The whole body, including the switch check and the callback, runs later on the main
        // thread, so JS gets its answer asynchronously.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                MachMap data = new MachMap();
                // result.error points at data from the start, so code and message put into data
                // afterwards appear inside result; on success error carries only code 0.
                final MachMap result = new MachMap();
                result.put("error", data);
                // Code 1 path: it answers success=false and reports the failure before the context
                // is looked at.
                if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
                    data.put("message", "SLTitans showTitans mpEmbedTitans=false");
                    data.put("code", 1);
                    result.put("success", false);
                    if (callback != null) {
                        callback.invoke(result);
                    }
                    TunnelLogger.logRawTagged(TAG, "SLTitans showTitans horn mpEmbedTitans=false return");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "mpEmbedTitans=false");
                    tags.put("code", "1");
                    tags.put("url", url);
                    // The metric value is 0 for every failure code and 1 only after the activity's
                    // showTitans was called; the URL is attached as a tag in all four cases.
                    MonitorReporter.getInstance().recordValue("mpShowTitans", 0f, tags);
                    return;
                }
                // Any context other than a SailorMPActivity, for example a plain non-activity
                // Context, ends in code 3.
                Context context = getMachContext().getContext();
                if (context instanceof SailorMPActivity) {
                    // The URL is checked only after the context check, so an empty URL with a
                    // foreign context is reported as code 3, not 2.
                    if (TextUtils.isEmpty(url)) {
                        data.put("message", "url is empty");
                        data.put("code", 2);
                        result.put("success", false);
                        if (callback != null) {
                            callback.invoke(result);
                        }
                        TunnelLogger.logRawTagged(TAG, "SLTitans showTitans url is empty return");
                        Map<String, String> tags = new HashMap<>();
                        tags.put("message", "url is empty return");
                        tags.put("code", "2");
                        tags.put("url", url);
                        MonitorReporter.getInstance().recordValue("mpShowTitans", 0f, tags);
                        return;
                    }
                    ((SailorMPActivity)context).showTitans(url);
                    // success is set only after showTitans returned; the callback for this branch
                    // is sent by the shared call at the end of run().
                    data.put("code", 0);
                    result.put("success", true);
                    TunnelLogger.logRawTagged(TAG, "SLTitans showTitans success");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "showTitans success");
                    tags.put("code", "0");
                    tags.put("url", url);
                    MonitorReporter.getInstance().recordValue("mpShowTitans", 1f, tags);
                } else {
                    // Code 3: unlike the two earlier failures, this branch doesn't return but
                    // falls through to the shared callback below.
                    data.put("message", "activity != SailorMPActivity");
                    data.put("code", 3);
                    result.put("success", false);
                    TunnelLogger.logRawTagged(TAG, "SLTitans showTitans activity != SailorMPActivity");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "activity != SailorMPActivity");
                    tags.put("code", "3");
                    tags.put("url", url);
                    MonitorReporter.getInstance().recordValue("mpShowTitans", 0f, tags);
                }
                // The null check lets JS call showTitans without passing a callback.
                if (callback != null) {
                    callback.invoke(result);
                }
            }
        });
    }

    /**
     * Runs directly on the invoking thread with no main-thread post. It returns true only after
     * the activity's hideTitans was called, and false when the switch is off (monitor code 1) or
     * the context is foreign (code 2). In showTitans, by contrast, code 2 means an empty URL.
     */
    @SupportJSThreadMethod
    @JSMethod(methodName = "hideTitans")
    public boolean hideTitans() {
        if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
            TunnelLogger.logRawTagged(TAG, "SLTitans hideTitans horn mpEmbedTitans=false return");
            Map<String, String> tags = new HashMap<>();
            tags.put("message", "hideTitans horn mpEmbedTitans=false return");
            tags.put("code", "1");
            MonitorReporter.getInstance().recordValue("mpHideTitans", 0f, tags);
            return false;
        }
        Context context = getMachContext().getContext();
        if (context instanceof SailorMPActivity) {
            ((SailorMPActivity)context).hideTitans();
            TunnelLogger.logRawTagged(TAG, "SLTitans hideTitans success");
            Map<String, String> tags = new HashMap<>();
            tags.put("message", "SLTitans hideTitans success");
            tags.put("code", "0");
            MonitorReporter.getInstance().recordValue("mpHideTitans", 1f, tags);
            return true;
        } else {
            TunnelLogger.logRawTagged(TAG, "SLTitans hideTitans activity!=SailorMPActivity");
            Map<String, String> tags = new HashMap<>();
            tags.put("message", "SLTitans hideTitans activity!=SailorMPActivity");
            tags.put("code", "2");
            MonitorReporter.getInstance().recordValue("mpHideTitans", 0f, tags);
            return false;
        }
    }

    /**
     * JS gets no result from this call; the outcome shows only in the log and the mpShowLoading
     * metric (code 1 for switch off, 2 for a foreign context, 0 for shown).
     */
    @SupportJSThreadMethod
    @JSMethod(methodName = "showLoading")
    public void showLoading() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
                    TunnelLogger.logRawTagged(TAG, "SLTitans showLoading horn mpEmbedTitans=false return");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "showLoading horn mpEmbedTitans=false return");
                    tags.put("code", "1");
                    MonitorReporter.getInstance().recordValue("mpShowLoading", 0f, tags);
                    return;
                }
                Context context = getMachContext().getContext();
                if (context instanceof SailorMPActivity) {
                    TunnelLogger.logRawTagged(TAG, "SLTitans showLoading success");
                    ((SailorMPActivity) context).showLoadingDialog();
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "SLTitans showLoading success");
                    tags.put("code", "0");
                    MonitorReporter.getInstance().recordValue("mpShowLoading", 1f, tags);
                } else {
                    TunnelLogger.logRawTagged(TAG, "SLTitans showLoading activity!=SailorMPActivity");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "showLoading activity!=SailorMPActivity");
                    tags.put("code", "2");
                    MonitorReporter.getInstance().recordValue("mpShowLoading", 0f, tags);
                }
            }
        });
    }

    /**
     * Same flow as showLoading, also posted to the main thread. Its success report is the only one
     * in this module that adds a type tag, fixed at "0", next to code 0.
     */
    @SupportJSThreadMethod
    @JSMethod(methodName = "hideLoading")
    public void hideLoading() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
                    TunnelLogger.logRawTagged(TAG, "SLTitans hideLoading horn mpEmbedTitans=false return");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "hideLoading horn mpEmbedTitans=false return");
                    tags.put("code", "1");
                    MonitorReporter.getInstance().recordValue("mpHideLoading", 0f, tags);
                    return;
                }
                Context context = getMachContext().getContext();
                if (context instanceof SailorMPActivity) {
                    ((SailorMPActivity) context).hideLoadingDialog();
                    TunnelLogger.logRawTagged(TAG, "SLTitans hideLoading success");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "SLTitans hideLoading success");
                    tags.put("code", "0");
                    tags.put("type", "0");
                    MonitorReporter.getInstance().recordValue("mpHideLoading", 1f, tags);
                } else {
                    TunnelLogger.logRawTagged(TAG, "SLTitans hideLoading failed");
                    Map<String, String> tags = new HashMap<>();
                    tags.put("message", "SLTitans hideLoading failed");
                    tags.put("code", "2");
                    MonitorReporter.getInstance().recordValue("mpHideLoading", 0f, tags);
                }
            }
        });
    }
}
