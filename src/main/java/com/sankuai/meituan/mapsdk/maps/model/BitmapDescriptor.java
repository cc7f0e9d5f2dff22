package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Bitmap;

/**
 * An image that a map overlay draws: a marker icon, a polygon fill or a line texture. The map
 * implementations hand its bitmap to the platform map.
 */
public class BitmapDescriptor {

    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
