/*
 * Receives the outcome of a PixelCopy request and routes the copied bitmap to CaptureScreenApi. On
 * success it picks the partial or full capture handler from the requested mode; otherwise it fails
 * the API callback with code 20004. The final fields hold everything those handlers need and are
 * fixed when the copy is started.
 */
package com.meituan.msi.api.capturescreen;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.View;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.bean.ApiCallback;

public final class CaptureScreenCallback implements PixelCopy.OnPixelCopyFinishedListener {

    public final CaptureScreenApi api;

    public final CaptureScreenParam param;

    public final Bitmap bitmap;

    public final View view;

    public final ApiCallback callback;

    public CaptureScreenCallback(
            CaptureScreenApi api,
            CaptureScreenParam param,
            Bitmap bitmap,
            View view,
            ApiCallback callback) {
        this.api = api;
        this.param = param;
        this.bitmap = bitmap;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            // A partial capture needs both mode "part" and a non-null area, so "part" without an
            // area falls back to a full capture.
            if (TextUtils.equals("part", param.mode) && param.area != null) {
                CaptureScreenApi.handlePartCapture(bitmap, param, view, callback);
            } else {
                CaptureScreenApi.handleFullCapture(callback, bitmap, view);
            }
        } else {
            callback.onFail("截图失败", ApiErrors.of(20004));
        }
    }
}
