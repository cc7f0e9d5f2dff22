/*
 * Handles the button of a launch-failure dialog opened from a RequestCallback. When the outer
 * fragment has a host, it reports launch status 701 for a cancel error or 702 otherwise and then
 * flushes the report. Whether or not there is a host, it closes the dialog and relaunches the
 * fragment.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.retrofit.Error;

public final class LaunchStatusClickListener implements View.OnClickListener {

    public final Error error;

    public final FaceDetectionSubFragment2$RequestCallback owner;

    public LaunchStatusClickListener(FaceDetectionSubFragment2$RequestCallback owner, Error error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void onClick(View view) {
        if (owner.this$0.hostFragment != null) {
            boolean cancelError = BaseFragment.isCancelError(error);
            String statusKey = "yoda_face_verify_launch_status";
            String page;
            int code;
            String eventKey;
            // Both branches use the same key and page and differ only in the code; for example, a
            // cancel error reports 701 under yoda_face_verify_launch_status.
            if (cancelError) {
                code = 701;
                page = "face_fragment2";
                eventKey = "yoda_face_verify_launch_status";
                owner.this$0.hostFragment.reportStatus(code, eventKey, page);
            } else {
                code = 702;
                page = "face_fragment2";
                eventKey = "yoda_face_verify_launch_status";
                owner.this$0.hostFragment.reportStatus(code, statusKey, page);
            }

            owner.this$0.hostFragment.flushReport("yoda_face_verify_launch_status", "face_fragment2");
        }

        owner.this$0.dialogShowing = true;
        owner.this$0.dialog.dismiss();
        owner.this$0.dialogShowing = false;
        // Relaunch runs even without a host, so the status report may be skipped but the relaunch
        // is not.
        FaceDetectionSubFragment2.relaunch(owner.this$0);
    }
}
