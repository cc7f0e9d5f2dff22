package com.facebook.internal;

import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.net.error.ClientException;
import com.meituan.android.mss.net.error.ServiceException;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.upload.UploadConfig;
import com.sankuai.statictunnel.download.DownloadResult;

/**
 * The static tunnel's callback of one MSS upload that TunnelUploader starts (the app's own class
 * under the name the minified build gave it): the tunnel's success (b), failure (c) and progress
 * (d) reach the upload's TypedPair the way the retrofit path's RenderResponseCallback hands them
 * on. A failure with an exception is a client error; one without, the server's status and body.
 */
public final class y {
    /** The TunnelUploader that started the upload. */
    public final Object uploader;
    public final TypedPair callback;

    public y(Object uploader, TypedPair callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    public final void b(DownloadResult result) {
        callback.onSuccess(new UploadConfig());
    }

    public final void c(DownloadResult result) {
        if (result.getError() != null) {
            callback.onFailure(new UploadResult(new ClientException(result.getError()), null));
        } else {
            callback.onFailure(new UploadResult(null, new ServiceException(result.getCode(), result.getData())));
        }
    }

    public final void d(int total, long progress) {
        callback.onProgress(progress, total);
    }
}
