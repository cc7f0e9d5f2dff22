/*
 * Runs one of two background jobs, chosen by kind. Kind 0 runs the white-screen check on a
 * captured bitmap, logs timing and memory figures against the start time and memory baseline that
 * ViewCaptureTask stored in the shared WhiteScreenUtils, and always recycles the bitmap. Any other
 * kind writes a batch of messages to the database in one transaction, then refreshes the in-memory
 * cache and reports TRUE only if every write succeeded. The three untyped fields are cast
 * differently in each branch, so the caller must pair kind with matching owner, payload and extra
 * objects.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.graphics.Bitmap;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.xm.base.db.BaseDBProxy;
import com.sankuai.xm.base.db.DatabaseHandle;
import com.sankuai.xm.base.tinyorm.ResultCallback;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.cache.MessageCache;
import com.sankuai.xm.im.cache.bean.CachedMessage;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.message.bean.ImMessage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 按 kind 执行的异步任务：0 为 bitmap 白屏检测并回收，其余为批量写入消息数据库。
 */
public final class BitmapRecycleTask implements Runnable {
    /**
     * Selects the branch in run(): 0 is the bitmap branch, and every other value falls into the
     * message-write branch.
     */
    public final int kind;
    /**
     * For kind 0 these are WhiteScreenUtils, Bitmap and scene String; otherwise MessageCache, a
     * list of messages and a ResultCallback.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * Note the argument order (owner, payload, extra, kind), which differs from the field order.
     */
    public BitmapRecycleTask(Object owner, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                WhiteScreenUtils u = (WhiteScreenUtils) owner;
                Bitmap bitmap = (Bitmap) payload;
                String scene = (String) extra;
                try {
                    // A bitmap recycled before this task ran is skipped, but the finally block
                    // still logs the final memory figures.
                    if (!bitmap.isRecycled()) {
                        WhiteScreenUtils.processWhiteScreenCheck(u, bitmap, scene);

                        long endTimeMs = System.currentTimeMillis();
                        // startTimeMs was set when ViewCaptureTask began, so this span covers the
                        // capture, the wait in the worker queue and the check itself.
                        long executionTime = endTimeMs - u.startTimeMs;
                        long afterExecutionMemory = WhiteScreenUtils.getUsedMemory();
                        long memoryDiff = afterExecutionMemory - u.baselineMemory;

                        // lastPostTimeMs grows by each run's duration; after runs of 40ms and 60ms
                        // it has grown by 100ms.
                        u.lastPostTimeMs += executionTime;
                        TunnelLogger.logRawTagged("WhiteScreenProcessor", "=== Execution Time Statistics ===");
                        TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Single execution time: {0}ms", executionTime);
                        TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Single memory increase: {0}KB", memoryDiff / 1024);
                        TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Accumulated total time: {0}ms", u.lastPostTimeMs);
                        boolean initialized = BaselineState.initialized;
                    }
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable("WhiteScreenProcessor", "Error processing bitmap", e);
                } finally {
                    // Recycling in finally frees the capture even when the check throws, and the
                    // figures logged afterwards reflect memory after that release.
                    if (!bitmap.isRecycled()) bitmap.recycle();
                    // 统计回收bitmap之后的信息
                    TunnelLogger.logRawTagged("WhiteScreenProcessor", "=== Recycle Bitmap Final Execution Statistics ===");
                    long finalMemory = WhiteScreenUtils.getUsedMemory();
                    TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Final memory state: {0}KB", finalMemory / 1024);
                    TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Memory change after bitmap recycle: {0}KB", (finalMemory - u.baselineMemory) / 1024);
                }
                return;
            }
            default: {
                MessageCache cache = (MessageCache) owner;
                ArrayList list = (ArrayList) payload;
                // An empty list leaves success true, so no transaction is opened and the callback
                // still receives TRUE.
                boolean success = true;
                if (!list.isEmpty()) {
                    DatabaseHandle db = cache.dbProxy.getDatabase();
                    try {
                        BaseDBProxy.beginTransaction(db);
                        Iterator iterator = list.iterator();
                        // Starting at false means a batch made only of unknown categories never
                        // sets success, so nothing is committed and no callback fires.
                        success = false;
                        while (iterator.hasNext()) {
                            ImMessage message = (ImMessage) iterator.next();
                            // 按消息类别写入对应的表，未知类别保持上一次结果
                            switch (message.getCategory()) {
                                // Categories 1 and 9 go to the personal table, 2 to the group
                                // table, and 3, 10 and 11 to the public table; each element must
                                // be castable to the matching bean.
                                case 1:
                                case 9:
                                    success = TinyORM.getInstance().insertOrReplace(db, (PersonalDBMessage) message);
                                    break;
                                case 2:
                                    success = TinyORM.getInstance().insertOrReplace(db, (GroupDBMessage) message);
                                    break;
                                case 3:
                                case 10:
                                case 11:
                                    success = TinyORM.getInstance().insertOrReplace(db, (PubDBMessage) message);
                                    break;
                                default:
                                    break;
                            }
                            // The first failed insert stops the loop, so later messages are not
                            // attempted.
                            if (!success) {
                                break;
                            }
                        }
                        // The transaction is marked successful only when the final result is true;
                        // endTransaction in finally runs either way, even if an insert throws.
                        if (success) {
                            BaseDBProxy.setTransactionSuccessful(db);
                        }
                    } finally {
                        BaseDBProxy.endTransaction(db);
                    }
                }
                if (success) {
                    // The cache is updated only after a successful write, with each element also
                    // cast to CachedMessage; after a failure the callback is never called.
                    for (CachedMessage item : (ArrayList<CachedMessage>) list) {
                        MessageCache.updateCache(cache, item, false);
                    }
                    ((ResultCallback) extra).onResult(Boolean.TRUE);
                }
                return;
            }
        }
    }
}
