/*
 * Singleton that tracks pre-requests by session id. Rules from setRequestRuleMap give each bundle
 * a request path, and rebuildUri adds the rule and session ids to the page uri. handleRequestStart
 * records a pending entry with status 1, and handleResponseBody marks it status 2 with the
 * response. It then sends a deep copy to the session's activity or, failing that, its render
 * delegate, on the main thread. Activities and delegates are held weakly by session id. Removing
 * either one also drops that session's request data.
 */
package com.sankuai.sailor.baseadapter.mach.prerequest;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.daltavo.util.DensityUtils2;
import com.sankuai.waimai.daltavo.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PreRequestManager {

    public static final String TAG = "PreRequest";
    public static final String HORN_SWITCH = "openPreRequest";
    // 参数
    /**
     * 预请求的回调
     */
    public static final String PRE_RESPONSE_BODY = "preResponseBody";
    /**
     * 预请求的api
     */
    public static final String PRE_REQUEST_PATH = "preRequestPath";
    /**
     * 预请求匹配成功的规则ID
     */
    public static final String PRE_REQUEST_RULE_ID = "preRequestRuleId";
    /**
     * 预请求sessionId
     */
    public static final String PRE_REQUEST_SESSION_ID = "preRequestSessionId";
    /**
     * scheme参数
     */
    public static final String MACH_SCHEME_PARAMS = "schemeParams";
    /**
     * getInstance takes the class lock on every call, not only when the instance is first created.
     */
    private static volatile PreRequestManager instance;
    /**
     * Null until setRequestRuleMap finds preloadApiRules.rules; while it is null or empty,
     * getRequestRule returns "".
     */
    private MachMap ruleMap;
    /**
     * Stays false when no horn config exists; when the config exists but lacks the key, optBoolean
     * defaults it to true.
     */
    private boolean isSupportPreRequest;
    /**
     * Weak references keep this registry from holding pages alive; a collected entry reads back as
     * null.
     */
    private Map<String, WeakReference<SailorMPActivity>> activityMap = new ConcurrentHashMap<>();
    private Map<String, WeakReference<AbstractRenderDelegate>> renderDelegateMap = new ConcurrentHashMap<>();
    /**
     * Session id maps to a MachMap holding one {status, response} entry per request path, plus the
     * session id under PRE_REQUEST_SESSION_ID.
     */
    private Map<String, MachMap> requestMap = new ConcurrentHashMap<>();

    private PreRequestManager() {
        initHornConfig();
    }

    public static PreRequestManager getInstance() {
        synchronized (PreRequestManager.class) {
            if (instance == null) {
                instance = new PreRequestManager();
            }
        }
        return instance;
    }

    /**
     * Entry point used by CallbackRunnable kind 0 once it runs on the main thread.
     */
    public static void sendResponseEvent(AbstractRenderDelegate delegate, MachMap snapshot, String sessionId) {
        notifyRenderDelegate(delegate, snapshot, sessionId);
    }

    /**
     * 生成bundleId+当前时间戳
     */
    public static String generateSessionID(String bundleId) {
        // For example, bundle "shop" at 12345 ms gives "shop12345".
        return bundleId + System.currentTimeMillis();
    }

    /**
     * Each parameter is appended with "&", so the uri is expected to already contain a query. For
     * example, "p?x=1" with rule "r1" and session "s9" becomes
     * "p?x=1&preRequestRuleId=r1&preRequestSessionId=s9".
     */
    public static String rebuildUri(String uri, String ruleID, String sessionId) {
        TunnelLogger.logFormattedTagged(TAG, "rebuildUri 为bundle注入scheme参数，ruleID: {0} sessionId: {1}", ruleID, sessionId);
        // 注入scheme参数
        uri += "&" + PRE_REQUEST_RULE_ID + "=" + ruleID;
        uri += "&" + PRE_REQUEST_SESSION_ID + "=" + sessionId;
        return uri;
    }

    private static void notifyRenderDelegate(AbstractRenderDelegate delegate, MachMap snapshot, String sessionId) {
        delegate.sendEvent(PRE_RESPONSE_BODY, snapshot);
        TunnelLogger.logFormattedTagged(TAG, "通过 fragment delegate 发送通知消息，status: {0}， sessionId：{1}", 2, sessionId);
    }

    private void initHornConfig() {
        TunnelLogger.logTagged(TAG, "initHornConfig");
        JSONObject hornAllConfig = HornConfigManager.getInstance().getHornAllConfig();
        if (hornAllConfig != null) {
            try {
                isSupportPreRequest = hornAllConfig.optBoolean(HORN_SWITCH, true);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empty session ids are ignored, and adding the same id again replaces the earlier reference.
     */
    public void addActivity(String sessionId, SailorMPActivity activity) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        TunnelLogger.logFormattedTagged(TAG, "add Activity sessionId: {0}", sessionId);
        activityMap.put(sessionId, new WeakReference<>(activity));
    }

    /**
     * Request data is dropped with the activity, so a later response for this session finds no
     * cached entry.
     */
    public void removeActivity(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        TunnelLogger.logFormattedTagged(TAG, "remove Activity sessionId: {0}", sessionId);
        activityMap.remove(sessionId);
        requestMap.remove(sessionId);
    }

    private SailorMPActivity getActivity(String sessionId) {
        WeakReference<SailorMPActivity> weakReference = activityMap.get(sessionId);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public void addRenderDelegate(String sessionId, AbstractRenderDelegate renderDelegate) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        TunnelLogger.logFormattedTagged(TAG, "add render delegate sessionId: {0}", sessionId);
        renderDelegateMap.put(sessionId, new WeakReference<>(renderDelegate));
    }

    public void removeRenderDelegate(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        TunnelLogger.logFormattedTagged(TAG, "remove render delegate sessionId: {0}", sessionId);
        renderDelegateMap.remove(sessionId);
        requestMap.remove(sessionId);
    }

    private AbstractRenderDelegate getRenderDelegate(String sessionId) {
        WeakReference<AbstractRenderDelegate> weakReference = renderDelegateMap.get(sessionId);
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public boolean isSupportPreRequest() {
        return isSupportPreRequest;
    }

    /**
     * If preloadApiRules is missing, the previously set rules are kept.
     */
    public void setRequestRuleMap(MachMap object) {
        TunnelLogger.logTagged(TAG, "setRequestRuleMap 获取预请求规则: " + DensityUtils2.toJSONObject(object).toString());
        if (object == null) {
            return;
        }
        MachMap preloadRuleMap = (MachMap) object.get("preloadApiRules");
        if (preloadRuleMap == null) {
            return;
        }
        ruleMap = (MachMap) preloadRuleMap.get("rules");
    }

    /**
     * 获取对应bundle的对应请求path
     *
     * @param bundleId bundleId
     * @return requestRule
     */
    public String getRequestRule(String bundleId) {
        if (ruleMap == null || ruleMap.size() == 0) {
            return "";
        }
        Object rule = ruleMap.get(bundleId);
        if (rule == null) {
            return "";
        }
        TunnelLogger.logFormattedTagged(TAG, "getRequestRule，bundleId: {0}", bundleId);
        return String.valueOf(ruleMap.get(bundleId));
    }

    /**
     * 开始预请求网络请求
     */
    public synchronized void handleRequestStart(String requestPath, String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        TunnelLogger.logFormattedTagged(TAG, "handleRequestStart 发起预请求 path: {0}", requestPath);
        MachMap machMap = requestMap.get(sessionId);
        MachMap requestData;
        if (machMap == null) {
            requestData = new MachMap();
        } else {
            requestData = machMap;
            TunnelLogger.logTagged(TAG, "handleRequestStart 单页面多个预请求");
        }
        MachMap requestDataSingle = new MachMap();
        requestDataSingle.put("status", 1);
        requestDataSingle.put("response", null);
        // 存放预请求数据
        requestData.put(requestPath, requestDataSingle);
        requestData.put(PRE_REQUEST_SESSION_ID, sessionId);
        requestMap.put(sessionId, requestData);
        PreRequestMonitor.reportPreRequest(activityMap.containsKey(sessionId));
    }

    /**
     * 拿到预请求数据，匹配预请求api
     */
    public synchronized void handleResponseBody(String sessionId, String path, MachMap snapshot) {
        TunnelLogger.logFormattedTagged(TAG, "预请求数据匹配成功，缓存response，path: {0} ", path);
        MachMap requestData = requestMap.get(sessionId);
        if (requestData != null && requestData.get(path) != null) {
            MachMap bean = (MachMap) requestData.get(path);
            bean.put("status", 2);
            bean.put("response", snapshot);
        } else {
            TunnelLogger.logTagged(TAG, "找不到 sessionID 缓存");
        }
        SailorMPActivity activity = getActivity(sessionId);
        AbstractRenderDelegate delegate = getRenderDelegate(sessionId);
        // The activity route is preferred when the activity is alive, has a render delegate and
        // the snapshot is non-null; the delegate route comes next.
        if (activity != null && activity.getRenderDelegate() != null & snapshot != null) {
            // 拷贝一份Snapshot
            MachMap machMap = PreRequestSnapshot.copy(requestData);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The delegate is read again on the UI thread because it may have changed
                    // since the check.
                    AbstractRenderDelegate renderDelegate = activity.getRenderDelegate();
                    if (renderDelegate != null) {
                        renderDelegate.sendEvent(PRE_RESPONSE_BODY, machMap);
                        TunnelLogger.logFormattedTagged(TAG, "发送通知消息，status: {0}， sessionId：{1}", 2, sessionId);
                    } else {
                        TunnelLogger.logTagged(TAG, "发送通知消息失败, renderDelegate = null， sessionId：" + sessionId);
                    }
                }
            });
            PreRequestMonitor.reportPreResponseVC(true);
        } else if (delegate != null && snapshot != null) {
            // 拷贝一份Snapshot
            final MachMap machMap = PreRequestSnapshot.copy(requestData);
            // Kind 0 makes the runnable call sendResponseEvent with the delegate, the copy and the
            // session id.
            ThreadUtils.runOnMainThread(new CallbackRunnable(delegate, machMap, sessionId, 0));
            PreRequestMonitor.reportPreResponseVC(true);
        } else {
            // No live receiver or a null snapshot counts as "no page received it", reported as 1.
            PreRequestMonitor.reportPreResponseVC(false);
        }
    }

    /**
     * Returns a deep copy, or null for an unknown session, so callers cannot change the cached
     * state.
     */
    public synchronized MachMap getPreRequestStatus(String sessionId) {
        return PreRequestSnapshot.copy(requestMap.get(sessionId));
    }
}
