/*
 * Turns one passport error into a UI action when run: code 101000 logs the url and shows a
 * localized default message as a snackbar on the stored activity, while every other code is passed
 * with the stored fragment manager to the passive-logout dialog.
 */
package com.meituan.passport.oversea.standard;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.PassiveLogoutManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.sankuai.meituan.android.ui.widget.SnackbarHelper;

public final class PassportErrorTask implements Runnable {

    public final int errorCode;
    public final String url;
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public PassportErrorTask(int errorCode, String url, Activity activity, FragmentManager fragmentManager) {
        this.errorCode = errorCode;
        this.url = url;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        // Any exception from building the message or showing the snackbar or dialog is swallowed,
        // so run ends quietly instead of throwing to whoever runs the task.
        try {
            if (errorCode == 101000) {
                MiscUtils.logPassport("PassportOperationProviderImpl", "内部服务器错误,弹出Toast提示",
                        "url = " + url);
                String message = LocaleStrings.getLocalizedString("DEFAULT");
                new SnackbarHelper(activity, message, -1).show();
            } else {
                PassiveLogoutManager.getInstance().showDialog(fragmentManager, errorCode);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
