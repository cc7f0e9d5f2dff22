/*
 * Keeps monitoring events in a local key-value store until they are reported, and runs every
 * storage and send step on one single-threaded scheduled executor. enqueue validates and copies
 * the dims, DispatchTask stores them, and sendWithTimeout reports through MonitorParamsReporter. A
 * per-send AtomicBoolean lets only the first of the success callback, failure callback, thrown
 * exception or 20-second timeout decide the outcome. When a send carries a drain deque, success,
 * timeout and invalid-data failures call drainNext, so stored entries go out strictly one at a
 * time.
 */
package com.sankuai.sailor.flash.monitor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.mss.utils.CommonUtils;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.flash.utils.MonitorParamsReporter;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 可靠事件队列。
 *
 * <p>以 eventId 为键把事件写入本地 KV（{@link #storage}），所有任务在单线程
 * {@link #executor} 上串行执行。发送成功后删除该事件；空数据或非法参数的失败直接删除；
 * 回调超时或其他失败时保留数据。补报队列每次只发送一条，结束后再取下一条。
 */
public final class ReliableEventQueue {
    /**
     * Log tag shared with the task classes. The same text is used as the metric key in
     * sendWithTimeout.
     */
    static final String TAG = "appUnifiedEmptyPage";

    /**
     * Seven days in milliseconds. DispatchTask treats stored events older than this as expired
     * during capacity cleanup.
     */
    public static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(7);

    static final String OCCURRED_AT_MS_FIELD = "occurredAtMs";

    /**
     * Store size at which DispatchTask runs cleanup before it accepts a new event.
     */
    static final int MAX_CAPACITY = 10;

    /**
     * Twenty seconds, after which CallbackTimeoutTask treats an unanswered send as failed.
     */
    private static final long TRIGGER_TIMEOUT_MILLIS = 20000L;

    private static final String STATUS_EMPTY_DATA = "empty_data";

    private static final String STATUS_INVALID_ARGUMENT = "invalid_argument";

    /**
     * Gson target type for decoding stored JSON back into string dims.
     */
    public static final Type MAP_TYPE = new TypeToken<HashMap<String, String>>() {
    }.getType();

    public static volatile ReliableEventQueue instance;

    public final CipStorage storage;

    public final ScheduledExecutorService executor;

    public ReliableEventQueue(Context context) {
        this.storage = CipStorage.getInstance(context.getApplicationContext(), 1, "sailor_raptor_reliable");
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Double-checked locking on the volatile field creates at most one queue, and so one executor
     * thread, per process. Later calls ignore their context.
     */
    public static ReliableEventQueue getInstance(Context context) {
        if (instance == null) {
            synchronized (ReliableEventQueue.class) {
                if (instance == null) {
                    instance = new ReliableEventQueue(context);
                }
            }
        }
        return instance;
    }

    /**
     * 删除指定事件；事件不存在或删除成功时返回 true。
     */
    public final boolean isStale(String eventId) {
        // A missing key short-circuits to true without calling remove, so callers cannot tell an
        // absent event from a deleted one.
        return !storage.contains(eventId) || storage.remove(eventId);
    }

    /**
     * 记录并删除无效事件，然后继续补报。
     */
    public final void discardInvalid(String eventId, String reason, ArrayDeque<Map.Entry<String, ?>> deque) {
        TunnelLogger.logWithTag(TAG, "stage=delete_invalid, eventId=" + eventId + ", reason=" + reason);
        // The delete result is not checked, so the drain continues even if the entry could not be
        // removed.
        boolean ignored = isStale(eventId);
        if (deque != null) {
            drainNext(deque);
        }
    }

    public final void drainColdStart() {
        executor.execute(new androidx.camera.core.impl.utils.futures.i(this, 3));
    }

    /**
     * 校验参数后在执行器上入队并尝试发送。
     */
    public final void enqueue(final String eventId, HashMap<String, String> payloadDims) {
        // payloadDims must not be null. An empty id or an empty map is rejected before any task is
        // scheduled.
        if (TextUtils.isEmpty(eventId) || payloadDims.isEmpty()) {
            TunnelLogger.logWithTag(TAG, "stage=enqueue_failed, reason=invalid_params");
            return;
        }
        // DispatchTask stores and sends this copy, so later changes to payloadDims by the caller
        // do not reach it.
        HashMap<String, String> payload = new HashMap<>(payloadDims);
        executor.execute(new DispatchTask(0, eventId, this, payload));
    }

    /**
     * 空数据或非法参数的失败会删除该事件并继续补报；其余失败停止补报。
     */
    public final void onSendFailed(String eventId, String status, ArrayDeque<Map.Entry<String, ?>> deque) {
        TunnelLogger.logWithTag(TAG, "stage=send_failed, eventId=" + eventId + ", reason=" + status);
        // Only these two statuses delete the event; any other status keeps it stored.
        if (STATUS_EMPTY_DATA.equals(status) || STATUS_INVALID_ARGUMENT.equals(status)) {
            discardInvalid(eventId, status, deque);
            return;
        }
        if (deque != null) {
            // remainingCount adds one because drainNext already polled the failed entry; for
            // example, a deque left with 2 entries logs 3. Returning without calling drainNext
            // ends the drain.
            TunnelLogger.logWithTag(TAG, "stage=cold_start_drain_stop, reason=" + status + ", remainingCount=" + (deque.size() + 1));
        }
    }

    /**
     * 发送事件，并安排超时任务兜底未到达的回调。
     */
    public final void sendWithTimeout(final String eventId, HashMap<String, String> payload, final ArrayDeque<Map.Entry<String, ?>> deque) {
        HashMap<String, Object> meta = new HashMap<>();
        meta.put("appUnifiedEmptyPage", 1);
        // Shared by both callbacks, the catch block and CallbackTimeoutTask, so only the first of
        // them to flip it handles this send.
        final AtomicBoolean completed = new AtomicBoolean(false);
        try {
            MonitorParamsReporter.reportMetricsWithCallback(meta, payload, new MonitorCallback() {
                @Override
                public final void onSendSuccess() {
                    if (completed.compareAndSet(false, true)) {
                        executor.execute(new SendSuccessTask(ReliableEventQueue.this, eventId, deque));
                    }
                }

                @Override
                public final void onSendFailed(@NonNull String status) {
                    if (completed.compareAndSet(false, true)) {
                        executor.execute(new SendFailedTask(ReliableEventQueue.this, eventId, status, deque));
                    }
                }
            });
        } catch (RuntimeException e) {
            // A synchronous throw is handled on the current thread with status unknown, which
            // keeps the event and stops any drain. No timeout is scheduled in this case.
            if (completed.compareAndSet(false, true)) {
                onSendFailed(eventId, "unknown", deque);
            }
            return;
        }
        // The timeout is scheduled only after the report call returns normally. If a callback has
        // already won, it finds the flag set and does nothing.
        executor.schedule(new CallbackTimeoutTask(this, completed, eventId, deque), TRIGGER_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * 取出补报队列中的下一条并发送，无法解析的数据直接删除。
     */
    public final void drainNext(ArrayDeque<Map.Entry<String, ?>> deque) {
        // The mode is checked before every step, so leaving full report mode halts a drain in
        // progress and leaves the remaining entries unsent.
        if (!CommonUtils.isReportModeFull()) {
            TunnelLogger.logWithTag(TAG, "stage=cold_start_drain_stop, reason=mode_changed, remainingCount=" + deque.size());
            return;
        }
        Map.Entry<String, ?> head = deque.pollFirst();
        if (head == null) {
            TunnelLogger.logWithTag(TAG, "stage=cold_start_drain_finish");
            return;
        }
        HashMap<String, String> dims = null;
        if (head.getValue() instanceof String) {
            try {
                dims = GsonUtil.getGson().fromJson((String) head.getValue(), MAP_TYPE);
            } catch (JsonSyntaxException ignored) {
            }
        }
        String occurredAtMsStr = dims == null ? null : dims.get(OCCURRED_AT_MS_FIELD);
        Long occurredAtMs = null;
        if (!TextUtils.isEmpty(occurredAtMsStr)) {
            try {
                occurredAtMs = Long.parseLong(occurredAtMsStr);
            } catch (NumberFormatException ignored) {
            }
        }
        // An entry needs a String value that decodes and a numeric occurredAtMs. Otherwise it is
        // deleted as invalid_json and discardInvalid calls back here, so a run of bad entries is
        // consumed in one call chain.
        if (dims != null && occurredAtMs != null) {
            sendWithTimeout(head.getKey(), dims, deque);
        } else {
            discardInvalid(head.getKey(), "invalid_json", deque);
        }
    }
}
