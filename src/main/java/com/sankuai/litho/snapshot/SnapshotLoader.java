/*
 * Shows a cached static image of a page. attachSnapshotView finds or adds the render view, binds
 * it, starts the variable binding on the variable pool, and then either shows the cached bitmap or
 * starts a load. The loading flag lets only one load through loadSnapshot at a time.
 * loadImageCache decodes the file, stores the bitmap on the shared cache and hands it to the
 * pending render view on the main thread.
 */
package com.sankuai.litho.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.sankuai.litho.LithoResourceIds;
import com.sankuai.litho.snapshot.variable.SnapshotVariableManager;

import org.json.JSONObject;

/**
 * 静态页面加载器
 */
public final class SnapshotLoader {

    public final SnapshotCache cache;
    public String pageName;

    public volatile boolean loading = false;
    /**
     * Render view waiting for a decoded bitmap; it is set only when attachSnapshotView starts a
     * load and is cleared after a usable bitmap is applied.
     */
    public transient SnapshotRenderView renderView;

    public SnapshotLoader(final SnapshotCache cache) {
        this.cache = cache;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 展示静态页面
     */
    public void attachSnapshotView(final ViewGroup parent,
                                   final Context context,
                                   final JSONObject data,
                                   final DynamicLayoutController controller) {
        // Reusing a view found by id keeps repeated attaches from adding a second snapshot view to
        // the same parent.
        SnapshotRenderView renderView = parent.findViewById(LithoResourceIds.snapshot_cache_view);
        if (renderView == null) {
            renderView = new SnapshotRenderView(context);
            renderView.setId(LithoResourceIds.snapshot_cache_view);
            parent.addView(renderView);
        } else {
            renderView.setVisibility(View.VISIBLE);
        }
        renderView.bindController(controller, data);
        renderView.setCache(cache);
        // Starts the variable binding for this controller off the main thread, so later
        // calculateVariable calls can find a finished task instead of doing the work themselves.
        SnapshotExecutors.submitVariableTask(new Runnable() {
            @Override
            public void run() {
                SnapshotVariableManager.getInstance().getOrCreateCalculateTask(cache, data, controller);
            }
        });
        // A recycled bitmap can't be drawn, so it is reloaded from disk just like a missing one.
        if (cache.bitmap == null || cache.bitmap.isRecycled()) {
            this.loadSnapshot(true);
            this.renderView = renderView;
        } else {
            renderView.setSnapshotBitmap(cache.bitmap);
        }
    }

    /**
     * 加载缓存的静态页面
     *
     * @param isAsync true=异步加载，false=当前线程加载
     */
    public void loadSnapshot(boolean isAsync) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        if (isAsync) {
            SnapshotExecutors.submitImageTask(new Runnable() {
                @Override
                public void run() {
                    // 异步线程
                    loadImageCache();
                }
            });
        } else {
            loadImageCache();
        }
    }

    public void loadImageCache() {
        try {
            final Bitmap bitmap = SnapshotBitmapHelper.decodeBitmap(cache.getCachePath());
            cache.bitmap = bitmap;
            if (renderView != null) {
                // The view is touched only on the main thread; from a pool thread the update is
                // posted at the front of the main queue so it runs before other pending messages.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        renderView.setSnapshotBitmap(bitmap);
                        // Cleared only after a valid bitmap is applied; after a failed decode the
                        // view stays registered so a later load can still reach it.
                        renderView = null;
                    }
                } else {
                    // 子线程
                    SnapshotCacheManager.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            // 回到主线程
                            if (bitmap != null && !bitmap.isRecycled()) {
                                renderView.setSnapshotBitmap(bitmap);
                                renderView = null;
                            }
                        }
                    });
                }
            }
        } catch (Throwable e) {
            com.google.mlkit.vision.text.d.h("dynamic_snapshot", pageName, "load_image_cache", e, "加载图片缓存异常");
        } finally {
            // Reset in finally so a failed decode never leaves loading set, which would make every
            // later loadSnapshot return at once.
            loading = false;
        }
    }

}
