/*
 * Receives the outcome of one image download and records it in the controller's trace under the
 * MTFlexboxImageDownload metric. It then passes the result on to the drawable's LoadCallback.
 * Trace reporting is skipped when the controller is gone or has no trace.
 */
package com.sankuai.litho;

import android.graphics.drawable.Drawable;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

public final class ImageDownloadCallback extends r {

    public final FlexboxImageLoader loader;
    public final DynamicImageDrawable.LoadCallback callback;

    public ImageDownloadCallback(FlexboxImageLoader loader, DynamicImageDrawable.LoadCallback callback, String url, String resizeUrl) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        DynamicLayoutController controller = loader.controllerRef.get();
        if (controller != null && controller.getTrace() != null) {
            // A null exception is reported with a fixed message instead of its own message.
            controller.getTrace().reportError("MTFlexboxImageDownload", e != null ? e.getMessage() : "image onLoadFailed,but exception is null");
        }
        // A failure still finishes the load, with a null resource and a null source.
        callback.finishLoad(null, null);
    }

    @Override
    public void onResourceReady(p resource, Picasso.LoadedFrom from) {
        super.onResourceReady(resource, from);
        DynamicLayoutController controller = loader.controllerRef.get();
        if (controller != null && controller.getTrace() != null) {
            controller.getTrace().reportFloat("MTFlexboxImageDownload", 1.0f);
        }
        callback.finishLoad(resource, from);
    }
}
