/*
 * Starts Google sign-in on tap, with three outcomes. With no Google manager it only logs. When
 * Google Play is unavailable it shows a localized "device required" toast and reports code 755.
 * Otherwise it reports code 700 and starts OAuth on the fragment's manager.
 */
package com.meituan.android.yoda.fragment;

import android.view.View;

import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.monitor.report.ReportUtil;
import com.meituan.android.yoda.third.GoogleOauthManager;
import com.meituan.android.yoda.util.ViewTreeUtils;

/**
 * Google 方式验证
 */
public final class GoogleVerifyClickListener implements View.OnClickListener {

    public final ThirdPartyVerifyFragment fragment;

    public GoogleVerifyClickListener(ThirdPartyVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        YodaLogger.logInfo("ThirdPartyVerifyFragment", "rlGoogleThirdPartyVerify onClick");
        if (fragment.googleSignIn == null) {
            YodaLogger.logInfo("ThirdPartyVerifyFragment", "googleOauthManager is null");
        } else if (!GoogleOauthManager.isGooglePlayAvailable(fragment.getActivity())) {
            // The toast needs a live activity, so a null or finishing activity skips it, but the
            // 755 report is still sent.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                ViewTreeUtils.showToast(fragment.getActivity(),
                        fragment.textProvider.getText("YODFaceThirdPartyErrorGoogleDeviceRequired"));
            }
            ReportUtil.report(755, "yoda_third_part_launch_google");
        } else {
            ReportUtil.report(700, "yoda_third_part_launch_google");
            fragment.googleSignIn.startOauth();
        }
    }
}
