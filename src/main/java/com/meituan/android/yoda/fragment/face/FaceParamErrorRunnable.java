/*
 * Reports a face configuration parameter error to the host activity. It reaches the fragment
 * through the detection listener and, when both the host fragment and its activity callback exist,
 * calls onError with code -1 and a message. A missing host fragment or callback makes run do
 * nothing.
 */
package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.activity.VerifyCallback;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.I18nTextProvider;
import com.meituan.android.yoda.util.ViewTreeUtils;

public final class FaceParamErrorRunnable implements Runnable {

    public final FaceDetectionSubFragment2.DetectionListener holder;
    public final String requestCode;

    public FaceParamErrorRunnable(FaceDetectionSubFragment2.DetectionListener holder, String requestCode) {
        this.holder = holder;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        FaceDetectionSubFragment2 fragment = holder.this$0;
        BaseFragment baseFragment = fragment.hostFragment;
        if (baseFragment == null) {
            return;
        }

        VerifyCallback callback = baseFragment.activityCallback;
        if (callback != null) {
            I18nTextProvider textProvider = fragment.i18nTextProvider;
            // The message comes from the i18n provider key YODFaceParamError when a provider is
            // set, and otherwise from the yoda_face_config_param_error resource string.
            callback.onError(requestCode, new Error(-1, textProvider != null ? textProvider.getText("YODFaceParamError") : ViewTreeUtils.getString(YodaResources.yoda_face_config_param_error)));
        }
    }


}
