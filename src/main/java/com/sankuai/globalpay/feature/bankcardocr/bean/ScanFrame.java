/*
 * Carries one frame to the recognizers: card.io reads frameData, and the ML Kit path reads
 * cropBitmap.
 */
package com.sankuai.globalpay.feature.bankcardocr.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

public final class ScanFrame {

    public byte[] frameData;
    public int width;
    public int height;
    public int rotation;
    public Bitmap frameBitmap;
    public Bitmap cropBitmap;
    public RectF cardRect;

}
