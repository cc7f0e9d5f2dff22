/*
 * Lets a web page show a passive-logout dialog that offers to log in again. exec checks for a host
 * and a live FragmentActivity, reads an optional title and content, and skips when the top
 * activity is already a login page; otherwise it shows the dialog. Every exit replies through
 * buildResultJson. showLogoutDialog returns without showing anything when PassiveLogoutManager
 * refuses the dialog lock. The dialog's dismiss callback clears the manager's pending state.
 */
package com.meituan.passport.oversea.jsbridges;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.passport.UserLoginActivity;
import com.meituan.passport.PassiveLogoutManager;
import com.meituan.passport.mach.PassportMPActivity;
import com.meituan.passport.oversea.plugin.PassportSdkManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LoginUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.sankuai.sailor.infra.commons.aop.AopHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowLogoutDialogJSHandler extends BaseJsHandler {

    @Override
    public final String getSignature() {
        return "Hpjamk83KDyk6whsrFgPK1W9TSO9EyJ4SBzZQwGRExEkjVsRTlxcZkv/bOdh1o4zBX5pfcdBUlQJWESTzPONmg==";
    }

    @Override
    public final void exec() {
        if (jsHost() == null) {
            // Unlike the other handlers here, each early exit still replies, with isShowSuccess
            // false and a failMsg giving the reason.
            jsCallback(buildResultJson("jsHost is null", false));
            return;
        }

        Activity activity = jsHost().getActivity();
        if (activity == null || activity.isFinishing() || !(activity instanceof FragmentActivity)) {
            jsCallback(buildResultJson("activity is invalid", false));
            return;
        }

        // Missing args or keys leave empty strings, which showLogoutDialog replaces with localized
        // defaults.
        String title = "";
        String content = "";
        JSONObject argsJson = jsBean().argsJson;
        if (argsJson != null) {
            title = argsJson.optString("title", "");
            content = argsJson.optString("content", "");
        }

        // 已在登录页，不再弹窗
        Activity topActivity = PassportSdkManager.getInstance().getTopActivity2();
        if (topActivity instanceof UserLoginActivity || topActivity instanceof PassportMPActivity) {
            jsCallback(buildResultJson("already on login page", false));
            return;
        }

        try {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            showLogoutDialog(fragmentManager, title, content);
            // showLogoutDialog returns nothing, so success is reported whenever it returns without
            // throwing, including when it skipped the dialog because the lock was held.
            jsCallback(buildResultJson(null, true));
        } catch (Exception e) {
            // Any exception from fetching the fragment manager or building the dialog becomes a
            // failure reply carrying its message.
            jsCallback(buildResultJson("show dialog failed: " + e.getMessage(), false));
        }
    }

    public static void showLogoutDialog(final FragmentManager fragmentManager, String title, String content) {
        // acquireDialogLock returning false sets hasAlert, and the method then returns before
        // creating a dialog.
        boolean hasAlert = !PassiveLogoutManager.getInstance().acquireDialogLock();
        if (hasAlert) {
            return;
        }
        PassportSdkManager.getInstance();
        final CheckDialog logoutFailureDialog = CheckDialog.newInstance(fragmentManager);
        // Example: a null or "" title shows the localized passport_passive_logout_alert_title,
        // while "Session expired" is shown as given; content works the same way.
        logoutFailureDialog.setTitle(TextUtils.isEmpty(title)
                ? LocaleStrings.getLocalizedString("passport_passive_logout_alert_title")
                : title);
        logoutFailureDialog.setContent(TextUtils.isEmpty(content)
                ? LocaleStrings.getLocalizedString("passport_passive_logout_alert_msg")
                : content);
        // Both buttons are shown and the dialog can be cancelled.
        logoutFailureDialog.setHideLeft(false);
        logoutFailureDialog.setCancelableFlag(true);
        logoutFailureDialog.setLeftText(LocaleStrings.getLocalizedString("passport_cancel"));
        logoutFailureDialog.setRightText(LocaleStrings.getLocalizedString("passport_log_in"));
        // clearPending runs when CheckDialog invokes its dismiss callback, which releases
        // PassiveLogoutManager's pending state.
        logoutFailureDialog.setDismissCallback(new Runnable() {
            @Override
            public void run() {
                PassiveLogoutManager.getInstance().clearPending();
            }
        });
        // The right-hand log-in button starts the login activity and then logs its click event.
        logoutFailureDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                LoginUtils.startLoginActivity();
                LoginAnalytics.getInstance().reportCustomEvent(fragmentManager, "b_sailor_c_c26b3pc9_mc");
            }
        });
        // The left-hand cancel button only logs its click event.
        logoutFailureDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AopHelper.onViewClick(v);
                LoginAnalytics.getInstance().reportCustomEvent(fragmentManager, "b_sailor_c_ifye40ci_mc");
            }
        });
        logoutFailureDialog.showSafely();

        // The page view is reported once showSafely has been called.
        LoginAnalytics.getInstance().reportFragmentView(fragmentManager);
    }

    /**
     * Example: ("jsHost is null", false) gives {"isShowSuccess":false,"failMsg":"jsHost is null"}.
     * With true, or with a null failMsg, only isShowSuccess is set.
     */
    public static JSONObject buildResultJson(String failMsg, boolean isShowSuccess) {
        JSONObject result = new JSONObject();
        try {
            result.put("isShowSuccess", isShowSuccess);
            if (!isShowSuccess && failMsg != null) {
                result.put("failMsg", failMsg);
            }
        } catch (JSONException e) {
            // ignore
        }
        return result;
    }
}
