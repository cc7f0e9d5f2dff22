package com.meituan.android.yoda;

/**
 * A host's listener of the face detection, told when the detection fails with the camera's
 * error code and the detection's fail info.
 */
public interface YodaFaceDetectionResponseListener {
    void onFaceDeFail(int errorCode, String failInfo);
}
