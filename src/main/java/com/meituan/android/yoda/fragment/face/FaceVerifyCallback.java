/*
 * Result callback for the FaceTec verify request; only mode 0 acts beyond logging. On success it
 * stores the response code as pending, writes statistics, shows a success tip, and after 2 seconds
 * schedules FaceVerifySuccessPoster to hand the result to the host. On error it clears the pending
 * code, writes statistics, marks the dialog as showing, and passes the error to handleVerifyError.
 * The pending code links this class to FaceVerifySuccessRunnable, which reads it and then clears
 * it.
 */
package com.meituan.android.yoda.fragment.face;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.compose.ui.graphics.n1;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.util.ViewTreeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class FaceVerifyCallback implements ResultCallback<YodaResult> {

    /**
     * Only mode 0 does any work in either callback; any other mode just logs.
     */
    public final int mode;
    public final FaceDetectionSubFragment2 fragment;

    public FaceVerifyCallback(FaceDetectionSubFragment2 fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onSuccess(@NonNull YodaResult result, String tag) {
        // 这里的tag就是requestCode
        androidx.compose.ui.graphics.colorspace.b.d("FaceTec verify success, requestCode = ", tag, "FaceSubFrag2");
        if (this.mode == 0) {
            FaceDetectionSubFragment2 frag = this.fragment;
            frag.hideLoading();
            Map<String, Object> map = result.data;
            if (map != null) {
                if (!(!result.data.containsKey("scanResult") || result.data.get("scanResult") == null)) {
                    String scanResult = (String) result.data.get("scanResult");
                }
                // responseCode is replaced only when the key exists with a non-null value;
                // otherwise it keeps any earlier value, and that value becomes the pending code.
                if (!(!result.data.containsKey("response_code") || result.data.get("response_code") == null)) {
                    frag.responseCode = (String) result.data.get("response_code");
                }
                if (!(!result.data.containsKey("response_code") || result.data.get("response_code") == null)) {
                    Objects.toString(result.data.get("response_code"));
                }
            }
            androidx.compose.ui.graphics.colorspace.b.d("FaceTec verify success, saving pending success state, requestCode = ",
                    tag, "FaceSubFrag2");
            // The code is saved as pending, not sent now; FaceVerifySuccessRunnable delivers it
            // after the delay and clears it.
            frag.pendingResponseCode = frag.responseCode;
            // 报埋点
            HashMap<String, Object> val_cid = new HashMap<>(frag.customParams);
            val_cid.put("requestCode", frag.requestCode);
            val_cid.put("action", frag.action);
            HashMap<String, Object> labels = new HashMap<>(frag.labParams);
            labels.put("custom", val_cid);
            Statistics.getChannel("techportal").writeModelView(AppUtil.generatePageInfoKey(frag), "b_techportal_84bg4fde_mv", labels, "c_techportal_jz8eewsp");
            // Result 700 is reported under two metrics: one for the FaceTec verify step and one
            // for the overall callback.
            frag.getMonitor().reportResult(700, "yoda_face_facetec_verify");
            frag.getMonitor().reportResult(700, "yoda_face_verify_callback");
            frag.hideLoading();
            frag.showSuccessTip(frag.i18nTextProvider != null ?
                    frag.i18nTextProvider.getText("YODFaceVerifySuccess") :
                    ViewTreeUtils.getString(YodaResources.yoda_face_verify_success_message));
            // new Handler() uses the calling thread's Looper. The 2000 ms delay keeps the success
            // tip on screen before the host is notified.
            new Handler().postDelayed(new FaceVerifySuccessPoster(FaceVerifyCallback.this, tag, result), 2000L);
        }
    }

    @Override
    public void onError(String tag, @NonNull com.meituan.android.yoda.retrofit.Error error) {
        // 这里的tag就是requestCode
        n1.c(androidx.appcompat.view.a_2.a("FaceTec verify failed, requestCode = ", tag, ", error = "), error.message,
                "FaceSubFrag2");
        // In any mode other than 0, only the log line above is written.
        if (this.mode != 0) return;
        FaceDetectionSubFragment2 frag = this.fragment;
        // 报埋点
        HashMap<String, Object> val_cid = new HashMap<>(frag.customParams);
        val_cid.put("requestCode", frag.requestCode);
        val_cid.put("action", frag.action);
        HashMap<String, Object> labels = new HashMap<>(frag.labParams);
        labels.put("custom", val_cid);
        Statistics.getChannel("techportal").writeModelView(AppUtil.generatePageInfoKey(frag), "b_techportal_68bzayl6_mv", labels, "c_techportal_jz8eewsp");

        // 清除pending状态
        frag.pendingResponseCode = null;
        // dialogShowing is set before handleVerifyError runs, so the fragment treats a dialog as
        // showing while the error is being handled.
        frag.dialogShowing = true;
        frag.handleVerifyError(tag, error);
    }
}
