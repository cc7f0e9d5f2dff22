/*
 * Builds and injects the JavaScript that connects a page to the native bridge, and sends results
 * and events back to it. initBridge checks the session id, records the monitor id on the context's
 * raptor, assembles the init script with buildBridgeInitScript and loads it through the context.
 * Replies and broadcast events are formatted as calls to window.KNBBridge.invokeBack and passed to
 * the host's setPageTitle. Failures are logged and reported to raptor rather than thrown.
 */
package com.meituan.android.knb.bridge.util;

import android.text.TextUtils;

import com.meituan.android.knb.bridge.config.KnbBridgeConfig;
import com.meituan.android.knb.common.JsonUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.raptor.KnbRaptorManager;
import com.meituan.android.knb.common.raptor.config.RaptorConfig;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.core.runtime.TunnelIdHolder;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.msi.bean.BroadcastEvent;

import java.util.HashMap;

public final class BridgeHelper {

    public static void dispatchEventToFE(KnbContextImpl knbContextImpl, String str) {
        dispatchEventToFEWithData(knbContextImpl, str, null);
    }

    /**
     * Does nothing for a null context. The event is wrapped in a BroadcastEvent with source "knb"
     * and sent as JSON through invokeKnbBridgeBack with empty callback strings.
     */
    public static void dispatchEventToFEWithData(final KnbContextImpl knbContextImpl, String str, Object obj) {
        if (knbContextImpl == null) {
            return;
        }
        KnbLog.i("knb_bridge", "KNBBridge", "dispatchEventToFE: " + str);
        final String json = JsonUtils.toJson3(new BroadcastEvent(str, "knb", obj));
        invokeKnbBridgeBack(knbContextImpl, json, (String) null, (String) null);
    }

    /**
     * Returns "" when the base library str is empty. Otherwise the script is, in order: the bridge
     * info call, a newline, the base library, a newline and the signature call. The raptor start
     * script follows only when JS injection is not optimized, and the resize snippet only when
     * shouldAppendFspResizeJs is set.
     */
    public static String buildBridgeInitScript(KnbContextImpl knbContextImpl, String str, String str2, String str3, String str4, String str5) {
        String startupParams;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Missing startup params or a null business tag both become an empty businessTag in the
        // script.
        String businessTag = knbContextImpl.getStartupParams() != null ? ((StartupParams) knbContextImpl.getStartupParams()).getBusinessTag() : null;
        if (businessTag == null) {
            startupParams = "";
        } else {
            startupParams = businessTag;
        }
        // The arguments fill sessionId=str5, invokeKey=str2, urlSetId=str3, businessTag,
        // project=str4 and the raptor trace id. In initBridge, str4 is the monitor id and str5 is
        // the tunnel id.
        String strC = String.format("if (window.bridgeInfoInstance && window.bridgeInfoInstance.setInfoFromNative) {    window.bridgeInfoInstance.setInfoFromNative({        sessionId: '%s',        invokeKey: '%s',        urlSetId: '%s',        reportTags: {            businessTag: '%s',            project: '%s',            traceId: '%s'        }    });}", str5, str2, str3, startupParams, str4, knbContextImpl.getRaptor().getTraceId());
        if (TextUtils.isEmpty(strC)) {
            KnbLog.errorWithHost(knbContextImpl, "knb_bridge", "KNBBridge", "bridgeInfoCode is invalid");
        }
        String strC2 = String.format("if (window.msi && window.msi.addSignature) {    window.msi.addSignature('%s');}", str5);
        if (TextUtils.isEmpty(strC2)) {
            KnbLog.errorWithHost(knbContextImpl, "knb_bridge", "KNBBridge", "sessionIdCode is invalid");
        }
        KnbRaptorManager.getInstance().getClass();
        String raptorStartScript = KnbRaptorManager.getRaptorStartScript(knbContextImpl, str3);
        StringBuilder sb = new StringBuilder();
        sb.append(strC);
        sb.append("\n");
        sb.append(str);
        sb.append("\n");
        sb.append(strC2);
        RaptorConfig rapterConfig = knbContextImpl.getOrDefault(RaptorConfig.class, new RaptorConfig());
        // When injection is optimized, no raptor start script is added here; in that case
        // MonitorLibraryCallback may already have appended raptor-mt-lazy.js to the base library.
        if (!rapterConfig.isJsInjectOptimized(knbContextImpl)) {
            sb.append("\n");
            sb.append(raptorStartScript);
        }
        KnbBridgeConfig knbBridgeConfig = KnbRemoteConfigManager.getInstance().getConfig(KnbBridgeConfig.class, new KnbBridgeConfig());
        if (knbBridgeConfig.shouldAppendFspResizeJs) {
            // The snippet returns at once if the page already has a width. Otherwise it waits for
            // the first resize that gives one, calls raptor('fspUpperScreenUp') once, and removes
            // its listener.
            sb.append("\n;(function(){if(window.innerWidth||window.document.documentElement.clientWidth){return;}var handleResize=function(){if(window.innerWidth||window.document.documentElement.clientWidth){window.raptor&&window.raptor('fspUpperScreenUp');window.removeEventListener('resize',handleResize);}};window.addEventListener('resize',handleResize);})();");
        }
        return sb.toString();
    }

