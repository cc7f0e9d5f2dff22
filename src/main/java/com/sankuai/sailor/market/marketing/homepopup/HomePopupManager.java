/*
 * Queues popup messages, held as JSON text, by descending integer priority and hands them to
 * TMatrixManager.dispatchMessage, either after a configured wait, as soon as a second message
 * arrives, or one by one once showing is set. addPopupWithTrace is the entry point: home-popup
 * messages are rejected with a monitor event, and other messages are queued while the remote
 * switch is on and showing is false, or dispatched directly otherwise. flushTask and reportTask
 * run at most once each on the shared Timer, and scheduleReport starts the six-second report of
 * what the queue holds.
 */
package com.sankuai.sailor.market.marketing.homepopup;

import com.android.meituan.multiprocess.TunnelLogger;
import com.bumptech.glide.manager.b;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.waimai.touchmatrix.TMatrixManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum HomePopupManager {
    INSTANCE;
    private static final String TAG = "HomePopupMgr";
    private static final String POPUP_SWITCH = "homePopupManage";
    private static final String POPUP_TIME = "homePopupWaitTime";

    /**
     * Set by flushQueue or reportTask and never reset in this class; once true, addPopupWithTrace
     * dispatches each popup directly instead of queueing it.
     */
    public volatile boolean showing = false;

    /**
     * Until reportTask has run, directly dispatched popups are still recorded in popupQueue so
     * that the report can count them.
     */
    public volatile boolean hasStartReport = false;

    // 标记上报任务是否已调度（确保只调度一次）
    public volatile boolean hasStart = false;

    /**
     * The reverse comparator makes iteration start at the highest priority; a second message with
     * the same priority replaces the first.
     */
    public final SortedMap<Integer, String> popupQueue = Collections.synchronizedSortedMap(new TreeMap<>(new ReverseIntegerComparator()));
    /**
     * Both tasks run on this Timer's single background thread, not on the caller's thread.
     */
    public final Timer timer = new Timer();

    // 已展示过的 key 集合（仅保存在内存中，App 重启后重置）
    public final HashSet<String> shownPopupKeys = new HashSet<>();

    public final TimerTask flushTask = new TimerTask() {
        @Override
        public void run() {
            flushQueue();
        }
    };

    // 延迟执行的上报任务
    public final TimerTask reportTask = new TimerTask() {
        @Override
        public void run() {
            hasStartReport = true; // 标记上报任务已启动
            try {
                // If nothing was shown within the delay, this marks showing so that later popups
                // dispatch directly, and it skips the queue report.
                if (!showing) {
                    showing = true;
                    b.j();
                    return;
                }
                // 队列中有多个弹窗时上报队列状态
                if (popupQueue.size() >= 2) {
                    reportQueueState(0);
                } else {
                    // 否则逐条上报弹窗类型
                    for (Map.Entry<Integer, String> entry : popupQueue.entrySet()) {
                        if (isHomePopup(entry.getValue())) {
                            b.k("home_popup");
                        } else {
                            b.k("t_matirx");
                        }
                    }
                }
            } catch (Exception e) {
                TunnelLogger.logThrowableFormatted(e.getMessage(), e);
                b.h("reportTask  "+e.getMessage());
            }
        }
    };

    // 动态判断首页弹窗管理开关，支持线上实时配置
    public static boolean isPopupManageEnabled() {
        // A missing config reads as off; a config without the key reads as on, because optBoolean
        // defaults to true here.
        if (HornConfigManager.getInstance().getHornAllConfig() != null
                && HornConfigManager.getInstance().getHornAllConfig().optBoolean(POPUP_SWITCH, true)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The home popup option is on in this version: every report of it (HomePageMonitor and the
     * TMatrix render results) carries isOpenHomePopOpt true.
     */
    public final boolean isHomePopOptEnabled() {
        return true;
    }

    /**
     * Walks msg_body, business_data, the first element of alert_module_list and then json_data,
     * returning false at the first missing key; the message is a home popup only when
     * t_matrix_show_type equals "home_popup". Text that is not a JSON object, or a key that holds
     * the wrong type, throws JSONException.
     */
    public static boolean isHomePopup(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        if (!json.has("msg_body")) {
            return false;
        }
        JSONObject msgBody = json.getJSONObject("msg_body");
        if (!msgBody.has("business_data")) {
            return false;
        }
        JSONObject businessData = msgBody.getJSONObject("business_data");
        if (!businessData.has("alert_module_list")) {
            return false;
        }
        JSONArray alertModuleList = businessData.getJSONArray("alert_module_list");
        if (alertModuleList.length() <= 0) {
            return false;
        }
        JSONObject alertModule = alertModuleList.getJSONObject(0);
        if (!alertModule.has("json_data")) {
            return false;
        }
        JSONObject jsonData = alertModule.getJSONObject("json_data");
        if (!jsonData.has("t_matrix_show_type")) {
            return false;
        } else {
            return "home_popup".equals(jsonData.optString("t_matrix_show_type"));
        }
    }

    public final void addPopup(String text) {
        addPopupWithTrace(text, "");
    }

    public final void addPopupWithTrace(String text,String traceId){
        try{
            // home pop 不应再走此旧链路，直接拦截并上报
            if (isHomePopup(text)) {
                BaselineState.ensureInitialized();
                TunnelLogger.logWithTag(TAG, "home pop 老链路被拦截，应该走新链路");
                Map<String,String> data = new HashMap<>();
                data.put("popupSwitch", String.valueOf(isPopupManageEnabled()));
                data.put("show",String.valueOf(showing));
                data.put("hasStarted",String.valueOf(hasStart));
                data.put("queueSize",String.valueOf(popupQueue.size()));
                TrafficMonitor.getInstance().postEvent("SLMDAddPopupWindowIntercept", data);
                return;
            }
            Map<String,String> data = new HashMap<>();
            data.put("traceId",traceId);
            data.put("mapSize",String.valueOf(popupQueue.size()));
            data.put("hasShow",showing?"1":"0");
            data.put("getPopupSwitch",INSTANCE.isPopupManageEnabled()?"1":"0");
            TrafficMonitor.getInstance().postEvent("addPopupWindow", data);
            // 检查开关状态（动态判断，无需重启 App）
            if (isPopupManageEnabled() && !showing) {
                // 按 priority 入队
                int priority = 1;
                try {
                    JSONObject json = new JSONObject(text);
                    // optInt gives 0 when priority is absent or not numeric, so popups without a
                    // priority share key 0 and replace each other.
                    priority = json.optInt("priority");
                } catch (Exception ignored) {
                }
                popupQueue.put(priority, text);
                // The second entry triggers an immediate send: for example, priorities 3 and then
                // 5 are dispatched 5 first, and the delayed flush and report are cancelled so that
                // neither runs later.
                if (popupQueue.size() >= 2) {
                    // 队列满时先取消任务再立即执行
                    flushTask.cancel();
                    reportTask.cancel(); // 取消上报任务
                    flushQueue();
                    reportQueueState(1);
                } else {
                    // 动态读取配置中的等待时间（无需重启 App），无配置时不调度
                    if(HornConfigManager.getInstance().getHornAllConfig()!=null) {
                         // The wait defaults to 1000 ms when the key is absent; with no config at
                         // all, nothing is scheduled, and the single entry waits for a second
                         // popup.
                         long waitTime = HornConfigManager.getInstance().getHornAllConfig().optLong(POPUP_TIME, 1000L);
                         // 正常延迟，新消息进来不取消旧任务
                         timer.schedule(flushTask, waitTime);
                    }
                }
            } else {
                // 开关关闭或已展示时，直接分发当前弹窗
                if(!hasStartReport) {
                    int priority = 1;
                    try {
                        JSONObject json = new JSONObject(text);
                        priority = json.optInt("priority");
                    } catch (Exception ignored) {
                    }
                    popupQueue.put(priority, text);
                }
                Map<String,String> data2 = new HashMap<>();
                data2.put("traceId",traceId);
                data2.put("from","oldImpl2");
                TrafficMonitor.getInstance().postEvent("sendTMatrixMsg", data2);
                TMatrixManager.dispatchMessage(text);
            }
        }catch (Exception e){
            TunnelLogger.logThrowableFormatted(e.getMessage(), e);
            b.h("addPopupWindow "+e.getMessage());
        }
    }

    public final void flushQueue() {
       // showing is set before dispatching, so popups that arrive during the loop go straight to
       // dispatch.
       showing = true;
       for (Map.Entry<Integer, String> entry : popupQueue.entrySet()) {
           Map<String,String> data = new HashMap<>();
           data.put("from","forMap");
           TrafficMonitor.getInstance().postEvent("sendTMatrixMsg", data);
           TMatrixManager.dispatchMessage(entry.getValue());
       }
    }

    /**
     * 检查指定 key 是否已展示过
     */
    public final boolean isKeyShown(String key) {
        // Null is never stored, so it always reads as not shown.
        return key != null && shownPopupKeys.contains(key);
    }

    /**
     * 标记指定 key 已展示
     */
    public final void markKeyShown(String key) {
        if (key != null) {
            shownPopupKeys.add(key);
        }
    }

    //对弹窗集合进行上报
    public final void reportQueueState(int triggerType) throws JSONException {
        // Each kind's value is overwritten on every match while iteration runs from high to low,
        // so each ends as the lowest key of its kind; for example, home popups at 5 and 1 plus
        // another at 3 give new "1" and old "3", and "-1" means none of that kind.
        String newMaxPriority = "-1";
        String oldMaxPriority = "-1";
        for (Map.Entry<Integer, String> entry : popupQueue.entrySet()) {
            if(isHomePopup(entry.getValue())){
                newMaxPriority = String.valueOf(entry.getKey());
            }else{
                oldMaxPriority = String.valueOf(entry.getKey());
            }
        }

        // triggerType is 1 when two popups arrive before the wait ends, and 0 from the delayed
        // report.
        b.l(triggerType, oldMaxPriority, newMaxPriority);
    }
    /**
     * 延迟调度上报任务
     * 使用 schedule 延迟 6 秒执行一次
     * 仅在开关开启时调度
     */
    public final void scheduleReport() {
        try {
            // hasStart guards the one schedule a TimerTask allows, since a second schedule throws
            // IllegalStateException; it is set only after schedule succeeds, so a throw leaves it
            // false.
            if (isPopupManageEnabled() && !hasStart) {
                // 延迟 6 秒（6000 ms）执行上报任务
                timer.schedule(reportTask, 6000);
                hasStart = true; // 标记已调度
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted(e.getMessage(), e);
        }
    }

}
