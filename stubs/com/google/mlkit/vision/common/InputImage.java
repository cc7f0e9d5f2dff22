// Stands in for ML Kit's InputImage: the bitmap an ML Kit detector is given. Its factory is
// called under the short name of the minified build.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** fromBitmap, with no rotation. */
    public static InputImage a(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("bitmap");
        }
        return new InputImage(bitmap);
    }
}
