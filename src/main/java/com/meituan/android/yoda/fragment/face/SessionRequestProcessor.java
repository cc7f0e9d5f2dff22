/*
 * Receives FaceTec's session request during initialization. It stores the request string and
 * callback in static fields of FaceDetectionSubFragment2, sets the shared initTask flag, and then
 * posts the pair to the activity's UI thread in a mode 0 SessionRequestRunnable.
 */
package com.meituan.android.yoda.fragment.face;

import androidx.annotation.NonNull;

import com.facetec.sdk.FaceTecSessionRequestProcessor;

public final class SessionRequestProcessor implements FaceTecSessionRequestProcessor {

    public final FaceDetectionSubFragment2 fragment;

    public final boolean[] initTask;

    public SessionRequestProcessor(FaceDetectionSubFragment2 fragment, boolean[] initTask) {
        this.fragment = fragment;
        this.initTask = initTask;
    }

    /**
     * 保存会话请求及回调，并切回主线程处理
     *
     * @param sessionRequest
     * @param callback
     */
    @Override
    public void onSessionRequest(@NonNull String sessionRequest, @NonNull FaceTecSessionRequestProcessor.Callback callback) {
        FaceDetectionSubFragment2.sessionRequestBlob = sessionRequest;
        FaceDetectionSubFragment2.sessionRequestCallback = callback;
        initTask[0] = true;
        // Without an attached activity, the request stays in the static fields and the flag is
        // set, but nothing handles it here.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(
                            new SessionRequestRunnable(this, sessionRequest, callback,0));
        }

    }

}
