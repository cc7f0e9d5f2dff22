/*
 * Adapts a Picasso load of a remote resource to a ResourceCallback. When the load finishes, it
 * sets the ResourceInfo density on the bitmap and delivers it as a final, non-placeholder
 * BitmapDrawable.
 */
package com.meituan.roodesign.resfetcher.runtime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meituan.roodesign.resfetcher.plugin.ResourceInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.o;
import com.squareup.picasso.p;
import com.squareup.picasso.r;

public final class ResourceTarget extends r {
    public final Context context;
    public final ResourceInfo info;
    public final ResourceCallback callback;

    public ResourceTarget(Context context, ResourceInfo info, ResourceCallback callback) {
        this.context = context;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public final void onResourceReady(p resource, Picasso.LoadedFrom loadedFrom) {
        // The superclass handler runs first; with a null callback nothing is delivered.
        super.onResourceReady(resource, loadedFrom);
        ResourceCallback callback = this.callback;
        if (callback != null) {
            Bitmap bitmap = ((o) resource).c();
            bitmap.setDensity(this.info.getDensity());
            callback.applyDrawable(new BitmapDrawable(this.context.getResources(), bitmap), false);
        }
    }
}
