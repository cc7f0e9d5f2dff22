/*
 * Runnable with one fragment action and a fallback. Kind 0 closes the retention dialog, marks the
 * fragment cancelled, passes requestCode to the host's onCancel, and reports result 702 plus a
 * stage report using the HashMap argument. Any other kind casts target and argument to
 * kotlinx.coroutines types and calls F on the target with kotlin.r.a.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.widget.tool.CameraReport;

import java.util.HashMap;

public final class FaceMultiActionRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public FaceMultiActionRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FaceDetectionSubFragment2 f = (FaceDetectionSubFragment2) target;
                f.dialog.dismiss();
                f.dialogShowing = false;
                // cancelled is set before onCancel, so code that reacts to the cancel already sees
                // the fragment as cancelled.
                f.cancelled = true;
                BaseFragment baseFragment = f.hostFragment;
                if (baseFragment != null) {
                    YodaResponseListener callback = baseFragment.callback;
                    if (callback != null) {
                        callback.onCancel(f.requestCode);
                    }
                }
                // Result 702 is reported whether or not a host or callback was present.
                f.getMonitor().reportResult(702, "yoda_face_verify_callback");
                CameraReport.reportStage(4, CameraReport.FACE_VERIFY_STAGE.FACE_BUTTON_CONFIRM, (HashMap) argument);
                break;
            }
            default:
                ((kotlinx.coroutines.j) target).F((kotlinx.coroutines.android.e) argument, kotlin.r.a);
                break;
        }
    }
}
