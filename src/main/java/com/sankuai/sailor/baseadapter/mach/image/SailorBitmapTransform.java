package com.sankuai.sailor.baseadapter.mach.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.squareup.picasso.b;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * The Mach image's clip, blur and round corners as a Picasso transformation; the blur radius and
 * clip rectangle come from the listener once the bitmap is decoded, the radii follow the scale type.
 */
public class SailorBitmapTransform extends b {
    private final MPBitmapTransform transform;
    private final String scaleType;
    private final int viewWidth;
    private final int viewHeight;
    private float[] roundRadii;
    private boolean hasBlurRadius;
    private boolean hasClipRect;
    private String url;

    public SailorBitmapTransform(Context context, String scaleType, int viewWidth, int viewHeight, WeakReference<ImageLoadAdapter.ImageLoadListener> listenerRef) {
        super(context);
        this.scaleType = scaleType;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.transform = new MPBitmapTransform(0, viewWidth, viewHeight, listenerRef);
        this.transform.setScaleType(scaleType);
    }

    public void setRoundRadii(float[] roundRadii) {
        this.roundRadii = roundRadii;
        transform.setRoundRadii(roundRadii);
    }

    public void setHasBlurRadius(boolean hasBlurRadius) {
        this.hasBlurRadius = hasBlurRadius;
        transform.setHasBlurRadius(hasBlurRadius);
    }

    public void setHasClipRect(boolean hasClipRect) {
        this.hasClipRect = hasClipRect;
        transform.setHasClipRect(hasClipRect);
    }

    public void setUrl(String url) {
        this.url = url;
        transform.setUrl(url);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return transform.transform(source);
    }

    @Override
    public String key() {
        return url + scaleType + viewWidth + "x" + viewHeight + Arrays.toString(roundRadii) + hasClipRect + hasBlurRadius;
    }
}
