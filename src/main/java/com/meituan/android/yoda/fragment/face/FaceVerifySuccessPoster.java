/*
 * Runs after the success delay and moves the final success handling onto the activity's UI thread
 * through FaceVerifySuccessRunnable.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.bean.YodaResult;

public final class FaceVerifySuccessPoster implements Runnable {

    public final FaceVerifyCallback callback;
    public final String tag;
    public final YodaResult result;

    public FaceVerifySuccessPoster(FaceVerifyCallback callback, String tag, YodaResult result) {
        this.callback = callback;
        this.tag = tag;
        this.result = result;
    }

    @Override
    public void run() {
        FaceVerifyCallback cb = callback;
        try {
            // If the fragment has no activity, nothing is posted, so pendingResponseCode stays set
            // and the host is never notified.
            if (cb.fragment.getActivity() != null) {
                cb.fragment.getActivity().runOnUiThread(new FaceVerifySuccessRunnable(
                        FaceVerifySuccessPoster.this, tag, result));
            }
        } catch (Exception e) {
            androidx.compose.ui.graphics.colorspace.a_2.d(e,
                    new StringBuilder("uploadFaceTecDataAndVerifySucces exception: "), "FaceSubFrag2");
        }
    }
}