    /**
     * str appears only in the log, and str2 is the invoke key passed to initBridgeCallback
     * together with false. A null host or an empty key just logs and returns.
     */
    public static void reportInitBridgeFail(KnbHost knbHost, String str, String str2) {
        KnbLog.d("knb_bridge", "KNBBridge", "reportInitBridgeFail: ".concat(str));
        if (knbHost == null) {
            KnbLog.d("knb_bridge", "KNBBridge", "knbContext is null when initBridgeFailedBack");
            return;
        }
        if (TextUtils.isEmpty(str2)) {
            KnbLog.d("knb_bridge", "KNBBridge", "invokeKey is invalid when initBridgeFailedBack");
            return;
        }
        final String strC = String.format("if (window.KNBBridge && window.KNBBridge.initBridgeCallback) { window.KNBBridge.initBridgeCallback('%s', false); }", str2);
        try {
            knbHost.setPageTitle(strC);
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "KNBBridge", "桥返回异常", e);
        }
    }

    /**
     * Returns true only once the script has been handed to loadUrl. It returns false for a null
     * holder, an empty tunnel id, an empty script or any exception, and an exception is also
     * reported as BASIC_LIBRARY_INJECTION_ERROR.
     */
    public static boolean initBridge(KnbContextImpl knbContextImpl, TunnelIdHolder tunnelIdHolder, String str, String str2, String str3) {
        String strU;
        String strD;
        if (tunnelIdHolder == null) {
            KnbLog.warn("knb_bridge", "KNBBridge", "knbWindowContext is undefined");
            return false;
        }
        String tunnelId = tunnelIdHolder.getTunnelId();
        if (TextUtils.isEmpty(tunnelId)) {
            KnbLog.warn("knb_bridge", "KNBBridge", "sessionId is undefined");
            return false;
        }
        try {
            strU = UriUtils.getMonitorId(knbContextImpl.getStartupParams(), str3);
            // Set before the script is built, and the same id is passed into it as the project
            // tag.
            knbContextImpl.getRaptor().setMonitorId(strU);
            strD = buildBridgeInitScript(knbContextImpl, str, str2, str3, strU, tunnelId);
            if (TextUtils.isEmpty(strD)) {
                KnbLog.warn("knb_bridge", "KNBBridge", "jsCode is invalid");
                return false;
            }
            knbContextImpl.getRaptor().reportEvent("knb.init.bridge.inject.base.library.start");
            // BridgeInitCallback only logs completion, and the result of the script is not
            // checked.
            knbContextImpl.loadUrl(strD, new BridgeInitCallback());
            return true;
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "KNBBridge", "Error retrieving content from the knb library", e);
            KnbError knbError = KnbError.BASIC_LIBRARY_INJECTION_ERROR;
            knbContextImpl.getRaptor().reportError("initBridgeError", knbError);
            return false;
        }
    }

    /**
     * str is inserted unquoted as a JavaScript expression, such as the JSON from
     * dispatchEventToFEWithData. str2 and str3 are quoted, and null or empty becomes ''. For
     * example, str={"a":1} with str2="k" yields invokeBack({"a":1}, 'k', '').
     */
    public static void invokeKnbBridgeBack(KnbHost knbHost, String str, String str2, String str3) {
        if (knbHost == null) {
            KnbLog.d("knb_bridge", "KNBBridge", "knbContext is invalid when invokeKnbBridgeBack");
            return;
        }
        if (TextUtils.isEmpty(str2)) {
            str2 = "";
        }
        if (TextUtils.isEmpty(str3)) {
            str3 = "";
        }
        final String strC = String.format("window.KNBBridge && window.KNBBridge.invokeBack && window.KNBBridge.invokeBack(%s, '%s', '%s');", str, str2, str3);
        if (TextUtils.isEmpty(strC)) {
            KnbLog.d("knb_bridge", "KNBBridge", "jsCode is invalid when invokeKnbBridgeBack");
            knbHost.getRaptor().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
            return;
        }
        // Exceptions from the host are logged and reported as BRIDGE_CONTEXT_ERROR under
        // invokeApiError.
        try {
            knbHost.setPageTitle(strC);
        } catch (Exception e) {
            KnbLog.d("knb_bridge", "KNBBridge", "invokeKnbBridgeBack error: " + str + " sessionId: " + e);
            knbHost.getRaptor().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
        }
    }

    /**
     * The apiName extra is added only when the name is non-empty, and reporting failures are
     * logged rather than thrown.
     */
    public static void reportApiNotFound(KnbHost knbHost, String str) {
        if (knbHost == null) {
            return;
        }
        try {
            HashMap map = new HashMap();
            if (!TextUtils.isEmpty(str)) {
                map.put("apiName", str);
            }
            knbHost.getRaptor().reportErrorWithExtras("invokeApiError", KnbError.BRIDGE_API_NOT_IMPLEMENTED, map);
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "KNBBridge", "reportApiNotFound error", e);
        }
    }
}
