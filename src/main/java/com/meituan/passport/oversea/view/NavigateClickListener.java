/*
 * Click handler for login navigation buttons. It pops the current destination off the back stack
 * of the NavController found from an anchor view, then reports an analytics event chosen by the
 * navigation type. Nothing happens when the activity has been collected or is finishing.
 */
package com.meituan.passport.oversea.view;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import java.lang.ref.WeakReference;

/**
 * 跳转点击回调
 */
public final class NavigateClickListener implements View.OnClickListener {

    public final WeakReference<FragmentActivity> activityRef;

    public final LoginNavigateType navigateType;

    /**
     * Only used to look up the NavController whose back stack is popped; it can differ from the
     * clicked view.
     */
    public final View anchorView;

    public NavigateClickListener(final FragmentActivity activity, final LoginNavigateType navigateType, @NonNull View anchorView) {
        this.activityRef = new WeakReference<>(activity);
        this.navigateType = navigateType;
        this.anchorView = anchorView;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        FragmentActivity activity = (activityRef != null) ? activityRef.get() : null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The pop runs before any analytics, so every branch of the switch, including the default,
        // leaves the current screen.
        Navigation.findNavController(anchorView).popBackStack();
        // Read once and shared by the branches that report code submission and the login status
        // button.
        int loginType = LoginAnalytics.getInstance().getLoginType();
        // The switch uses each constant's declaration position, not its name, so reordering
        // LoginNavigateType changes which event is sent. Positions 0, 1, 5 and any above 8 report
        // nothing.
        switch (navigateType.ordinal()) {
            case 2:
                LoginAnalytics.getInstance().getClass();
                LoginAnalytics.reportPrimaryButtonClick(activity);
                break;
            case 3:
                LoginAnalytics.getInstance().reportCodeSubmitEvent(activity, loginType, false);
                break;
            case 4:
            case 8:
                LoginAnalytics.getInstance().reportCodeSubmitClick(activity, loginType);
                break;
            case 6:
                final String account = LoginAnalytics.getInstance().getAccount();
                LoginAnalytics.getInstance().reportAccountClick(activity, account);
                break;
            case 7:
                LoginAnalytics.getInstance().reportLoginStatusButtonClick(loginType, LoginAnalytics.getInstance().isSignUp());
                break;
            default:
                break;
        }
    }
}
