/*
 * Copies the current activity's window into a bitmap and writes it, whole or cropped, as a
 * temporary PNG. captureScreen checks the window, allocates a bitmap of the decor view's size and
 * starts an asynchronous PixelCopy, handing its result to a CaptureScreenCallback on the main
 * looper. handleFullCapture and handlePartCapture are the two ways a captured bitmap is finished,
 * and both end in save, which writes the file and sends the reply.
 */
package com.meituan.msi.api.capturescreen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.provider.FilePathProvider;

import java.io.IOException;

public class CaptureScreenApi implements IMsiApi {

    /**
     * 截取当前页面，整页或其中一块，存为临时 PNG 文件
     */
    @MsiApiMethod(name = "captureScreen", request = CaptureScreenParam.class, response = CaptureScreenResponse.class, onUiThread = true)
    public void captureScreen(CaptureScreenParam param, ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null || activity.getWindow() == null) {
            callback.onError("activity is null", ApiErrors.fromInnerCode(58999));
            return;
        }
        View view = activity.getWindow().getDecorView();
        // A view not yet laid out has zero size, and createBitmap throws for a zero width or
        // height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            callback.onFail("截图失败", ApiErrors.of(20004));
            return;
        }
        // The bitmap matches the decor view's pixel size, so PixelCopy fills it without scaling
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(activity.getWindow(), bitmap,
                new CaptureScreenCallback(this, param, bitmap, view, callback), new Handler(Looper.getMainLooper()));
    }

    static void handleFullCapture(ApiCallback callback, Bitmap bitmap, View view) {
        save(callback, bitmap);
    }

    static void handlePartCapture(Bitmap bitmap, CaptureScreenParam param, View view, ApiCallback callback) {
        // The area comes in dp; multiplying by density gives pixels, so x 10 at density 3 gives
        // left 30.
        float density = view.getResources().getDisplayMetrics().density;
        int left = Math.max(0, Math.round(param.area.x * density));
        int top = Math.max(0, Math.round(param.area.y * density));
        // Width is clipped to what remains right of left: a 1080-pixel bitmap with left 900 and a
        // requested 300 gives 180.
        int width = Math.min(bitmap.getWidth() - left, Math.round(param.area.width * density));
        int height = Math.min(bitmap.getHeight() - top, Math.round(param.area.height * density));
        // A zero or negative size means the area was empty or starts past the bitmap's edge;
        // createBitmap would throw for it.
        if (width <= 0 || height <= 0) {
            callback.onFail("截图区域无效", ApiErrors.of(20007));
            return;
        }
        Bitmap part = Bitmap.createBitmap(bitmap, left, top, width, height);
        save(callback, part);
    }

    private static void save(ApiCallback callback, Bitmap bitmap) {
        FilePathProvider files = callback.getFileProvider();
        if (files == null) {
            callback.onFail("截图失败", ApiErrors.of(20004));
            return;
        }
        String name;
        // On a write failure the exception's message is appended to the failure reply.
        try {
            name = files.writeTempPng("capture_", bitmap);
        } catch (IOException e) {
            callback.onFail("截图失败: " + e.getMessage(), ApiErrors.of(20009));
            return;
        }
        CaptureScreenResponse response = new CaptureScreenResponse();
        // The reply carries the provider's URL for the written name, not a plain file path.
        response.tempFilePath = files.getMsiFileUrl(name);
        callback.onSuccess(response);
    }
}
