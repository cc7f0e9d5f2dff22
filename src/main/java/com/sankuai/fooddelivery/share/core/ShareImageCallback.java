/*
 * Receives fetchPhotoBitmap's result: a bitmap list on success, or a bare failure signal.
 */
package com.sankuai.fooddelivery.share.core;

import android.graphics.Bitmap;

import java.util.List;

public interface ShareImageCallback {
    void onSuccess(List<Bitmap> listBitmap);

    void onFailed();
}
