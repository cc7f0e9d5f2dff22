/*
 * Reports the result of a password save back to LoginPasswordHelper. A success is logged and
 * passed on with a null exception and an empty string. A failure goes to handleCredentialTask with
 * request code 1000.
 */
package com.meituan.passport.oversea.login;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.util.MiscUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class PasswordSaveListener implements OnCompleteListener {
    public final LoginPasswordHelper credentialHelper;

    public PasswordSaveListener(LoginPasswordHelper credentialHelper) {
        this.credentialHelper = credentialHelper;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        if (task.isSuccessful()) {
            MiscUtils.logPassport("LoginPasswordHelper.savePassword", "task.isSuccessful", "");
            credentialHelper.notifySaveResult((Exception) null, "");
        } else {
            LoginPasswordHelper.handleCredentialTask(credentialHelper, task, 1000);
        }

    }
}
