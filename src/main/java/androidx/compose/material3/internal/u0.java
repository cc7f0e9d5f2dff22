/*
 * Creates a Bitmap from width, height, config, alpha flag and color space, passing no
 * DisplayMetrics.
 */
package androidx.compose.material3.internal;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import java.nio.file.Path;

public final class u0 {
    public static Bitmap b(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
        // less.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void d(Object obj) {
        // only checks that the object is a Path
        Path path = (Path) obj;
    }
}
