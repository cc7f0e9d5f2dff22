/*
 * Routes the outcome of a credential request back to LoginPasswordHelper. A returned credential
 * goes to handleCredential. A missing result or a sign-in-required failure is reported through
 * notifySaveResult with a new exception. Any other failure goes to the shared handleCredentialTask
 * with request code 1001.
 */
package com.meituan.passport.oversea.login;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CredentialRequestListener implements OnCompleteListener<CredentialRequestResponse> {
    public final LoginPasswordHelper credentialHelper;

    public CredentialRequestListener(LoginPasswordHelper credentialHelper) {
        this.credentialHelper = credentialHelper;
    }

    @Override
    public final void onComplete(@NonNull Task<CredentialRequestResponse> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                CredentialRequestResponse response = task.getResult();
                this.credentialHelper.handleCredential(response.getCredential(), true);
            } else {
                this.credentialHelper.notifySaveResult(new Exception("task.getResult is null"), null);
            }
        } else {
            Exception exception = task.getException();
            // A resolvable error whose status is SIGN_IN_REQUIRED is reported as a plain failure
            // instead of being passed on for resolution.
            if (exception instanceof ResolvableApiException && ((ResolvableApiException) exception).getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                this.credentialHelper.notifySaveResult(new Exception("no sign-in list to show"), null);
            } else {
                // PasswordSaveListener sends save failures to this same method with 1000 instead.
                LoginPasswordHelper.handleCredentialTask(this.credentialHelper, task, 1001);
            }
        }

    }
}
