/*
 * Turns the image uploader's result into a single reply to the JS call, sent through the handler
 * of the given UploadPermissionCallback: a null result or a nonzero code gives an error, and code
 * 0 with data gives a success whose body is the data serialized to JSON by Gson.
 */
package com.sankuai.sailor.baseadapter.knb.jshandler;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.infra.base.uploadImage.huaweiCloud.HuaweiUploadResult;
import com.sankuai.sailor.infra.base.uploadImage.huaweiCloud.ImageUploader.HuaweiUploadCallback;
import com.sankuai.waimai.mach.utils.GsonUtils;

public final class HuaweiUploadResultCallback implements HuaweiUploadCallback {
    public final UploadPermissionCallback uploadCallback;

    public HuaweiUploadResultCallback(UploadPermissionCallback callback) {
        uploadCallback = callback;
    }

    /**
     * 对上传结果进行成功和错误的封装，并回调给 js
     */
    @Override
    public final void onResult(HuaweiUploadResult result) {
        TunnelLogger.logRawTagged("uploadPhoto", "huawei upload result " + result);

        if (result == null) {
            uploadCallback.handler.jsCallbackErrorMsg("upload result is null.");
            return;
        }
        int code = result.code;
        // Both checks must hold for success, so a result with code 0 but null data goes to the
        // error branch as jsCallbackError(0, message).
        if (code == 0 && result.data != null) {
            uploadCallback.handler.jsCallback(GsonUtils.getGson().toJson(result.data));
        } else {
            uploadCallback.handler.jsCallbackError(code, result.message);
        }
    }
}
