/*
 * Runs one of several unrelated main-thread actions picked by the action code given at
 * construction, casting target to the type that code expects. Code 0 tears down a
 * PrerenderSession's provider, code 1 resets and restarts a face detection fragment, code 2 shows
 * a loading dialog kept per activity, and any other code passes target to
 * TUILiveLayoutManagerImpl.a.
 */
package com.meituan.android.knb.core.prerender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Window;

import com.dianping.nvlbservice.MiscHelper;
import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.meituan.android.yoda.fragment.face.UploadErrorDialogRunnable;
import com.sankuai.globalpay.service.view.LoadingDialogManager;
import com.tencent.cloud.tuikit.engine.extension.internal.TUILiveLayoutManagerImpl;

import java.util.HashMap;

public final class PrerenderActionRunnable implements Runnable {
    /**
     * Picks the case in run(); target must have the type that case casts to, or run() throws
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public PrerenderActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                PrerenderSession targetSession = (PrerenderSession) this.target;
                // Locks the session, the same lock acquire() takes, so acquire never sees runtime
                // midway through teardown; once it is null, later acquire() calls return null.
                synchronized (targetSession) {
                    if (null != targetSession.runtime) {
                        targetSession.runtime.onDestroy();
                        targetSession.runtime = null;
                    }
                }
                return;
            case 1:
                // The target is an UploadErrorDialogRunnable, and only its fragment is used.
                FaceDetectionSubFragment2 faceDetectionSubFragment = ((UploadErrorDialogRunnable) this.target).fragment;
                faceDetectionSubFragment.detectionController.reset();
                faceDetectionSubFragment.isProcessing = false;
                faceDetectionSubFragment.getMonitor().reportEvent("yoda_face_verify_retry_once");
                // The count and detected flag are cleared before restartDetection so the new
                // attempt starts from zero.
                faceDetectionSubFragment.detectCount = 0;
                faceDetectionSubFragment.detected = false;
                faceDetectionSubFragment.restartDetection();
                return;
            case 2:
                // 每个 Activity 复用同一个对话框，未显示时才展示
                HashMap dialogs = LoadingDialogManager.dialogs;
                Activity activity = (Activity) this.target;
                // Dialogs are keyed by activity.hashCode(), one per hash, and this code never
                // removes an entry.
                Dialog dialog = (AlertDialog) dialogs.get(activity.hashCode());
                if (dialog == null || !dialog.isShowing()) {
                    // A new dialog ignores back presses and outside touches, so it stays until
                    // other code dismisses it.
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(activity, com.sankuai.globalpay.service.R.style.globalpay_dialog)
                                .create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialogs.put(activity.hashCode(), dialog);
                    }
                    // A reused dialog that is only hidden is shown again and gets a fresh view
                    // from createDialogView; any exception here is dropped and the dialog stays in
                    // the map.
                    try {
                        dialog.show();
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setContentView(MiscHelper.getInstance().createDialogView());
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            default:
                TUILiveLayoutManagerImpl.a((TUILiveLayoutManagerImpl) this.target);
                return;
        }
    }
}
