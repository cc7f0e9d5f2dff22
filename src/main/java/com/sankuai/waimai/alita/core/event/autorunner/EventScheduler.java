/*
 * Holds tracking events on one shared background Handler thread and passes them to an
 * AutoRunManager sink. enqueue either hands an event straight to the sink, when the scheduler is
 * ready and nothing is backlogged, or keeps it in a priority queue ordered by event time.
 * dispatchTask drains that queue one event per run and reschedules itself using the time gap to
 * the next event. traceBacktrace queries recently stored events on an AsyncUtil task, logs them,
 * and posts the list back to the worker thread wrapped in a DefenderTask.
 */
package com.sankuai.waimai.alita.core.event.autorunner;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.meituan.android.common.aidata.entity.EventData;
import com.sankuai.sailor.infra.commons.metrics.utils.DefenderTask;
import com.sankuai.waimai.alita.core.aidata.AiDataStore;
import com.sankuai.waimai.alita.core.event.AlitaEvent;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.core.utils.AsyncUtil;
import com.sankuai.waimai.alita.core.utils.JsonUtils;
import com.sankuai.waimai.alita.platform.AlitaSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONArray;

/**
 * 日志的调度器
 * 功能：
 * 1. 回溯逻辑
 * 2. 事件队列
 */
public final class EventScheduler {

    //调度处理线程
    public static final Handler workerHandler;

