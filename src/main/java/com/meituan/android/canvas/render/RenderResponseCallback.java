/*
 * Turns retrofit upload outcomes into TypedPair callbacks: failures become an UploadResult passed
 * to onFailure, and successes become an empty UploadConfig passed to onSuccess.
 */
package com.meituan.android.canvas.render;

import com.meituan.android.canvas.data.INFEMap;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.mss.net.error.ClientException;
import com.meituan.android.mss.net.error.ServiceException;
import com.meituan.android.mss.net.error.UploadResult;
import com.meituan.android.mss.upload.UploadConfig;
import com.meituan.android.mss.TypedPair;
import com.meituan.android.mss.utils.CommonUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.g;

import java.io.ByteArrayOutputStream;

/**
 * One class serves two targets. toMap needs the CanvasHelper constructor and the retrofit
 * callbacks need the TypedPair one; the wrong pairing throws ClassCastException.
 */
public final class RenderResponseCallback implements g {

    public final Object target;

    public RenderResponseCallback(CanvasHelper canvasHelper) {
        this.target = canvasHelper;
    }

    public RenderResponseCallback(TypedPair callback) {
        this.target = callback;
    }

    public INFEMap toMap() {
        // Delegates map creation to the CanvasHelper given at construction.
        return ((CanvasHelper)target).newMap();
    }

    public void dispatchError(ClientException clientException, ServiceException serviceException) {
        // The callers here pass exactly one non-null exception, either client side or service
        // side.
        UploadResult result = new UploadResult(clientException, serviceException);
        ((TypedPair) target).onFailure(result);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // A transport throwable is wrapped as the client-side error, with no service error.
        dispatchError(new ClientException(th), null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only 200, 204, 205 and 206 from response.b() count as success; any other value, such as
        // 201 or 404, becomes the code of a ServiceException.
        if (response.b() != 200 && response.b() != 204 && response.b() != 205 && response.b() != 206) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The bytes copied from response.d().p() become the ServiceException payload.
            CommonUtils.copyStream(response.d().p(), byteArrayOutputStream);
            dispatchError(null, new ServiceException(response.b(), byteArrayOutputStream.toByteArray()));
        } else {
            ((TypedPair) target).onSuccess(new UploadConfig());
        }
    }
}
