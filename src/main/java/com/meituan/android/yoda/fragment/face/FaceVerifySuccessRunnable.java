/*
 * Final step of a successful FaceTec verify, run on the UI thread. It stops if the fragment is
 * destroyed. Otherwise it closes any visible snackbar and routes the result: MULTIPLE or GROUP
 * categories go to the host's multi-step handler, and all others go to the host's onYodaResponse
 * with the pending response code. The finally block clears the pending code on every path except
 * the early destroyed return.
 */
package com.meituan.android.yoda.fragment.face;

import androidx.lifecycle.Lifecycle;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.data.YodaDataManager;
import com.meituan.android.yoda.data.YodaVerifyData;
import com.meituan.android.yoda.monitor.YodaLogger;

public final class FaceVerifySuccessRunnable implements Runnable {

    public final FaceVerifySuccessPoster poster;
    public final String tag;
    public final YodaResult result;

    public FaceVerifySuccessRunnable(FaceVerifySuccessPoster poster, String tag, YodaResult result) {
        this.poster = poster;
        this.tag = tag;
        this.result = result;
    }

    @Override
    public void run() {
        FaceVerifySuccessPoster p = poster;
        String tag = this.tag;
        YodaResult result = this.result;
        // 防护：Activity已销毁时不执行
        YodaLogger.logInfo("FaceSubFrag2", "uploadFaceTecDataAndVerifySucces");
        FaceVerifyCallback faceVerifyCallback = p.callback;
        // This return comes before the try, so on a destroyed fragment the finally block never
        // runs and pendingResponseCode is not cleared.
        if (faceVerifyCallback.fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            YodaLogger.logInfo("FaceSubFrag2", "uploadFaceTecDataAndVerifySucces, activity is destroyed");
            return;
        }
        FaceDetectionSubFragment2 frag = faceVerifyCallback.fragment;
        try {
            YodaLogger.logInfo("FaceSubFrag2", "uploadFaceTecDataAndVerifySucces: Processing pending FaceTec verify success, requestCode = " + frag.requestCode);
            // With no host or no callback, nothing is delivered, but the finally block still
            // clears the pending code.
            if (frag.hostFragment != null && frag.hostFragment.callback != null) {
                String category;
                YodaVerifyData verifyData = YodaDataManager.getVerifyData(frag.requestCode);
                if (verifyData == null) {
                    YodaLogger.logInfo("FaceSubFrag2", "uploadFaceTecDataAndVerifySucces: callerPackage is null, requestCode = " + frag.requestCode);
                }
                if (frag.snackbar != null && frag.snackbar.isShown()) {
                    frag.snackbar.dismiss();
                }
                // For the categories MULTIPLE and GROUP, the multi-step handler receives the
                // original result and tag, and onYodaResponse is not called.
                if (verifyData.yodaResult.data.containsKey("category")) {
                    category = (String) verifyData.yodaResult.data.get("category");
                    if ("MULTIPLE".equals(category) || "GROUP".equals(category)) {
                        frag.hostFragment.getMultiStepHandler().proceed(result, tag);
                        return;
                    }
                }
                // Any other category, or no category at all, sends requestCode and the saved
                // pending code to the host.
                frag.hostFragment.callback.onYodaResponse(frag.requestCode, frag.pendingResponseCode);
            }
        } catch (Exception e) {
            YodaLogger.logInfo("FaceSubFrag2", "uploadFaceTecDataAndVerifySucces: Exception occurred while processing pending FaceTec verify success, requestCode = " + frag.requestCode);
        } finally {
            frag.pendingResponseCode = null;
        }
    }
}
