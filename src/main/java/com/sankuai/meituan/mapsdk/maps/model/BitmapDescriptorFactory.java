package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Bitmap;

/** Makes the images that markers, overlays and the location style draw. */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}
