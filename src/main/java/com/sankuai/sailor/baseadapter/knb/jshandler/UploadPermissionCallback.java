/*
 * Continues a file upload once a storage permission request returns. A denial answers the JS call
 * with an error carrying the permission code. A grant uploads the file at filePath with the stored
 * content type and routes the upload result back to the same handler through the result callback
 * created here.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.uploadImage.huaweiCloud.ImageUploader;
import com.sankuai.titans.result.IRequestPermissionCallback;

public final class UploadPermissionCallback implements IRequestPermissionCallback {
    /**
     * The result callback reads this to send the final reply, so one handler answers both the
     * permission outcome and the upload outcome.
     */
    public final SailorUploadFileJsHandler handler;
    public final String contentType;
    public final String filePath;

    public UploadPermissionCallback(SailorUploadFileJsHandler handler, String contentType, String filePath) {
        this.handler = handler;
        this.contentType = contentType;
        this.filePath = filePath;
    }

    @Override
    public final void onResult(boolean hasPermissionAlready, int code) {
        if (!hasPermissionAlready) {
            TunnelLogger.logFormattedWithTag("SailorUploadFileJsHandler", "fail callback exec,permission denied.");
            handler.jsCallbackError(code, "read external storage permission denied.");
        } else {
            ImageUploader uploader = new ImageUploader();
            uploader.setContentType(contentType);
            HuaweiUploadResultCallback huaweiUploadResultCallback = new HuaweiUploadResultCallback(this);
            uploader.upload(filePath, huaweiUploadResultCallback);
        }
    }
}
