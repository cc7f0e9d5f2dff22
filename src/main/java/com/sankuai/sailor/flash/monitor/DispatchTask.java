/*
 * Runs one job chosen by kind. For kind 0, the target is a ReliableEventQueue and the payload is a
 * HashMap of string dims. The task rejects duplicate ids, frees room when the store is full,
 * persists the payload as JSON, and then hands it to sendWithTimeout. Any other kind passes
 * target, eventId and payload (as a callback) to TUIRoomEngineImpl.a0.
 */
package com.sankuai.sailor.flash.monitor;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.mss.utils.CommonUtils;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 kind 分派的任务。
 *
 * <p>kind 为 0 时：在 {@link ReliableEventQueue} 的执行器上完成事件入队（去重、容量清理、
 * 写入 KV）并尝试发送；其余 kind 转发房间引擎的实验接口调用。
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public final Object target;

    public final String eventId;

    public final Object payload;

    public DispatchTask(int kind, String eventId, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.eventId = eventId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ReliableEventQueue queue = (ReliableEventQueue) target;
                // An id that is already stored is neither rewritten nor resent, so each eventId
                // has at most one stored copy.
                if (queue.storage.contains(eventId)) {
                    TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=enqueue_skipped, reason=duplicate_dtcode, eventId=" + eventId);
                    break;
                }
                Map<String, ?> all = queue.storage.getAll();
                // 已满时先删除过期或无法解析的事件，仍满则删除最早的一条
                if (all.size() >= ReliableEventQueue.MAX_CAPACITY) {
                    int currentCount = all.size();
                    int removedCount = 0;
                    long earliestOccurredAtMs = Long.MAX_VALUE;
                    String earliestKey = null;
                    // The cutoff is now minus seven days.
                    long expireBoundary = System.currentTimeMillis() - ReliableEventQueue.RETENTION_MILLIS;
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        HashMap<String, String> cachedDims = null;
                        if (entry.getValue() instanceof String) {
                            try {
                                cachedDims = (HashMap<String, String>) GsonUtil.getGson().fromJson((String) entry.getValue(), ReliableEventQueue.MAP_TYPE);
                            } catch (JsonSyntaxException ignored1) {
                            }
                        }
                        String occurredAtMsStr = cachedDims == null ? null : cachedDims.get(ReliableEventQueue.OCCURRED_AT_MS_FIELD);
                        Long occurredAtMs = null;
                        if (!TextUtils.isEmpty(occurredAtMsStr)) {
                            try {
                                occurredAtMs = Long.parseLong(occurredAtMsStr);
                            } catch (NumberFormatException ignored2) {
                            }
                        }
                        // An entry counts as expired if its occurredAtMs is at or before the
                        // cutoff. Entries with a non-String value, bad JSON, or a missing or
                        // non-numeric occurredAtMs count as expired too.
                        boolean expired = occurredAtMs == null || occurredAtMs <= expireBoundary;
                        if (!expired) {
                            if (occurredAtMs < earliestOccurredAtMs) {
                                earliestOccurredAtMs = occurredAtMs;
                                earliestKey = entry.getKey();
                            }
                        } else if (queue.isStale(entry.getKey())) {
                            removedCount++;
                            currentCount--;
                        }
                    }
                    // Example: ten stored entries with none expired leave currentCount at 10, so
                    // the oldest fresh entry is removed and the count drops to 9. If two expired
                    // entries were removed, the count is already 8 and the oldest is kept.
                    if (currentCount >= ReliableEventQueue.MAX_CAPACITY && earliestKey != null && queue.isStale(earliestKey)) {
                        removedCount++;
                        currentCount--;
                    }
                    TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=capacity_cleanup, removedCount=" + removedCount);
                    // The store can still be full here only if storage removals returned false,
                    // and then the new event is dropped without being stored.
                    if (currentCount >= ReliableEventQueue.MAX_CAPACITY) {
                        TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=enqueue_failed, reason=capacity_full, eventId=" + eventId);
                        break;
                    }
                }
                // The event is persisted before any send, so a failed or timed-out send still
                // leaves it stored. A failed write drops the event.
                if (!queue.storage.putString(eventId, GsonUtil.getGson().toJson((HashMap<String, ?>) payload))) {
                    TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=enqueue_failed, reason=kv_write_failed, eventId=" + eventId);
                    break;
                }
                // When full report mode is off, the stored event is kept but not sent now.
                if (!CommonUtils.isReportModeFull()) {
                    TunnelLogger.logWithTag(ReliableEventQueue.TAG, "stage=send_skipped, reason=mode_changed, eventId=" + eventId);
                    break;
                }
                // A null deque makes the success, failure and timeout handlers stop after this one
                // event instead of draining further.
                queue.sendWithTimeout(eventId, (HashMap<String, String>) payload, null);
                break;
            default:
                TUIRoomDefine.ExperimentalAPIResponseCallback callback = (TUIRoomDefine.ExperimentalAPIResponseCallback) payload;
                TUIRoomEngineImpl.a0((TUIRoomEngineImpl) target, eventId, callback);
        }
    }
}
