/*
 * Exposes page and container operations to the KSI runtime: each annotated method reads its
 * request, acts on the current activity, the page tracker, the dialog notifier or the router page
 * stack, and answers once through the KsiApiContext it receives. The router's page-stack service
 * is looked up once at construction and shared by later calls. fetchCurrentPage hands delayed
 * answers to DelayedPageTask, which replies later from the posted task. hideTitans and showTitans
 * both check the same Horn flag first and report every outcome to monitoring with a numeric code
 * before answering.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.uimanager.e0;
import com.google.gson.JsonObject;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.container.SailorDialogNotifier;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.ksi.api.common.utils.JsonElementConverter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.container.MPActivity;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class DaltaVoContainerApi implements IKsiApi {

    public final WMRouterModule.PageStackService routerModule;

    public DaltaVoContainerApi() {
        // Resolved once here, so getCurrentPages uses whatever the registry returned when this
        // object was built.
        routerModule = ServiceRegistryHolder.getInstance().getService(WMRouterModule.PageStackService.class);
    }

    @KsiApiMethod(name = "fetchCurrentPage", scope = "ksi.default", request = HashMap.class, response = HashMap.class)
    public void fetchCurrentPage(HashMap<String, Object> request, KsiApiContext apiContext) {
        String currentPage = CurrentActivityTracker.instance.getCurrentPageName();
        // A missing "delay" entry becomes the text "null" before parsing, because String.valueOf
        // renders a null object that way.
        float delay = e0.l(String.valueOf(request.get("delay")));
        // Only an exact 0 takes the immediate path with the page name read above; any other value
        // defers the answer.
        if (delay == 0) {
            androidx.appcompat.widget.a_2.d("content", currentPage, apiContext);
        } else {
            // Seconds to milliseconds, truncated: 1.5 gives 1500, while 0.0004 gives 0 yet still
            // goes through the posted task, since the check above tested the float.
            int delayMillis = (int) (delay * 1000);
            // The task reads the page name again when it runs, so the answer reflects the page at
            // that moment, not the one read above.
            ThreadUtils.postDelayed(delayMillis, new DelayedPageTask(delayMillis, apiContext));
        }
    }

    @KsiApiMethod(name = "getShowingMPAlert", scope = "ksi.default", response = HashMap.class)
    public void getShowingMPAlert(KsiApiContext apiContext) {
        SailorDialogNotifier sailorDialogNotifier = SailorDialogNotifier.getInstance();
        // The notifier's currently showing dialogs are returned under "alerts".
        MachArray copy = sailorDialogNotifier.getShowingMachDialog();

        HashMap<String, Object> data = new HashMap<>();
        data.put("alerts", copy);
        apiContext.onSuccess(data);
    }

    @KsiApiMethod(name = "setPageInfo", scope = "ksi.default", request = JsonObject.class)
    public void setPageInfo(JsonObject request, KsiApiContext apiContext) {
        // For activities other than MPActivity the page info is left untouched, but the call still
        // succeeds.
        if (apiContext.getActivity() instanceof MPActivity) {
            MPActivity activity = (MPActivity) apiContext.getActivity();
            // The JSON object is converted first to a Java map and then to the container's map
            // type before it is stored on the activity.
            activity.setPageInfo(DensityUtils2.toMachMap(JsonElementConverter.toLinkedHashMap(request)));
        }
        apiContext.onSuccess(null);
    }

    @KsiApiMethod(name = "getCurrentPages", scope = "ksi.default", response = HashMap.class)
    public void getCurrentPages(KsiApiContext apiContext) {
        // The router's page stack is converted into a plain list and returned under "result".
        ArrayList itemStackList = DensityUtils2.toArrayList(routerModule.getPageStack());

        HashMap<String, Object> data = new HashMap<>();
        data.put("result", itemStackList);
        apiContext.onSuccess(data);
    }

    /**
     * Always answers through onSuccess; failure shows only as "result" false. The monitor code
     * tells the case apart: 1 means the Horn flag is off, 2 means the wrong activity type, and 0
     * means success, which is the only case with metric value 1.0.
     */
    @KsiApiMethod(name = "hideTitans", scope = "ksi.default", onUiThread = true, response = HashMap.class)
    public void hideTitans(KsiApiContext apiContext) {
        HashMap<String, Object> data = new HashMap<>();
        // The Horn check runs first, so with the flag off the activity type is never examined.
        if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
            TunnelLogger.logRawTagged("TitansModule", "SLTitans hideTitans horn mpEmbedTitans=false return");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "hideTitans horn mpEmbedTitans=false return");
            tags.put("code", "1");
            MonitorReporter.getInstance().report("mpHideTitans", 0.0f, tags);

            data.put("result", false);
            apiContext.onSuccess(data);
            return;
        }
        Activity activity = apiContext.getActivity();
        if (activity instanceof SailorMPActivity) {
            SailorMPActivity sailorMPActivity = (SailorMPActivity) activity;
            sailorMPActivity.hideTitans();
            TunnelLogger.logRawTagged("TitansModule", "SLTitans hideTitans success");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "SLTitans hideTitans success");
            tags.put("code", "0");
            MonitorReporter.getInstance().report("mpHideTitans", 1.0f, tags);

            data.put("result", true);
            apiContext.onSuccess(data);
        } else {
            TunnelLogger.logRawTagged("TitansModule", "SLTitans hideTitans activity!=SailorMPActivity");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "SLTitans hideTitans activity!=SailorMPActivity");
            tags.put("code", "2");
            MonitorReporter.getInstance().report("mpHideTitans", 0.0f, tags);

            data.put("result", false);
            apiContext.onSuccess(data);
        }
    }

    /**
     * Unlike hideTitans, failures go to onError. Checks run in this order: Horn flag (code 1),
     * activity type (code 3), then empty url (code 2). So an empty url in an activity that is not
     * a SailorMPActivity reports code 3, and every monitor event carries the url.
     */
    @KsiApiMethod(name = "showTitans", scope = "ksi.default", onUiThread = true, request = HashMap.class)
    public void showTitans(HashMap<String, Object> request, KsiApiContext apiContext) {
        // Defaults to empty, so the monitor tags and the emptiness check below see "" rather than
        // null when the request has no "url" key.
        String url = "";
        if (request.containsKey("url")) {
            url = request.get("url").toString();
        }
        if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
            TunnelLogger.logRawTagged("TitansModule", "SLTitans showTitans horn mpEmbedTitans=false return");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "mpEmbedTitans=false");
            tags.put("code", "1");
            tags.put("url", url);
            MonitorReporter.getInstance().report("mpShowTitans", 0.0f, tags);

            apiContext.onError(1, "SLTitans showTitans mpEmbedTitans=false", KsiErrorCode.ofKind1(59995));
            return;
        }
        Activity activity = apiContext.getActivity();
        if (activity instanceof SailorMPActivity) {
            if (TextUtils.isEmpty(url)) {
                TunnelLogger.logRawTagged("TitansModule", "SLTitans showTitans url is empty return");

                HashMap<String, String> tags = new HashMap<>();
                tags.put("message", "url is empty return");
                tags.put("code", "2");
                tags.put("url", url);
                MonitorReporter.getInstance().report("mpShowTitans", 0.0f, tags);

                apiContext.onError(2, "url is empty", KsiErrorCode.ofKind2(29999));
                return;
            }
            SailorMPActivity sailorMPActivity = (SailorMPActivity) activity;
            sailorMPActivity.showTitans(url);
            TunnelLogger.logRawTagged("TitansModule", "SLTitans showTitans success");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "showTitans success");
            tags.put("code", "0");
            tags.put("url", url);
            MonitorReporter.getInstance().report("mpShowTitans", 1.0f, tags);

            apiContext.onSuccess(null);
        } else {
            TunnelLogger.logRawTagged("TitansModule", "SLTitans showTitans activity != SailorMPActivity");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "activity != SailorMPActivity");
            tags.put("code", "3");
            tags.put("url", url);
            MonitorReporter.getInstance().report("mpShowTitans", 0.0f, tags);

            // This error uses the overload without a leading numeric code, unlike the two error
            // paths above.
            apiContext.onError("SLTitans showTitans activity != SailorMPActivity", KsiErrorCode.ofKind1(58999));
        }
    }

}
