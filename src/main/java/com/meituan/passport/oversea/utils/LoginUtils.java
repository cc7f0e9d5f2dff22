/*
 * Helpers for login state: classifying server error codes, starting the login flow, and
 * broadcasting user and password change events to LoginStateObservable observers. Both post
 * methods log the event type, mark the shared observable changed and then notify observers with an
 * event object; they differ only in whether that object is a SetPasswordEvent or a
 * UserChangeEvent.
 */
package com.meituan.passport.oversea.utils;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.LoginStateObservable;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.SetPasswordEvent;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.UserChangeEvent;

public final class LoginUtils {

    /**
     * True only for codes 401 through 405 inclusive; for example, 400 and 406 return false.
     */
    public static boolean isAuthErrorCode(int code) {
        return code == 401 || code == 402
                || code == 403 || code == 404
                || code == 405;
    }

    /**
     * True only for these three codes; any other value, including 0, returns false.
     */
    public static boolean isMobileBindErrorCode(int code) {
        return code == 101190 || code == 101157 || code == 101258;
    }

    public static void postPasswordChanged(UserChangeEvent.Type type, @Nullable User user) {
        MiscUtils.logPassport("LoginUtils.setPasswordChanged",
                "UserChangeEvent.Type = " + type, "");
        LoginStateObservable.getInstance().setChanged();
        LoginStateObservable.getInstance().notifyObservers(new SetPasswordEvent(type, user));
    }

    public static void startLoginActivity() {
        final Context context = SecurityHelper.getContext();
        // Without an application context the login is not started, and only a log line records the
        // attempt.
        if (context != null) {
            UserCenter.getInstance(context).startLogin();
        } else {
            MiscUtils.logPassport("LoginUtils.startLoginActivity", "context = null", "");
        }
    }

    public static void postUserChanged(
            UserChangeEvent.Type type, @Nullable User user) {
        MiscUtils.logPassport("LoginUtils.userChanged",
                "UserChangeEvent.Type = " + type, "");
        LoginStateObservable.getInstance().setChanged();
        LoginStateObservable.getInstance().notifyObservers(new UserChangeEvent(type, user));
    }
}
