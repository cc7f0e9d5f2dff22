/*
 * Stores snapshot bitmaps as files and reads them back. buildCachePath names a file in a storage
 * directory per cache dir name, saveBitmap compresses a bitmap in memory and writes it to that
 * path, and decodeBitmap loads it again. saveBitmap reports its outcome twice: as its boolean
 * return, and through the SnapshotResultUpdater, which stores an error message or clears it.
 */
package com.sankuai.litho.snapshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.utils.Logger2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class SnapshotBitmapHelper {
    /**
     * An empty fileName gives an empty path, which makes saveBitmap fail at once. Otherwise the
     * directory is the fixed prefix plus cacheDirName, so each scope passed by SnapshotTask gets
     * its own folder.
     */
    public static String buildCachePath(@NonNull Context context, String cacheDirName, String fileName) {
        return TextUtils.isEmpty(fileName)? "":
                CipStorage.getStorageFile(context, "mix_dynamic_layout_snapshot_" + cacheDirName, fileName).getPath();
    }

    @Nullable
    public static Bitmap decodeBitmap(String pathUrl) {
        Bitmap bitmap;
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of four and has no alpha, so decoded
        // snapshots take half the memory but lose transparency.
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        // A missing or undecodable file gives null. A throwable such as out-of-memory is logged
        // and also gives null.
        try {
            bitmap = BitmapFactory.decodeFile(pathUrl, option);
        } catch (Throwable t) {
            bitmap = null;
            Logger2.logError("getBitmap", t);

        }
        return bitmap;
    }

    public static boolean saveBitmap(Bitmap bitmap, String savePath, SnapshotResultUpdater updater){
        if (bitmap == null || TextUtils.isEmpty(savePath)) {
            updater.onError(new Throwable("saveBitmap failed, bitmap is null or savePath is empty"));
            return false;
        }
        File file;
        OutputStream fileOutputStream = null;
        byte[] data;
        file = new File(savePath);
        try {
            // Any old file at the path is replaced, and the parent directories are made first so
            // that createNewFile can succeed.
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.getParentFile().mkdirs();
            }
            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
        } catch (IOException e) {
            updater.onError(new IllegalStateException("saveBitmap failed, createNewFile failed,detailMsg=" + e.getMessage()));
            return false;
        }
        try {
            // The bitmap is fully encoded into memory before the file is opened for writing. The
            // file is therefore written only once the bytes exist.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            if (DynamicLayoutConfig.getSnapshotBitmapSizeImprove()) {
                Pair<Bitmap.CompressFormat, Integer> compressConfig = CompressFormatConfig.getCompressConfig();
                bitmap.compress(compressConfig.first, compressConfig.second, byteArrayOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            }
            data = byteArrayOutputStream.toByteArray();
        } catch (Throwable t) {
            updater.onError(new IllegalStateException("saveBitmap failed, compressBitmap failed,detailMsg=" + t.getMessage()));
            return false;
        }

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            fileOutputStream = bos;
            bos.write(data);
            // onSuccess runs only after the bytes are flushed. The finally block closes the stream
            // on both paths, and a failing close is only logged and does not change the result.
            fileOutputStream.flush();
            updater.onSuccess();
            return true;
        } catch (Throwable t) {
            updater.onError(new IllegalStateException("saveBitmap failed, saveFile failed,detailMsg=" + t.getMessage()));
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Logger2.logError("BitmapCacheHelper", "fileOutputStream close failed", e);
                }
            }
        }
        return false;
    }
}
