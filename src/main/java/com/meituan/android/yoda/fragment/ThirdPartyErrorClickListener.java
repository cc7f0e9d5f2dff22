/*
 * On tap, dismisses the fragment's loading dialog and reports status 751 and a finish event for
 * the third-party launch. It then passes the failure to the activity callback, using the request
 * code and error captured at construction.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.android.yoda.activity.VerifyCallback;
import com.meituan.android.yoda.retrofit.Error;

/**
 * Error 取消点击事件监听
 */
public final class ThirdPartyErrorClickListener implements View.OnClickListener {

    public final ThirdPartyVerifyFragment fragment;
    public final String requestCode;
    public final Error error;

    public ThirdPartyErrorClickListener(ThirdPartyVerifyFragment fragment, String requestCode, Error error) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.error = error;
    }

    @Override
    public final void onClick(View v) {
        fragment.loadingDialog.dismiss();
        fragment.reportResult(751, "yoda_third_part_launch_status", null);
        fragment.reportFinish("yoda_third_part_launch_status", null);
        VerifyCallback callback = fragment.activityCallback;
        if (callback != null) {
            // A new Error is built from the stored code and message rather than passing the stored
            // object itself.
            callback.onError(requestCode, new Error(error.code, error.message));
        }
    }
}
