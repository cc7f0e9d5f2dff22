/*
 * Receives the FaceTec SDK initialization result and moves each outcome onto the UI thread of the
 * fragment's activity through runOnUiThread: success goes to a DeferredTaskRunnable with this
 * callback, initTask and the SDK instance, and failure goes to an InitTaskRunnable with the
 * fragment and the error.
 */
package com.meituan.android.yoda.fragment.face;

import androidx.annotation.NonNull;

import com.facetec.sdk.FaceTecInitializationError;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecSDKInstance;
import com.meituan.android.knb.core.runtime.DeferredTaskRunnable;

public final class FaceTecInitCallback implements FaceTecSDK.InitializeCallback {

    public final FaceDetectionSubFragment2 fragment;

    /**
     * Single-element array shared with the SessionRequestProcessor made by the same
     * FaceTecInitRunnable run.
     */
    public final boolean[] initTask;

    public FaceTecInitCallback(FaceDetectionSubFragment2 fragment, boolean[] initTask) {
        this.fragment = fragment;
        this.initTask = initTask;
    }

    @Override
    public void onSuccess(@NonNull FaceTecSDKInstance faceTecSDKInstance) {
        // A fragment with no activity drops the result here.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DeferredTaskRunnable(this, initTask, faceTecSDKInstance,1));
        }
    }

    @Override
    public void onError(@NonNull final FaceTecInitializationError error) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new androidx.camera.core.processing.InitTaskRunnable(fragment, error, 1));
        }
    }

}
