/*
 * Opens a url inside the current SailorMPActivity when the HornConfigManager flag allows it, and
 * reports each attempt as the mpShowTitans metric. The method is marked to run on the UI thread.
 * Each outcome sends one metric whose tags carry message, code and url, with value 1 for success
 * and 0 otherwise, and then answers the bridge.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.dianping.nvnetwork.util.LogUtils;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

import java.util.HashMap;

public class SLTitansApi implements IKsiApi {

    @KsiApiMethod(name = "showTitans", onUiThread = true, scope = "ksi.default", request = HashMap.class)
    public void showTitans(HashMap<String, Object> params, KsiApiContext ksiCallback) {
        String message;
        String url = params.containsKey("url") ? params.get("url").toString() : "";
        // The config flag is checked before the activity, so when it is off the answer is tag code
        // 1 with onFail and KsiErrors.getCode(59995), whatever the activity is.
        if (!HornConfigManager.getInstance().isMpEmbedTitans()) {
            message = "SLTitans showTitans horn mpEmbedTitans=false return";
            LogUtils.info("TitansModule", message);

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "mpEmbedTitans=false");
            tags.put("code", "1");
            tags.put("url", url);
            MonitorReporter.getInstance().reportMetric("mpShowTitans", 0, tags);
            ksiCallback.onFail(1, "SLTitans showTitans mpEmbedTitans=false", KsiErrors.getCode(59995));
            return;
        }

        Activity activity = ksiCallback.getActivity();
        // A null activity also fails this instanceof test and takes the code 3 branch.
        if (activity instanceof SailorMPActivity) {
            // An empty url inside a SailorMPActivity gives tag code 2 and onFail with
            // KsiErrors.getCode(29999), and the url tag is recorded empty.
            if (TextUtils.isEmpty(url)) {
                String callbackMessage = "url is empty";
                LogUtils.info("TitansModule", "SLTitans showTitans " + callbackMessage + " " + "return");

                HashMap<String, String> tags = new HashMap<>();
                tags.put("message", "url is empty return");
                tags.put("code", "2");
                tags.put("url", url);
                MonitorReporter.getInstance().reportMetric("mpShowTitans", 0, tags);
                ksiCallback.onFail(2, callbackMessage, KsiErrors.getCode(29999));
                return;
            }
            ((SailorMPActivity) activity).showTitans(url);
            // Success is logged, counted with tag code 0 and answered right after showTitans
            // returns.
            LogUtils.info("TitansModule", "SLTitans showTitans success");

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "showTitans success");
            tags.put("code", "0");
            tags.put("url", url);
            MonitorReporter.getInstance().reportMetric("mpShowTitans", 1, tags);
            ksiCallback.onSuccess(null);
        } else {
            // Codes 1 and 2 answer with onFail, but this branch answers with onError and
            // KsiErrors.getCode(58999).
            String callbackMessage = "SLTitans showTitans activity != SailorMPActivity";
            message = "SLTitans showTitans activity != SailorMPActivity";
            LogUtils.info("TitansModule", message);

            HashMap<String, String> tags = new HashMap<>();
            tags.put("message", "activity != SailorMPActivity");
            tags.put("code", "3");
            tags.put("url", url);
            MonitorReporter.getInstance().reportMetric("mpShowTitans", 0, tags);
            ksiCallback.onError(callbackMessage, KsiErrors.getCode(58999));
        }
    }
}
