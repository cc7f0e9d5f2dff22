/*
 * Writes a bitmap as a size-limited JPEG into a file on whatever thread runs it, then reports the
 * outcome on the Handler's thread. The bytes come from CameraUtil.compressToSize. The callback
 * receives null once the stream is closed, or the exception that interrupted deleting, creating,
 * compressing or writing.
 */
package com.sankuai.sailor.infra.base.camera.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.sankuai.sailor.infra.base.camera.SaveResultCallback;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Built by CameraUtil.saveBitmap, which supplies a Handler bound to the caller's thread so the
 * callback runs there rather than on the background thread.
 */
public final class BitmapSaveTask implements Runnable {
    public final File file;
    public final Bitmap bitmap;
    public final long maxBytes;
    public final Handler handler;
    public final SaveResultCallback callback;

    public BitmapSaveTask(File file, Bitmap bitmap, long maxBytes, Handler handler, SaveResultCallback callback) {
        this.file = file;
        this.bitmap = bitmap;
        this.maxBytes = maxBytes;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An existing file is deleted and a missing one created; either way FileOutputStream then
        // opens the path fresh, creating or truncating it.
        try {
            // 判断文件是否存在
            if (file.exists()) {
                // 文件存在，则删除
                file.delete();
            } else {
                // 文件不存在，则创建文件
                file.createNewFile();
            }

            // 将 bitmap 写入
            FileOutputStream fos = new FileOutputStream(file);
            // maxBytes is widened from long to the float parameter, and the returned array can
            // still exceed it when even the lowest quality tried is too large.
            fos.write(CameraUtil.compressToSize(bitmap, maxBytes));
            // 关闭文件流
            fos.flush();
            fos.close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSaveResult(null);
                }
            });
        } catch (Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSaveResult(e);
                }
            });
        }
    }

}
