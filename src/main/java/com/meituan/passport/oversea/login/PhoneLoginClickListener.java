/*
 * Starts phone login for the region and city kept by PassportSdkManager when the view is tapped,
 * then closes the current activity.
 */
package com.meituan.passport.oversea.login;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

public final class PhoneLoginClickListener implements View.OnClickListener {

    public final FragmentActivity activity;

    public PhoneLoginClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        final Activity activity = this.activity;
        UserCenter.getInstance(activity).loginWithPhone(PassportSdkManager.getInstance().getRegion(),
                PassportSdkManager.getInstance().getCityId());
        // The activity is finished right after login is started, so the user does not return to
        // this screen.
        activity.finish();
    }
}
