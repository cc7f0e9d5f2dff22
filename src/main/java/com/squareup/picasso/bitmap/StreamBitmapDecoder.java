/*
 * Holds a Glide StreamBitmapDecoder built from the given context and exposes it through the public
 * glideDecoder field.
 */
package com.squareup.picasso.bitmap;

import android.content.Context;

public class StreamBitmapDecoder {
    public com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder glideDecoder;

    public StreamBitmapDecoder(Context context) {
        glideDecoder = new com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder(context);
    }
}
