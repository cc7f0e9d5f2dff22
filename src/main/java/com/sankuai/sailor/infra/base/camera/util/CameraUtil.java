/*
 * Camera helpers that choose a timestamped image or video file in public or app-private storage,
 * shrink a bitmap's JPEG encoding toward a byte limit, and save it in the background through
 * BitmapSaveTask with the result posted back to the calling thread. When choosing a pictures file
 * fails, the failure is logged and reported and null is returned.
 */
package com.sankuai.sailor.infra.base.camera.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.infra.base.camera.SaveResultCallback;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraUtil {

    /**
     * Encodes at JPEG quality 100 and returns that if it fits within maxBytes; otherwise
     * re-encodes at 100, 90 and so on down to 10, stopping at the first result strictly below
     * maxBytes. After quality 10 the counter reaches 0 and the loop ends, so an image still too
     * large at 10 is returned as it is. Example: 500000 bytes at 100 with a 200000 limit tries
     * 100, 90, 80 and onward until one result drops under 200000.
     */
    public static byte[] compressToSize(Bitmap bitmap, float maxBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        TunnelLogger.logRawTagged("CameraUtil", "图片压缩前大小：" + baos.toByteArray().length + "byte");
        if (baos.toByteArray().length <= maxBytes) {
            return baos.toByteArray();
        }
        do {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            TunnelLogger.logRawTagged("CameraUtil", "质量压缩到原来的" + options + "%时大小为：" + baos.toByteArray().length + "byte");
            options -= 10;
        } while (!(baos.toByteArray().length < maxBytes) && options > 0);
        TunnelLogger.logRawTagged("CameraUtil", "图片压缩后大小：" + baos.toByteArray().length + "byte");
        return baos.toByteArray();
    }

    /**
     * return the Image file
     */
    public static File createImageFile(String type, boolean isPrivate) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // The name has one-second resolution, so two calls within the same second give the same
        // path. The extension is .jpg for the pictures directory, .mp4 for movies and empty for
        // any other type.
        String imageFileName = "KEETA_RIDER_" + timeStamp
                + (TextUtils.equals(Environment.DIRECTORY_PICTURES, type) ? ".jpg" :
                (TextUtils.equals(Environment.DIRECTORY_MOVIES, type) ? ".mp4" : ""));
        File storageDir;
        if (!isPrivate) {
            storageDir = Environment.getExternalStoragePublicDirectory(type);
        } else {
            storageDir = SecurityHelper.getContext().getCacheDir();
        }

        // mkdir creates only the last path level, and a path that exists as a plain file also
        // leads to the exception. The returned File itself is not created on disk.
        if ((!storageDir.exists() || !storageDir.isDirectory()) && !storageDir.mkdir()) {
            throw new IOException("storageDir mkdir return false");
        }

        return new File(storageDir, imageFileName);
    }

    public static void saveBitmap(Bitmap bitmap, long maxBytes, File file, SaveResultCallback callback) {
        // new Handler() binds to the calling thread's Looper, so saveBitmap has to be called from
        // a thread that has one, and the callback runs on that thread.
        Handler handler = new Handler();
        ThreadUtils.runInBackground(new BitmapSaveTask(file, bitmap, maxBytes, handler, callback));
    }

    /**
     * 在图片目录下创建图片文件
     */
    public static File getPicturesFile(boolean isPrivate) {
        File file = null;
        try {
            file = createImageFile(Environment.DIRECTORY_PICTURES, isPrivate);
        } catch (IOException e) {
            TunnelLogger.logThrowableFormatted("CameraUtil", e);
            SailorErrorReporter.logException(CameraUtil.class, e);
        }
        return file;
    }

    /**
     * 判断是否有系统相机
     */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
            || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }
}