    static {
        // The worker thread is started once, in the static initializer, and every EventScheduler
        // instance shares it, so all schedulers' queue work runs one step at a time on it.
        HandlerThread workerThread = new HandlerThread("");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Receives each event this scheduler releases, and supplies the bundle id used in the
     * backtrace logs and the query id.
     */
    public final AutoRunManager eventSink;

    //缓存事件队列，按事件时间排序
    public final PriorityQueue<AlitaEvent> pendingEvents = new PriorityQueue<>(10, new EventTimeComparator());

    //是否处于可以直接分发事件的状态，默认不可以
    public boolean ready;

    public EventScheduler(AutoRunManager eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * The decision is posted to workerHandler rather than made on the caller's thread, so enqueue
     * reads and writes pendingEvents, a non-thread-safe PriorityQueue, only on the worker thread.
     */
    public void enqueue(final AlitaEvent event) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                //如果可以立即响应，分发
                boolean canPassthroughHere = ready && pendingEvents.isEmpty();
                if (canPassthroughHere) {
                    eventSink.dispatchEvent(event);
                } else {
                    //加入队列
                    pendingEvents.add(event);
                }
            }
        });
    }

    //依次处理积压的事件
    public final Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            //1. 判断当前是否有事件在队列中
            if (pendingEvents.isEmpty()) return;

            //轮询第一个事件
            AlitaEvent ready = pendingEvents.remove();
            // The following event is only peeked, so it stays queued for the rescheduled run.
            AlitaEvent afterNext = pendingEvents.peek();

            boolean alsoNextReady = afterNext != null;
            // Rescheduling happens only when a second event is waiting, so emptying the queue ends
            // the chain until dispatchTask is posted again.
            if (alsoNextReady) {
                // The delay replays the recorded spacing between events, capped at 500 ms. With
                // the head at tm 1000 and the next event at tm 1200, the delay is 200 ms. If the
                // next event is at tm 5000, the delay is 500 ms.
                long vDelayTo = Math.min(500, afterNext.getTime() - ready.getTime());
                workerHandler.postDelayed(this, vDelayTo);
            }

            eventSink.dispatchEvent(ready);
        }
    };


    //开始回溯
    public void traceBacktrace(final AutoRunConfig.BackTraceConfig config) {
        //回溯逻辑
        //0. 打印回溯开始日志
        Map<String, Object> nonNullBackStartParams = Collections.singletonMap("bundle_id", eventSink.getBundleId());
        AlitaLogger.log("alita_ar", "backtrace_start", nonNullBackStartParams);

        // The query and the row conversion run through AsyncUtil, off the worker thread; only the
        // finished list comes back through workerHandler.
        AsyncUtil.runAsync(new AsyncUtil.AsyncAction() {
            @Override
            public void execute() {
                //1. 读取回溯的数据
                String sql = config.where + " and msid='" + AlitaSDKManager.getMsid() + "' and tm>=" + (System.currentTimeMillis() - config.time);
                // The where clause is config.where, narrowed to the current msid and to rows whose
                // tm falls within config.time ms of now. With config.time 60000 and a clock of
                // 1000000, a row needs tm >= 940000. Rows come oldest first, at most config.count
                // of them.
                AiDataStore.QueryBuilder queryBuilder = new AiDataStore.QueryBuilder();
                String PREFIX_BACK_TRACE = "event-back-trace_";
                queryBuilder.setQueryId(PREFIX_BACK_TRACE + eventSink.getBundleId());
                queryBuilder.setColumns("*");
                queryBuilder.setTable("");
                queryBuilder.setWhere(sql);
                queryBuilder.setOrderBy("tm asc");
                queryBuilder.setLimit(String.valueOf(config.count));
                queryBuilder.setEnabled(true);

                AiDataStore.Query2 query = queryBuilder.build();
                AiDataStore store = AiDataStore.getInstance();
                List<Map> maps = store.query(query);

                //转换为alita event
                List<AlitaEvent> events = new ArrayList<>();

                // Each row becomes an EventData. Missing or unparsable numbers fall back to 0 and
                // missing strings to null, and a row whose conversion still throws is left out of
                // events.
                for (Map map : maps) {
                    try {
                        EventData eventData = new EventData();
                        eventData.category = getString(map,"category");
                        eventData.duration = getLong("duration",map);
                        eventData.nm = getString(map,"nm");
                        eventData.val_cid = getString(map,"cid");
                        eventData.val_ref = getString(map,"refer_cid");

                        // val_lab holds JSON text; an empty value, or one JsonUtils fails to
                        // parse, gives an empty map instead.
                        Map lab;
                        try {
                            String t = getString(map,"val_lab");
                            if (!TextUtils.isEmpty(t)) {
                                lab = JsonUtils.toMap(t);
                            } else {
                                lab = Collections.emptyMap();
                            }
                        } catch (Exception e) {
                            lab = Collections.emptyMap();
                        }
                        eventData.val_lab =  lab;

                        eventData.val_bid = getString(map,"bid");

                        // is_auto and nt are parsed the same way, and each defaults to 0 when it
                        // is absent, empty or not an integer.
                        int isAuto;
                        try {
                            String t = getString(map,"is_auto");
                            if (!TextUtils.isEmpty(t)) {
                                isAuto = Integer.parseInt(t);
                            } else {
                                isAuto = 0;
                            }
                        } catch (Exception e) {
                            isAuto = 0;
                        }
                        eventData.isAuto = isAuto;

                        int nt;
                        try {
                            String t = getString(map,"nt");
                            if (!TextUtils.isEmpty(t)) {
                                nt = Integer.parseInt(t);
                            } else {
                                nt = 0;
                            }
                        } catch (Exception e) {
                            nt = 0;
                        }
                        eventData.nt = nt;

                        eventData.tm = getLong("tm",map);
                        eventData.seq = getLong("seq",map);
                        eventData.msid = getString(map,"msid");

                        events.add(new AlitaEvent(eventData));
                    } catch (Exception e) {
                    }
                }
                //打印回溯到的事件
                Map<String, Object> backtrackResParams = new HashMap<>();
                backtrackResParams.put("bundle_id", eventSink.getBundleId());

                JSONArray json = new JSONArray();
                for (AlitaEvent event : events) {
                    json.put(event.toJson());
                }
                backtrackResParams.put("value", json.toString());

                // The query's parts are reassembled against BaseTable only so the result log can
                // show the SQL; sqlR is used for nothing else.
                AiDataStore.SqlBuilder builder = new AiDataStore.SqlBuilder();
                builder.setColumns(query.columns);
                builder.setTable("BaseTable");
                builder.setWhere(query.where);
                builder.setGroupBy(query.groupBy);
                builder.setHaving(query.having);
                builder.setOrderBy(query.orderBy);
                builder.setLimit(query.limit);
                String sqlR = builder.build();
                backtrackResParams.put("sql", sqlR);
                AlitaLogger.log("alita_ar", "backtrace_sql_result", backtrackResParams);
                //转发回来到工作线程再消费
                workerHandler.post(new DefenderTask(EventScheduler.this, events));
            }

        }, "");
    }

    /**
     * Returns null both for a missing key and for a key mapped to null; any other value is turned
     * into text with toString.
     */
    public static String getString(Map<String,Object> map, String key) {
        if (map.containsKey(key)) {
            Object o = map.get(key);
            return o != null ? o.toString() : null;
        }
        return null;
    }

    /**
     * Never throws: null, empty or non-numeric text yields 0, so "42" gives 42 while "4.2" or
     * "abc" gives 0. The key comes first here, unlike in getString.
     */
    public static long getLong(String key, Map map) {
        try {
            String r = getString(map, key);
            if (TextUtils.isEmpty(r)) {
                return 0L;
            } else {
                return Long.parseLong(r);
            }
        } catch (Exception e) {
            return 0L;
        }
    }
}
