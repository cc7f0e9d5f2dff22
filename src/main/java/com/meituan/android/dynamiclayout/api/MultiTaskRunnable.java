/*
 * Runnable that carries a target, an extra object and a type code and runs one of three jobs. It
 * can trim a layout view whose context is busy, tell plugins that a bundle finished initializing,
 * or decode a GIF asset and draw it to a surface until playback stops. The GIF job blocks the
 * thread that runs it.
 */
package com.meituan.android.dynamiclayout.api;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.lifecycle.PluginNotifier;
import com.meituan.android.recce.plugin.ReccePlugin;
import com.sankuai.globalpay.service.container.neo.recce.DeferredActionRunnable;
import com.sankuai.sailor.base.component.anim.GifSurfaceView;
import com.sankuai.sailor.homepage.splash.MainTabSplashManager;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// 按 type 分派的多用途任务
public final class MultiTaskRunnable implements Runnable {

    public final Object extra;
    public final Object target;

    public final int type;

    public MultiTaskRunnable(Object target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                DynamicContext context = (DynamicContext) target;
                // A null context skips the trim; removeForeignChildren runs only when the context
                // is destroyed, paused or blocked.
                if (context != null && context.isBusy()) {
                    DynamicLayoutViews.removeForeignChildren((DynamicLayoutView) extra);
                }
                break;
            }
            case 1: {
                PluginNotifier notifier = (PluginNotifier) target;
                List<ReccePlugin> plugins = notifier.plugins;
                // Each plugin gets the same context object, in list order; a null list notifies
                // nobody.
                if (plugins != null) {
                    RecceContextHost context = (RecceContextHost) extra;
                    for (ReccePlugin plugin : plugins) {
                        plugin.onBundleInitFinished(context);
                    }
                }
                break;
            }
            default: {
                SurfaceHolder holder = (SurfaceHolder) extra;
                GifSurfaceView view = (GifSurfaceView) target;
                AtomicBoolean run = view.startPlay;
                try {
                    // The asset stream is closed by try-with-resources whether or not decoding
                    // succeeds.
                    try (InputStream inputStream = view.getContext().getAssets().open(view.gifAssetsName)) {
                        view.movie = Movie.decodeStream(inputStream);
                    }
                    // A movie that reports a duration of 0 gets 1000 instead; any other value is
                    // kept.
                    view.duration = view.movie.duration() == 0 ? 1000 : view.movie.duration();
                } catch (Exception e) {
                    // A failed open or decode is reported, playback is marked stopped and the job
                    // ends before any frame is drawn.
                    String errMsg = e.getMessage();
                    MainTabSplashManager.reportPlayResult(1, "default", TextUtils.isEmpty(errMsg) ? "图片流读取异常" : errMsg, 0, view.gifAssetsName);
                    run.set(false);
                    break;
                }
                view.post(new DeferredActionRunnable(view, 2));
                Canvas canvas;
                // Draws one frame per pass until another thread clears startPlay; each pass locks
                // the canvas, draws if it got one, and posts it back in finally.
                while (run.get()) {
                    canvas = null;
                    try {
                        canvas = holder.lockCanvas();
                        if (canvas != null) {
                            view.drawFrame(canvas);
                        }
                    } catch (Exception e) {
                        String errMsg = e.getMessage();
                        MainTabSplashManager.reportPlayResult(1, "default", !TextUtils.isEmpty(errMsg) ? errMsg : "drawGif异常", 0, view.gifAssetsName);
                    } finally {
                        try {
                            // Only a canvas that was locked is posted back, and a failure here is
                            // reported without ending the loop.
                            if (canvas != null) holder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                            String errMsg = e.getMessage();
                            MainTabSplashManager.reportPlayResult(1, "default", !TextUtils.isEmpty(errMsg) ? errMsg : "unlockCanvasAndPost异常", 0, view.gifAssetsName);
                        }
                    }
                    try {
                        // 16 ms between frames caps drawing at about 62 frames a second.
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        // An interruption does not end the loop; it is reported only if playback
                        // has not already finished.
                        if (!view.playFinish.get()) {
                            String errMsg = e.getMessage();
                            MainTabSplashManager.reportPlayResult(1, "default", TextUtils.isEmpty(errMsg) ? "sleep被中断异常" : errMsg, 0, view.gifAssetsName);
                        }
                    }
                }
                break;
            }
        }
    }
}
