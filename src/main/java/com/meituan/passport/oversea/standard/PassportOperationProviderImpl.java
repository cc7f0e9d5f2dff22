/*
 * Supplies passport identity values and reacts to status and error reports. The user id and token
 * come from the UserCenter singleton built on SecurityHelper's context, and the union id is that
 * context's package name. onStatusChange drops reports during an active passive logout or when the
 * top activity cannot host a dialog, then opens login for code 1 or posts a PassportErrorTask.
 * onError turns a report into a negative logout.
 */
package com.meituan.passport.oversea.standard;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.PassiveLogoutManager;
import com.meituan.passport.UserCenter;
import com.meituan.passport.UserLoginActivity;
import com.meituan.passport.mach.PassportMPActivity;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.meituan.passport.oversea.utils.TaskDispatcher;
import com.meituan.passport.pojo.LogoutInfo;
import com.meituan.passport.standard.interfaces.IPassportOperationProvider;

import java.util.HashMap;

public class PassportOperationProviderImpl implements IPassportOperationProvider {
    @Override
    public final String getUserId() {
        return UserCenter.getInstance(SecurityHelper.getContext()).getTkContext();
    }

    @Override
    public final String getUnionId() {
        return SecurityHelper.getContext().getPackageName();
    }

    @Override
    public final String getToken() {
        return UserCenter.getInstance(SecurityHelper.getContext()).getToken();
    }

    @Override
    public final void onStatusChange(int errorCode, String statusUrl) {
        // While a passive logout is already active, a new report adds no prompt of its own.
        if (PassiveLogoutManager.getInstance().isPassiveLogoutActive()) {
            return;
        }

        Activity activity = PassportSdkManager.getInstance().getTopActivity2();
        // The dialog needs a fragment manager, so only a live FragmentActivity qualifies, and the
        // login and PassportMPActivity screens are skipped as well.
        if (activity == null
                || activity.isFinishing()
                || !(activity instanceof FragmentActivity)
                || activity instanceof UserLoginActivity
                || activity instanceof PassportMPActivity) {
            return;
        }

        if (errorCode == 1) { // token置空
            MiscUtils.logPassport("PassportOperationProviderImpl", "token为空,直接弹出登录页", "url = " + statusUrl);
            LoginUtils.startLoginActivity();
        } else {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // The task is posted rather than run here, with the activity and fragment manager
            // captured at this moment.
            TaskDispatcher.post(new PassportErrorTask(errorCode, statusUrl, activity, fragmentManager));
        }

    }

    @Override
    public final void onError(int errorCode, String shieldPath) {
        HashMap<String, String> optionMap = new HashMap<>();
        optionMap.put("is_mtcp_logout", "1");
        // The source string, the shield path with its code, and the option map together describe
        // the logout, and no callback is passed.
        LogoutInfo logoutInfo = new LogoutInfo("com.meituan.passport.standard:networkplugin",
                new LogoutInfo.NativeUrlData(shieldPath, errorCode), optionMap);
        UserCenter.getInstance(SecurityHelper.getContext()).negativeLogout(logoutInfo, null);
    }

}
