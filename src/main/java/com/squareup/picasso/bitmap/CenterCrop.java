package com.squareup.picasso.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.BitmapTransformation;
import com.squareup.picasso.Picasso;

import unnamed.BitmapPool;
import unnamed.BitmapResource;
import unnamed.Resource;

/**
 * Adapts Glide's CenterCrop to this Transformation. It crops to the width and height set through
 * setSize.
 */
public class CenterCrop extends BitmapTransformation {
    private com.bumptech.glide.load.resource.bitmap.CenterCrop glideCenterCrop;

    public CenterCrop(Context context) {
        super(context);
        glideCenterCrop = new com.bumptech.glide.load.resource.bitmap.CenterCrop(context);
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        com.bumptech.glide.load.resource.bitmap.CenterCrop crop = glideCenterCrop;
        BitmapPool pool = Picasso.b();
        // A null bitmap is passed on as a null resource rather than wrapped. Otherwise it is
        // wrapped together with the shared pool.
        Resource<Bitmap> resource = crop.transform(bitmap == null ? null : new BitmapResource(bitmap, null, pool), width, height);
        if (resource != null) {
            return resource.get();
        }
        return null;
    }

    @Override
    public String key() {
        // Picasso uses this key to build cache keys. Changing it changes which cached results
        // match.
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }
}
