/*
 * Delivers a finished liveness run to the MSI caller. Both methods first unregister the
 * detection's listeners. Then, only if an MSI context exists, they build a JSON body, adding the
 * base64 image and encrypted data when withImage is set, and pass it through a LivenessResponses
 * builder to onSuccess.
 */
package com.sankuai.globalpay.feature.liveness;

import com.google.gson.JsonObject;
import com.meituan.msi.bean.ApiCallback;

public final class LivenessResultCallback {
    public final LivenessDetection detection;
    public final boolean withImage;
    public final String base64;
    public final String encryptedData;

    public LivenessResultCallback(LivenessDetection detection, boolean withImage, String base64, String encryptedData) {
        this.detection = detection;
        this.withImage = withImage;
        this.base64 = base64;
        this.encryptedData = encryptedData;
    }

    // 将人脸结果写入容器返回值
    public final void notifySuccessWithResult(String glassesState) {
        // Builds the result with LivenessResponses.buildFailResponse, adding glassesState, and
        // still delivers it through onSuccess.
        LivenessDetection detection = this.detection;
        detection.unregisterListeners();
        ApiCallback msiContext = detection.getMsiContext();
        if (msiContext != null) {
            JsonObject responseData = new JsonObject();
            // 启用了返回人脸数据的开关
            if (withImage) {
                // With withImage set, a null base64 or encryptedData is added as a JSON null
                // rather than left out.
                responseData.addProperty("base64", base64);
                responseData.addProperty("encrypted", encryptedData);
            }
            msiContext.onSuccess(LivenessResponses.buildFailResponse(responseData, glassesState));
        }
    }

    public final void notifySuccess() {
        LivenessDetection detection = this.detection;
        detection.unregisterListeners();
        ApiCallback msiContext = detection.getMsiContext();
        if (msiContext != null) {
            JsonObject responseData = new JsonObject();
            // 启用了返回人脸数据的开关
            if (withImage) {
                responseData.addProperty("base64", base64);
                responseData.addProperty("encrypted", encryptedData);
            }
            // Same body as notifySuccessWithResult, but built with buildSuccessResponse and
            // without a glasses state.
            msiContext.onSuccess(LivenessResponses.buildSuccessResponse(responseData));
        }
    }
}
