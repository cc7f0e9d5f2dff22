/*
 * Starts Facebook sign-in when its option is tapped. It reports launch code 700, then passes the
 * fragment's activity and a callback wrapping the fragment to the fragment's Facebook OAuth
 * manager.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.monitor.report.ReportUtil;
import com.meituan.android.yoda.third.FacebookOauthManager;

/**
 * Facebook方式验证
 */
public final class FacebookVerifyClickListener implements View.OnClickListener {

    public final ThirdPartyVerifyFragment fragment;

    public FacebookVerifyClickListener(ThirdPartyVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        YodaLogger.logInfo("ThirdPartyVerifyFragment", "rlFacebookThirdPartyVerify onClick");
        ReportUtil.report(700, "yoda_third_part_launch_facebook");
        new Bundle().putString("fields", "name,email");
        FacebookOauthManager facebookOauthManager = fragment.facebookSignIn;
        // The manager field may be null, and then the click only logs.
        if (facebookOauthManager == null) {
            YodaLogger.logInfo("ThirdPartyVerifyFragment", "facebookOauthManager is null");
        } else {
            facebookOauthManager.startOauth(fragment.getActivity(), new com.bumptech.glide.load.engine.cache.j(fragment));
        }
    }
}
