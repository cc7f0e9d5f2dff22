package com.sankuai.xm.integration.picassov1;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * Turns an image stream into a bitmap of at most the given size; null when it cannot.
 */
public interface BitmapDecoder {
    Bitmap decode(InputStream source, int width, int height);
}
