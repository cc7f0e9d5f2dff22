package com.meituan.android.recce.views.base.viewmanager;

import android.view.View;

import com.meituan.android.yoda.activity.VerifyCallback;
import com.meituan.android.yoda.fragment.ThirdPartyVerifyFragment;
import com.meituan.android.yoda.retrofit.Error;

/**
 * A click step that the minified build put under this name; its kind says what it does: 1 is the
 * exit button of the third-party verify page's exit-only dialog, which ends the verification with
 * the dialog's error.
 */
public final class b implements View.OnClickListener {
    public final Object target;
    public final String requestCode;
    public final Object value;
    public final int kind;

    public b(Object target, String requestCode, Object value, int kind) {
        this.target = target;
        this.requestCode = requestCode;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind != 1) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        ThirdPartyVerifyFragment fragment = (ThirdPartyVerifyFragment) target;
        Error error = (Error) value;
        fragment.errorDialog.dismiss();
        fragment.reportResult(751, "yoda_third_part_launch_status", null);
        fragment.reportFinish("yoda_third_part_launch_status", null);
        VerifyCallback callback = fragment.activityCallback;
        if (callback != null) {
            callback.onError(requestCode, new Error(error.code, error.message));
        }
    }
}
