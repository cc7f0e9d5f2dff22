/*
 * Signs the user out when the session is rejected and then shows a single "logged out" dialog
 * offering cancel or log in. logout asks UserCenter for a negative logout, whose success callback
 * calls showDialog. showDialog takes the dialogShowing flag through acquireDialogLock before
 * building the dialog. The dialog's dismiss callback, ActionRunnable type 0, calls clearPending,
 * which resets the flag so a later logout can show the dialog again.
 */
package com.meituan.passport;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.utils.LogoutUtils;
import com.meituan.passport.oversea.view.CheckDialog;
import com.meituan.passport.pojo.LogoutInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps at most one passive logout dialog on screen through dialogShowing, unless
 * HornUtil.dialogMutexFixDisabled turns that guard off.
 */
public final class PassiveLogoutManager {
    /**
     * Lazily created inside the synchronized getInstance, so all callers share one dialogShowing
     * flag.
     */
    public static PassiveLogoutManager instance;

    public static synchronized PassiveLogoutManager getInstance() {
        if (instance == null) {
            instance = new PassiveLogoutManager();
        }

        return instance;
    }

    /**
     * Stays true from a successful acquireDialogLock until clearPending runs on dialog dismissal.
     */
    public final AtomicBoolean dialogShowing = new AtomicBoolean(false);

    /**
     * Reports false whenever the mutex is disabled, even while a dialog is on screen.
     */
    public boolean isPassiveLogoutActive() {
        if(HornUtil.dialogMutexFixDisabled){
            return false;
        }
        return this.dialogShowing.get();
    }

    public void clearPending() {
        this.dialogShowing.set(false);
    }

    /**
     * Only codes 401 to 405 show anything; any other code falls to default and does nothing.
     */
    public void showDialog(FragmentManager fragmentManager, @IntRange(from = 401 , to = 405) int type)
    {
        switch(type){
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
                // If two logouts arrive together, the first compareAndSet wins and the second
                // returns here without building a second dialog.
                if(!acquireDialogLock()){
                    return;
                }
                final CheckDialog dialog = CheckDialog.newInstance(fragmentManager);
                dialog.setTitle(LocaleStrings.getLocalizedString("passport_passive_logout_alert_title"));
                dialog.setContent(LocaleStrings.getLocalizedString("passport_passive_logout_alert_msg"));
                dialog.setHideLeft(false);
                dialog.setCancelableFlag(true);
                dialog.setLeftText(LocaleStrings.getLocalizedString("passport_cancel"));
                dialog.setRightText(LocaleStrings.getLocalizedString("passport_log_in"));
                // Without this callback the flag would stay true after the first dialog closed,
                // and every later showDialog call would return early.
                dialog.setDismissCallback(new ActionRunnable(this,0));
                dialog.setRightClickListener(new LogoutLoginClickListener(fragmentManager));
                dialog.setLeftClickListener(new LogoutCancelClickListener(fragmentManager));
                dialog.showSafely();
                // The page view is reported only after showSafely, so it is never reported for a
                // dialog that was skipped because the lock was held.
                LoginAnalytics.getInstance().reportFragmentView(fragmentManager);
            default:
                break;
        }
    }

    /**
     * Atomically moves the flag from false to true and returns true only for the caller that made
     * the move. It returns true unconditionally when the mutex is disabled.
     */
    public boolean acquireDialogLock(){
        if(HornUtil.dialogMutexFixDisabled){
            return true;
        }
        return this.dialogShowing.compareAndSet(false, true);
    }

    /**
     * The caller info is set before the logout request. The dialog is shown only through the
     * success callback, and only if UserCenter reports a logged-in user.
     */
    public void logout(final FragmentManager fragmentManager, @IntRange(from = 401 , to = 405) int type, @NonNull LogoutInfo logoutInfo) {
        String callerInfo = LogoutUtils.getInstance().ensureCallerInfo(PassiveLogoutManager.class.getName());
        LogoutUtils.getInstance().setCallerInfo(callerInfo);
        // If the first ensureCallerInfo still left the stored value empty, a second attempt is
        // made before the logout goes ahead.
        if(TextUtils.isEmpty(LogoutUtils.getInstance().getCallerInfo())){
            String ensuredCallerInfo = LogoutUtils.getInstance().ensureCallerInfo(PassiveLogoutManager.class.getName());
            LogoutUtils.getInstance().setCallerInfo(ensuredCallerInfo);
        }
        UserCenter center = UserCenter.getInstance(SecurityHelper.getContext());
        if(center.isLogin()) {
            center.negativeLogout(logoutInfo,new PassiveLogoutSuccessCallback(this,fragmentManager,type));
        }
    }

}
