package com.sankuai.xm.base.util;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image file's size without decoding it, for the image message's thumbnail size. Each
 * answer is null when the file cannot be read as that kind of image.
 */
public final class LayoutController {
    private LayoutController() {
    }

    /**
     * The bounds of a JPEG, PNG or WebP file, as BitmapFactory reads them.
     */
    public static BitmapFactory.Options getImageOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    /**
     * The logical screen size of a GIF file, from its header ("GIF87a" or "GIF89a", then the
     * width and the height as little-endian 16-bit numbers).
     */
    public static BitmapFactory.Options getGifOptions(String path) {
        byte[] header = new byte[10];
        try (InputStream in = new FileInputStream(path)) {
            int read = 0;
            while (read < header.length) {
                int n = in.read(header, read, header.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = (header[6] & 0xFF) | ((header[7] & 0xFF) << 8);
        options.outHeight = (header[8] & 0xFF) | ((header[9] & 0xFF) << 8);
        options.outMimeType = "image/gif";
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }
}
