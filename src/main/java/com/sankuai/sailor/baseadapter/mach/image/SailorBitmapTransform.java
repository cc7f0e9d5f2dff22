package com.sankuai.sailor.baseadapter.mach.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.squareup.picasso.b;

import java.lang.ref.WeakReference;
/**
 * The Mach image's clip, blur and round corners as a Picasso transformation; the blur radius and
 * clip rectangle come from the listener once the bitmap is decoded, the radii follow the scale type.
 */
public class SailorBitmapTransform extends b {
    private final MPBitmapTransform transform;

    public SailorBitmapTransform(Context context, String scaleType, int viewWidth, int viewHeight, WeakReference<ImageLoadAdapter.ImageLoadListener> listenerRef) {
        super(context);
        this.transform = new MPBitmapTransform(0, viewWidth, viewHeight, listenerRef);
        this.transform.setScaleType(scaleType);
    }

    public void setRoundRadii(float[] roundRadii) {
        transform.setRoundRadii(roundRadii);
    }

    public void setHasBlurRadius(boolean hasBlurRadius) {
        transform.setHasBlurRadius(hasBlurRadius);
    }

    public void setHasClipRect(boolean hasClipRect) {
        transform.setHasClipRect(hasClipRect);
    }

    public void setUrl(String url) {
        transform.setUrl(url);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return transform.transform(source);
    }

    @Override
    public String key() {
        return transform.key();
    }
}
