/*
 * Connects a successful negative logout to the dialog step. It holds the manager, the
 * FragmentManager and the logout code from PassiveLogoutManager.logout, and onSuccess hands them
 * to showDialog, which draws nothing for codes outside 401 to 405 or while another dialog holds
 * the lock.
 */
package com.meituan.passport;

import androidx.fragment.app.FragmentManager;

import com.meituan.passport.api.PassportSuccessCallback;

public final class PassiveLogoutSuccessCallback implements PassportSuccessCallback {
    public final PassiveLogoutManager passiveLogoutManager;
    public final FragmentManager fragmentManager;
    public final int logoutType;

    public PassiveLogoutSuccessCallback(PassiveLogoutManager passiveLogoutManager, FragmentManager fragmentManager, int logoutType) {
        this.passiveLogoutManager = passiveLogoutManager;
        this.fragmentManager = fragmentManager;
        this.logoutType = logoutType;
    }

    @Override
    public void onSuccess() {
        passiveLogoutManager.showDialog(fragmentManager, logoutType);
    }
}
