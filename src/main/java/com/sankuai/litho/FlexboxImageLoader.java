/*
 * Serves images for dynamic layouts. Drawable requests from component rendering all funnel into
 * renderWithContext, which derives a resized URL from size and screen density, then posts a load
 * task to the main thread with an ImageDownloadCallback. Plain bitmap loads and preload notices go
 * to the wrapped delegate loader instead. The controller is held weakly, so every use checks it
 * for null first.
 */
package com.sankuai.litho;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.meituan.android.dynamiclayout.utils.ImageUrlResizer;
import com.meituan.android.dynamiclayout.vdom.service.ComponentRenderer;
import com.sankuai.litho.drawable.DynamicImageDrawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class FlexboxImageLoader implements ImageLoader, ComponentRenderer {

    public static final HashMap cache = new HashMap<>();
    /**
     * Held weakly so the loader does not keep the controller alive; each caller must null-check
     * get().
     */
    public final WeakReference<DynamicLayoutController> controllerRef;
    public final ImageLoader delegate;
    public final String business;

    public FlexboxImageLoader(DynamicLayoutController controller, ImageLoader delegate) {
        this.controllerRef = new WeakReference<>(controller);
        this.delegate = delegate;

        // Falls back to "flexbox" when there is no controller or the controller has no trace.
        String business = "flexbox";
        if (controller != null && controller.getTrace() != null) {
            business = controller.getTrace().getBusinessName();
        }
        this.business = business;
    }

    @Override
    public void onPreload(String url, int width, int height, HashMap parameters) {
        // Acts only when the delegate also implements ImageLoadListener. It writes the template id
        // and business name into the caller's map, so parameters must be non-null while the
        // controller is alive.
        if (delegate instanceof ImageLoadListener) {
            DynamicLayoutController controller = controllerRef.get();
            if (controller != null) {
                parameters.put("templateName", controller.getTemplateId());
                if (controller.getTrace() != null) {
                    parameters.put("pureBusiness", controller.getTrace().businessName);
                }
            }
            ((ImageLoadListener) delegate).onImageStart(url, width, height, parameters);
        }
    }

    @Override
    public void renderWithContext(String key, Context context, String url, int width, int height, boolean shouldCache, DynamicImageDrawable.LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.applyDrawable(null);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The resized URL is derived from the requested width, height and screen density. The
        // original and the resized URL both go to the callback and to the task.
        String resizeUrl = ImageUrlResizer.resizeImageUrl(url, width, height, metrics.density);

        ImageDownloadCallback imageCallback = new ImageDownloadCallback(this, callback, url, resizeUrl);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The task is queued on the main looper with a 1 ms delay, so no loading starts inside
        // this call.
        mainHandler.postDelayed(new ImageLoadTask(this, key, context, url, resizeUrl, width, height, callback, shouldCache, imageCallback), 1);
    }

    @Override
    public void bindComponent(ComponentContext context, String url, int width, int height) {
        // Nothing to bind for this loader.
    }

    @Override
    public void renderComponent(ComponentContext context, String url, int width, int height, boolean shouldCache, DynamicImageDrawable.LoadCallback callback) {
        // No cache key is supplied on this path; shouldCache is passed through unchanged.
        renderWithContext(null, context, url, width, height, shouldCache, callback);
    }

    @Override
    public void loadImage(String url, int width, int height, ImageLoadCallback callback) {
        // With no delegate the request is dropped and the callback is never called.
        if (delegate != null) {
            delegate.loadImage(url, width, height, callback);
        }
    }

    @Override
    public void loadDrawable(Context context, String url, int width, int height, DynamicImageDrawable.LoadCallback callback) {
        // Takes the same path as renderComponent, but never asks for caching.
        renderWithContext(null, context, url, width, height, false, callback);
    }
}
