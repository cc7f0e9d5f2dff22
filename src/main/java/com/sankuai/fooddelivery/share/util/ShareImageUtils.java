/*
 * Writes a bitmap to the app cache and returns a FileProvider content URI for it. The file name
 * and compression format are derived from the image URL.
 */
package com.sankuai.fooddelivery.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.trusted.h;
import androidx.core.content.FileProvider;

import com.dianping.codelog.Utils.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ShareImageUtils {

    public static String getShareFileName(String url) {
        int index = url.lastIndexOf("/");
        // When something follows the last slash, that part becomes the name: img/cat.jpg gives
        // cat.jpg, which is passed with the prefix to h.c. An empty URL, or one ending in a slash,
        // gets a timestamped .png name.
        if (url.length() > index + 1) {
            return h.c("sailor_shared_", url.substring(index + 1));
        }
        return "sailor_shared_" + System.currentTimeMillis() + ".png";
    }

    public static Bitmap.CompressFormat getCompressFormat(String url) {
        int index = url.lastIndexOf(".");
        // Only a lowercase jpg or jpeg suffix selects JPEG; cat.JPG, cat.webp or a URL with no dot
        // all fall back to PNG.
        if (url.length() > index + 1) {
            String format = url.substring(index + 1);
            if (TextUtils.equals(format, "jpg") || TextUtils.equals(format, "jpeg")) {
                return Bitmap.CompressFormat.JPEG;
            }
        }
        return Bitmap.CompressFormat.PNG;
    }

    public static Uri saveBitmapToUri(Context context, Bitmap bitmap, String url) {
        boolean status = false;
        File file = null;
        FileOutputStream outputStream = null;
        try {
            File filesDir = context.getCacheDir();
            file = new File(filesDir, getShareFileName(url));
            outputStream = new FileOutputStream(file);
            bitmap.compress(getCompressFormat(url), 100, outputStream);
            // The flag is set only once compress returns, so an exception leaves the file out and
            // the method returns null.
            status = true;
        } catch (Exception e) {
            c.e(e, "图片保存失败，无法分享");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        file = status ? file : null;

        if (file != null) {
            String authority = "com.sankuai.sailor.afooddelivery.share.fileprovider";
            return FileProvider.getUriForFile(context, authority, file);
        }
        return null;
    }
}
