/*
 * Continues a photo upload once the storage-read permission check returns. A denial fails the JS
 * call with the platform's error code and shows a toast if the page's host is still available. A
 * grant hands the parsed local ids, the handler's js bean, the shared TTUploadPhoto result and the
 * delegate to an UploadPhotoTask, which performs the upload.
 */
package com.sankuai.sailor.infra.contianer.knb.impl;

import com.dianping.networklog.Logan;
import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titansmodel.TTUploadPhoto;
import com.meituan.passport.UserCenter;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.sankuai.waimai.foundation.utils.ToastUtils;
import com.sankuai.sailor.infra.contianer.knb.upload.UploadPhotoTask;
import com.sankuai.titans.result.IRequestPermissionCallback;

import java.util.List;

public final class UploadPermissionCallback implements IRequestPermissionCallback {

    private final TTUploadPhoto uploadPhoto;

    private final IJSHandlerDelegate delegate;

    /**
     * Raw List of local photo ids; UserInfoBridge.uploadPhoto builds this callback only after
     * checking the list is non-null and non-empty.
     */
    private final List localIds;

    public UploadPermissionCallback(
            TTUploadPhoto uploadPhoto, IJSHandlerDelegate delegate, List localIds) {
        this.uploadPhoto = uploadPhoto;
        this.delegate = delegate;
        this.localIds = localIds;
    }

    @Override
    public void onResult(boolean result, int errorCode) {
        if (!result) {
            Logan.w("fail callback exec,permission denied.", 35, new String[]{"uploadPhoto"});
            uploadPhoto.errorMsg = "read external storage permission denied.";
            uploadPhoto.errorCode = errorCode;
            delegate.failCallback(uploadPhoto);
            // The toast needs an Activity, so it is skipped when the delegate has no JsHost; the
            // fail callback has already been sent either way.
            JsHost jsHost = delegate.getJsHost();
            if (jsHost != null) {
                ToastUtils.show(jsHost.getActivity(), "没有读写sdcard的权限，请前往设置");
            }
        } else {
            UserCenter userCenter = CanvasHelper.getUserCenter();
            String token = null;
            if (userCenter != null && userCenter.getUser() != null) {
                token = userCenter.getUser().token;
            }
            Logan.w("UploadTask exec,token: ", 35, new String[]{"uploadPhoto"});
            UploadPhotoTask uploadPhotoTask =
                    new UploadPhotoTask(localIds, ((JsHandler) delegate).jsBean(), uploadPhoto, delegate);
            uploadPhotoTask.uploadPhotos();
        }
    }
}
