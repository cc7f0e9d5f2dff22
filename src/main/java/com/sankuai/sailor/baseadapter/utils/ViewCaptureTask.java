/*
 * Takes a screenshot of the current page and hands it to a background thread for the white-screen
 * check. It stores the start time and the memory baseline in the shared WhiteScreenUtils. The
 * BitmapRecycleTask posted at the end reads those values, so this must run before that task.
 */
package com.sankuai.sailor.baseadapter.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.meituan.multiprocess.TunnelLogger;

import java.lang.ref.SoftReference;

/**
 * bitmap截图异步任务，绑定当前页面。
 */
public final class ViewCaptureTask implements Runnable {
    public final WhiteScreenUtils utils;
    public final String scene;

    public ViewCaptureTask(WhiteScreenUtils utils, String scene) {
        this.utils = utils;
        this.scene = scene;
    }

    @Override
    public void run() {
        WhiteScreenUtils u = utils;
        try {
            u.startTimeMs = System.currentTimeMillis();
            u.baselineMemory = WhiteScreenUtils.getUsedMemory();
            // Measures how late this ran against the scheduled time; scheduled at 1000ms and run
            // at 1250ms gives 250ms.
            long delayedTime = u.startTimeMs - u.scheduledAtMs;

            SoftReference<Activity> aRef = u.activityRef;
            Activity activity = aRef != null ? aRef.get() : null;
            View view = null;
            // The activity's decor view is preferred, and the fragment's view is used only when
            // the activity reference is gone or was never set.
            if (activity != null) {
                view = activity.getWindow().getDecorView();
            } else {
                SoftReference<Fragment> fRef = u.fragmentRef;
                Fragment fragment = fRef != null ? fRef.get() : null;
                if (fragment != null) view = fragment.getView();
            }
            // With no live page there is nothing to capture, so no bitmap is created and no
            // follow-up task is posted.
            if (view == null) return;

            long beforeMemory = WhiteScreenUtils.getUsedMemory();
            Bitmap bitmap = WhiteScreenUtils.createBitmapOfView(u, view, u.config.imageScale);
            long afterMemory = WhiteScreenUtils.getUsedMemory();
            long bitmapCreationTime = System.currentTimeMillis() - u.startTimeMs;

            TunnelLogger.logRawTagged("WhiteScreenProcessor", "=== In Main Thread Execution Statistics ===");
            TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Actual Delay Time: {0}ms", delayedTime);
            TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Bitmap Creation Time: {0}ms", bitmapCreationTime);
            TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Bitmap Memory increase: {1}KB", (afterMemory - beforeMemory) / 1024);

            if (bitmap != null) {
                TunnelLogger.logFormattedTagged("WhiteScreenProcessor", "Bitmap size: {0}x{1}, Memory: {2}KB",
                        bitmap.getWidth(), bitmap.getHeight(), bitmap.getAllocationByteCount() / 1024);
            }

            // 统一的清理逻辑
            String sn = scene;
            Handler lh = u.workerHandler;
            // The check and the recycle happen on the worker handler's thread; if the handler or
            // the bitmap is null, nothing further runs.
            if (lh != null && bitmap != null) lh.post(new BitmapRecycleTask(u, bitmap, sn, 0));
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("WhiteScreenProcessor", "processViewToBitmapWithDelay failed", e);
        }
    }
}
