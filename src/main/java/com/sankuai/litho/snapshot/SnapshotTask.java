/*
 * Drives one snapshot of a cache through a small state machine and turns a captured bitmap into a
 * saved file. scheduleStart posts a timeout task four seconds ahead, or calls startLoading at once
 * if the task was cancelled. startLoading moves from idle to running and hands the cache to a
 * SnapshotGenerator, whose listener calls move the state to finished and then done.
 * generateSnapshot saves the bitmap, recycles it, and on success records the path and file size in
 * the cache and stores it through SnapshotCacheManager.
 */
package com.sankuai.litho.snapshot;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.CheckResult;

import com.meituan.android.dynamiclayout.utils.Logger2;

import java.io.File;

public final class SnapshotTask {

    public transient SnapshotGenerator loader;
    /**
     * Holds one of the State constants. Writes and getState go through this task's monitor.
     */
    public transient int state = State.IDLE;
    @CheckResult
    public synchronized int getState() {
        return state;
    }

    /**
     * Volatile so that scheduleStart can read it without taking the lock.
     */
    public transient volatile boolean cancelled;

    public transient androidx.activity.i timeoutTask;

    public int resultCode = 0;
    public String scope;
    public final SnapshotCache cache;

    public SnapshotTask(SnapshotCache cache) {
        this.cache = cache;
    }

    /**
     * A disabled task, with resultCode -1, returns status 2 without touching the bitmap or the
     * cache. Otherwise status is 0 when saved and 1 when not, and message holds the save error or
     * is empty.
     */
    public final SnapshotResult generateSnapshot(Bitmap bitmap, int width, int height) {
        if (isDisabled()) {
            SnapshotResult snapshotResult = new SnapshotResult();
            snapshotResult.status =  2;
            snapshotResult.message = "";
            return snapshotResult;
        }
        cache.width = width;
        cache.height = height;
        SnapshotResult snapshotResult = new SnapshotResult();
        // The current time in the file name gives each save a new file in the scope's directory.
        String savePath = SnapshotBitmapHelper.buildCachePath(cache.getContext(), scope, "snapshot_bitmap_" + System.currentTimeMillis());
        boolean saved = SnapshotBitmapHelper.saveBitmap(bitmap, savePath, new SnapshotResultUpdater(snapshotResult));
        // The bitmap is recycled whether or not saving worked, so callers must not draw it after
        // this call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (saved) {
            snapshotResult.path = savePath;
        }
        snapshotResult.status = saved ? 0 : 1;
        String cachePath = snapshotResult.path;
        if (!TextUtils.isEmpty(cachePath)) {
            SnapshotCache.SnapshotRecord snapshotRecord = cache.snapshotRecord;
            if (snapshotRecord != null) {
                long length;
                try {
                    if (!TextUtils.isEmpty(cachePath)) {
                        File file = new File(cachePath);
                        // A size of -1 means the file could not be measured.
                        if (file.isFile() && file.exists()) {
                            length = file.length();
                        } else {
                            length = -1L;
                        }
                    } else {
                        length = -1L;
                    }
                } catch (Throwable t) {
                    Logger2.e("", "获取图片文件大小异常", t);
                    com.google.mlkit.vision.text.d.h("dynamic_snapshot", scope, "getBitmapFileSize", t,
                            "获取图片文件大小异常");
                    length = -1L;
                }
                snapshotRecord.fileSize = length;
            }
            // The cache path and persistence are updated only when the save succeeded.
            cache.setCachePath(cachePath);
            SnapshotCacheManager.getInstance().saveSnapshot(cache);
        }
        return snapshotResult;
    }

    public final SnapshotTaskListener listener = new SnapshotTaskListener() {

        @Override
        public final void onResult(SnapshotCache cache, String message, final IllegalStateException error) {
            // Only the exact message MTFlexboxSuccess counts as success. Any other message,
            // including null, ends in FINISH_ERROR.
            final boolean ok = "MTFlexboxSuccess".equals(message);
            synchronized (SnapshotTask.this) {
                state = ok ? State.FINISH_OK : State.FINISH_ERROR;
            }
        }

        @Override
        public final void onFinished(SnapshotCache cache) {
            // DONE follows a finish state. In DONE, isFinished is false, but startLoading still
            // refuses because the state is not IDLE.
            synchronized (SnapshotTask.this) {
                state = State.DONE;
            }
        }

        @Override
        public final void onCancelled(SnapshotCache cache) {
        }
    };

    public final boolean isFinished() {
        int current = getState();
        return current == State.FINISH_OK || current == State.FINISH_ERROR;
    }

    public final synchronized boolean isDisabled() {
       return resultCode == -1;
    }

    private static final class State {

        static final int IDLE = 0;

        static final int IS_RUNNING = 1;

        static final int FINISH_OK = 2;

        static final int FINISH_ERROR = 3;

        static final int DONE = 4;

    }

    /**
     * Synchronized and guarded by cancelled, so through here the pending timeout task runs at most
     * once, immediately rather than after its delay.
     */
    public final synchronized void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;

        if (timeoutTask != null) {
            SnapshotCacheManager.getInstance().getMainHandler().removeCallbacks(timeoutTask);
            timeoutTask.run();
            timeoutTask = null;
        }
    }

    public final void setScope(String scope) {
        this.scope = scope;
    }

    public final synchronized void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
    /**
     * Told of a build's start, its result (a code and, on failure, the error), its end and its
     * cancellation.
     */
    public interface SnapshotTaskListener {
        default void onStart(SnapshotCache cache) {
        }

        void onResult(SnapshotCache cache, String message, IllegalStateException error);

        void onFinished(SnapshotCache cache);

        void onCancelled(SnapshotCache cache);
    }

    public final class SnapshotResult {
        public int status;
        public String message;
        public String path;

    }

    public final void scheduleStart() {
        // A cancelled task skips the timer and calls startLoading directly.
        if (cancelled) {
            startLoading();
            return;
        }
        synchronized (this) {
            // Removing the earlier task first keeps at most one timeout posted when scheduleStart
            // is called again.
            if (timeoutTask != null) {
                SnapshotCacheManager.getInstance().getMainHandler().removeCallbacks(timeoutTask);
            }
            timeoutTask = new androidx.activity.i(this, 4);
            SnapshotCacheManager.getInstance().getMainHandler().postDelayed(timeoutTask, 4000L);
        }
    }

    public final void startLoading() {
        // Loading starts only from IDLE and never when the task is finished or disabled.
        if (isFinished() || isDisabled()) {
            return;
        }

        if (getState() != State.IDLE) {
            return;
        }

        synchronized (this) {
            state = State.IS_RUNNING;
        }

        loader = new SnapshotGenerator();
        loader.setBizTag(scope);
        loader.prepare(cache, listener);
    }
}
