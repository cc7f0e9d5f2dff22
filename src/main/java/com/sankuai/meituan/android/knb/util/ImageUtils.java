package com.sankuai.meituan.android.knb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files of the web container.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Writes a JPEG copy of the picture, its sides scaled to scalePercent (100 keeps the size), at
     * the given quality, into dirPath (the app's cache when empty), and gives the copy's path. The
     * picture itself is left as it is.
     */
    public static String compressAndSaveImage(Context context, String path, int scalePercent, int quality, String dirPath)
            throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        try {
            if (scalePercent > 0 && scalePercent < 100) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * scalePercent / 100),
                        Math.max(1, bitmap.getHeight() * scalePercent / 100), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            File dir = TextUtils.isEmpty(dirPath) ? context.getCacheDir() : new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File out = new File(dir, "compressed_" + System.currentTimeMillis() + "_" + new File(path).getName());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                    throw new IOException("cannot write " + out);
                }
            }
            return out.getAbsolutePath();
        } finally {
            bitmap.recycle();
        }
    }
}
