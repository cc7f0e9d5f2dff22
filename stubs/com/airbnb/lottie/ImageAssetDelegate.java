// Stands in for Lottie's ImageAssetDelegate: supplies the bitmaps of an animation's images.
package com.airbnb.lottie;

import android.graphics.Bitmap;

public interface ImageAssetDelegate {
    Bitmap fetchBitmap(LottieImageAsset asset);
}
