/*
 * Sends IM lifecycle events as tagged reports through ProviderHub's config provider and echoes
 * each one to the multi-process log. Static methods report one-off events. The instance methods,
 * reached through the singleton that init returns, pair start and end events with two flags. An
 * end event is sent only after a matching start and at most once per start, and repeated starts
 * are dropped until an end. The connection listener calls init before each report, so
 * ImManager.appContext is set.
 */
package com.sankuai.sailor.oversea.im.monitor;

import com.android.meituan.multiprocess.MultiProcessLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.sailor.oversea.im.ImManager;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;

import java.util.HashMap;

public final class ImReporter {

    /**
     * True between a sent IMPageWillEnter and the next page success or failure report.
     */
    public boolean pageEntering;
    /**
     * True between a sent IMLoginStart and the next login success, failure or retry report.
     */
    public boolean loginInProgress;

    public static final class ImReporterHolder {
        public static final ImReporter INSTANCE = new ImReporter();
    }

    /**
     * The holder creates the singleton on first use; init only makes sure the context is set
     * before returning it.
     */
    public static ImReporter init() {
        if (ImManager.appContext == null) {
            ImManager.appContext = SecurityHelper.getContext();
        }
        return ImReporterHolder.INSTANCE;
    }

    public static void reportEvent(String key, HashMap<String, String> params) {
        // A caller's map is changed in place, gaining channel and imChannel, both set to the same
        // IM channel value.
        HashMap<String, String> tags = params != null ? params : new HashMap<>();
        tags.put("channel", String.valueOf(ImManager.getInstance().getImChannel()));
        tags.put("imChannel", String.valueOf(ImManager.getInstance().getImChannel()));
        ProviderHub.getInstance().getConfigProvider().reportTagged(key, tags);
        // Failures while building or writing the log line are swallowed; the report has already
        // been sent by then.
        try {
            String fullKey = "raptorKey" + ':' + key;
            // The two puts above mean tags is never empty here, so the log line is always
            // "raptorKey:" and the key, then " tags:" and the map's toString.
            if (!tags.isEmpty()) {
                fullKey += " tags:" + tags;
            }
            MultiProcessLogger.info(ChannelIdRegistry.TAG, fullKey);
        } catch (Exception ignore) {
            // ignored
        }
    }

    public static void reportLocaleDiff(HashMap<String, String> tags) {
        reportEvent("im_user_courier_locale_diff", tags);
    }

    public static void reportReceiveMessageSuccess() {
        reportEvent("IMReceiveMessageSuccess", null);
    }

    public static void reportSendMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deliveryTaskId", ImSessionManager.getInstance().getSessionExtra());
        reportEvent("IMSendMessage", params);
    }

    public static void reportSendMessageSuccess() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deliveryTaskId", ImSessionManager.getInstance().getSessionExtra());
        reportEvent("IMSendMessageSuccess", params);
    }

    public static void reportSendMessageFail(HashMap<String, String > params) {
        reportEvent("IMSendMessageFail", params);
    }

    public void reportPageWillEnter(HashMap<String, String> params) {
        // A second will-enter call before the page resolves is dropped, so one attempt yields one
        // start event.
        if (!this.pageEntering) {
            this.pageEntering = true;
            reportEvent("IMPageWillEnter", params);
        }
    }

    public void reportPageEnterSuccess(String orderViewId) {
        if (this.pageEntering) {
            this.pageEntering = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("orderViewId", orderViewId);
            params.put("deliveryTaskId", ImSessionManager.getInstance().getSessionExtra());
            // Success always tags isImMach as 0, while reportPageEnterFail tags the caller's flag
            // as 1 or 0.
            params.put("isImMach", "0");
            params.put("routerSourceType", ImManager.getInstance().getUserToken());
            params.put("routerSourceData", ImManager.getInstance().getDeviceToken());
            reportEvent("IMPageEnterSuccess", params);
        }
    }

    public void reportPageEnterFail(String errorInfo, boolean isIMMach) {
        if (this.pageEntering) {
            this.pageEntering = false;
            HashMap<String, String> params = new HashMap<>();
            params.put("isImMach", isIMMach ? "1" : "0");
            params.put("errorInfo", errorInfo);
            params.put("routerSourceType", ImManager.getInstance().getUserToken());
            params.put("routerSourceData", ImManager.getInstance().getDeviceToken());
            reportEvent("IMPageEnterFail", params);
        }
    }

    public static void reportInitStart() {
        reportEvent("IMSDKInitStart", null);
    }

    public static void reportInitSuccess() {
        reportEvent("IMSDKInitSuccess", null);
    }

    public static void reportInitFail() {
        reportEvent("IMSDKInitFail", null);
    }

    public void reportLoginStart() {
        if (!this.loginInProgress) {
            this.loginInProgress = true;
            reportEvent("IMLoginStart", null);
        }
    }

    public void reportLoginSuccess() {
        if (this.loginInProgress) {
            this.loginInProgress = false;
            reportEvent("IMLoginSuccess", null);
        }
    }

    public void reportLoginFail(int errorCode) {
        if (this.loginInProgress) {
            this.loginInProgress = false;
            String errorCodeStr = String.valueOf(errorCode);
            HashMap<String, String> params = new HashMap<>();
            params.put("errorCode", errorCodeStr);
            reportEvent("IMLoginFail", params);
        }
    }

    public void reportLoginRetry(int errorCode) {
        if (this.loginInProgress) {
            // Clearing the flag means the final IMLoginSuccess or IMLoginFail of a retried login
            // is sent only if reportLoginStart runs again before it. For example, after a 164
            // retry the listener's later reportLoginFail sends nothing unless that happens.
            this.loginInProgress = false;
            String errorCodeStr = String.valueOf(errorCode);
            HashMap<String, String> params = new HashMap<>();
            params.put("errorCode", errorCodeStr);
            reportEvent("IMLoginRetry", params);
        }
    }
}
