/*
 * Connects the login screens to Google's credentials API so that a typed account and password can
 * be saved, and a saved one fetched for autofill. savePassword and requestPassword first bind the
 * helper to an activity and build the client. They then store a one-shot callback and start an
 * async task. A failed task goes to handleCredentialTask, which may open Google's dialog under
 * request code 1000 (save) or 1001 (request). The activity must hand that dialog's result back
 * through onActivityResult. Every outcome ends in notifySaveResult or notifyPasswordResult, which
 * fire the stored callback at most once. Because all state lives in the shared instance, only one
 * save and one request can be pending at a time.
 */
package com.meituan.passport.oversea.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.mrn.utils.SuccessCallback;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.meituan.passport.oversea.api.ResultCallback;
import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.pojo.GetPasswordData;

import java.lang.ref.WeakReference;

public final class LoginPasswordHelper {

    public static volatile LoginPasswordHelper sInstance;

    /**
     * Double-checked locking on the volatile field means threads racing on the first call still
     * end up with one instance.
     */
    public static LoginPasswordHelper getInstance() {
        if (sInstance == null) {
            synchronized (LoginPasswordHelper.class) {
                if (sInstance == null) {
                    sInstance = new LoginPasswordHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Held weakly so the long-lived instance does not keep a finished activity alive; once it is
     * cleared, every result turns into an "activity is null" failure.
     */
    public WeakReference<Activity> activityRef;

    public CredentialsClient credentialsClient;

    public CredentialRequest credentialRequest;

    /**
     * Taken from the savePassword caller and forced to false by requestPassword; it is only passed
     * along to the analytics reports.
     */
    public boolean saveFlag;

    // whether Google Play services are available on this device
    public boolean googleServiceAvailable;

    // whether the Google Play services check has already run
    public boolean googleCheckDone = false;

    // callback for the save password flow
    public SuccessCallback saveCallback;

    // callback for the request password flow
    public ResultCallback<GetPasswordData> passwordCallback;

    /**
     * Drops both pending callbacks without calling them, so a result that arrives later for an
     * earlier call reaches no one.
     */
    public void reset() {
        saveCallback = null;
        passwordCallback = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity is needed to show further dialogs, so a cleared reference fails whichever
        // flow the request code belongs to.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null) {
            notifyFailure(requestCode, new Exception("activity is null"));
            return;
        }
        // 1000: save password request
        if (requestCode == 1000) {
            // if accept save password:
            // 1. report the change of result view
            // 2. notify save result
            if (resultCode == Activity.RESULT_OK) {
                MiscUtils.logPassport("LoginPasswordHelper.reportSavePwdWindowResult", "savePwd", String.valueOf(true));
                LoginAnalytics.getInstance().reportChangeResultView(saveFlag, true);
                notifySaveResult(null, "");
            }
            // else not accept save password:
            // 1. report the change of result view
            // 2. notify save result
            else {
                MiscUtils.logPassport("LoginPasswordHelper.reportSavePwdWindowResult", "savePwd", String.valueOf(false));
                LoginAnalytics.getInstance().reportChangeResultView(saveFlag, false);
                notifySaveResult(new Exception("not save password"), "");
            }
        // 1001: autofill password request
        } else if (requestCode == 1001) {
            // if choose autofill password, handle the chosen credential
            if (resultCode == Activity.RESULT_OK) {
                // The picked credential comes back in the intent extra under Google's credential
                // key; handleCredential tolerates it being null.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                handleCredential(credential, false);
            }
            // else not choose autofill password:
            // 1. report the autofill attempt
            // 2. notify password result
            else {
                MiscUtils.logPassport("LoginPasswordHelper.reportAutoFillPwd", "flag", String.valueOf(false));
                LoginAnalytics.getInstance().reportResourceChange(saveFlag, false);
                notifyPasswordResult(null, new Exception("not choose autofill password"));
            }
        }
    }

    // the logic used to handle request password result
    public void handleCredential(Credential credential, boolean isAutoLogin) {
        boolean isAutoCredential = false;
        // A null account type marks a plain password credential rather than one tied to an
        // identity provider. The credential counts only when it has a non-empty id and password
        // and a request is still waiting for it.
        if (credential != null && credential.getAccountType() == null && passwordCallback != null) {
            if (!TextUtils.isEmpty(credential.getPassword()) &&
                    !TextUtils.isEmpty(credential.getId())) {
                // flag and notify password result
                isAutoCredential = true;
                GetPasswordData getPasswordData = new GetPasswordData(credential.getId(), credential.getPassword(), isAutoLogin);
                notifyPasswordResult(getPasswordData, null);
            }
        }
        // report automatically fill result
        MiscUtils.logPassport("LoginPasswordHelper.reportAutoFillPwd", "flag", String.valueOf(isAutoCredential));
        // The report is sent for both outcomes, for example true after a good pick and false when
        // the password is empty.
        LoginAnalytics.getInstance().reportResourceChange(saveFlag, isAutoCredential);

        // if not autofill password, callback with exception
        if (!isAutoCredential) {
            // Only reached when nothing was delivered above, so the waiting caller gets exactly
            // one result.
            notifyPasswordResult(null, new Exception("retrieve password failed"));
        }
    }

    public void buildCredentialsClient(Activity activity) {
        if (activity == null) {
            return;
        }
        // The client is rebuilt only for a different activity; calling again with the same
        // activity keeps the existing client and request.
        final Activity activityInRef = activityRef != null ? activityRef.get() : null;
        // reset activity
        if (activityInRef != activity) {
            activityRef = new WeakReference<>(activity);
        } else {
            return;
        }
        // init credential client and credential request
        if (!googleCheckDone) {
            // The availability check runs at most once per helper, because googleCheckDone is
            // never reset; the first activity's answer holds from then on.
            checkGoogleService(activity);
        }
        if (googleServiceAvailable) {
            try {
                final CredentialsOptions options = new CredentialsOptions.Builder()
                        .forceEnableSaveDialog()
                        .build();
                credentialsClient = Credentials.getClient(activity, options);
                // Asks only for password credentials and no ID token, which matches the
                // password-only check in handleCredential.
                credentialRequest = new CredentialRequest.Builder()
                        .setPasswordLoginSupported(true)
                        .setIdTokenRequested(false)
                        .build();
            } catch (Exception e) {
                // A build failure is only logged, and googleServiceAvailable stays as it was.
                MiscUtils.logPassport("LoginPasswordHelper.buildmCredentialsClient ", e.getMessage(), "");
            }
        }
    }

    public void checkGoogleService(Context context) {
        if (!googleCheckDone) {
            // The flag is set before the query, so even a check that throws is not repeated.
            googleCheckDone = true;
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            googleServiceAvailable = (resultCode == ConnectionResult.SUCCESS);
            MiscUtils.logPassport("LoginPasswordHelper.checkGoogleServiceAvailable", "haveGoogleService = ", String.valueOf(googleServiceAvailable));
        }
    }

    public boolean isGoogleServiceAvailable(Context context) {
        checkGoogleService(context);
        return googleServiceAvailable;
    }

    // save the given account and password through Google credentials
    public void savePassword(Activity activity, String username, String password, boolean flag, @NonNull SuccessCallback callback) {
        buildCredentialsClient(activity);
        // The callback is stored before the availability check so that the "not available" failure
        // can reach it.
        saveCallback = callback;
        // Google Play services are not available
        if (!googleServiceAvailable) {
            notifySaveResult(new Exception("Google service is not available"), "");
            return;
        }

        saveFlag = flag;
        final Credential credential = new Credential.Builder(username)
                .setPassword(password)
                .build();

        // The save runs asynchronously; its completion goes to PasswordSaveListener, which is
        // given this helper.
        credentialsClient.save(credential).addOnCompleteListener(new PasswordSaveListener(this));
    }

    // request a saved password through Google credentials
    public void requestPassword(FragmentActivity activity, @NonNull ResultCallback callback) {
        buildCredentialsClient(activity);
        passwordCallback = callback;
        // Google Play services are not available
        if (!googleServiceAvailable) {
            notifyPasswordResult(null, new Exception("Google service is not available"));
            return;
        }
        // A retrieval always reports false as the analytics flag, whatever the last save used.
        saveFlag = false;
        credentialsClient.request(credentialRequest).addOnCompleteListener(new CredentialRequestListener(this));
    }

    // handle a failed save/request task, showing the resolution dialog when possible
    public static void handleCredentialTask(LoginPasswordHelper helper, Task task, int requestCode) {
        // Called with a failed save or request task; requestCode picks which callback hears about
        // the failure.
        Activity activity = helper.activityRef != null ? helper.activityRef.get() : null;
        if (activity == null) {
            helper.notifyFailure(requestCode, new Exception("activity is null"));
            return;
        }

        boolean haveShow = false;
        Exception e = task.getException();
        if (e instanceof ResolvableApiException) {
            ResolvableApiException resolvable = (ResolvableApiException) e;
            try {
                // Opens Google's dialog; its result returns to the activity under the same request
                // code, so no callback fires here.
                resolvable.startResolutionForResult(activity, requestCode);
                haveShow = true;
            } catch (IntentSender.SendIntentException sendIntentException) {
                // the resolution could not be started, return the error
                MiscUtils.logPassport("LoginPasswordHelper.doWithTaskException", "sendIntentException = "
                        + sendIntentException.getMessage(), "sendIntentException cause = "
                        + (sendIntentException.getCause() != null ? sendIntentException.getCause().getMessage() : ""));
                helper.notifyFailure(requestCode, sendIntentException);
            }
        } else {
            // Kept as the logged status code when the exception is not an ApiException and so
            // carries no status of its own.
            int statusCode = -999;
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                statusCode = apiException.getStatusCode();
            }
            MiscUtils.logPassport("LoginPasswordHelper.doWithTaskException", "msg = "
                    + e.getMessage() + ",errorCode = " + statusCode, "cause = "
                    + (e.getCause() != null ? e.getCause().getMessage() : ""));
            helper.notifyFailure(requestCode, e);
        }

        // for save password, report whether the dialog was shown
        if (requestCode == 1000) {
            // Only the save flow reports whether the dialog appeared; haveShow stays false when
            // the resolution could not be started.
            MiscUtils.logPassport("LoginPasswordHelper.reportShowSavePwdWindow", "haveShow", String.valueOf(haveShow));
            LoginAnalytics.getInstance().reportPopupView(helper.saveFlag, haveShow);
        }
    }

    public void notifyFailure(int requestCode, @NonNull Exception exception) {
        // Any code other than 1000, including 1001, is routed to the password request callback.
        if (requestCode == 1000) {
            notifySaveResult(exception, "");
        } else {
            notifyPasswordResult(null, exception);
        }
    }

    // callback when password request finished
    public void notifyPasswordResult(GetPasswordData getPasswordData, Exception e) {
        if (passwordCallback != null) {
            if (e == null) {
                passwordCallback.onSuccess(getPasswordData);
            } else {
                passwordCallback.onFailed(e);
                MiscUtils.logPassport("LoginPasswordHelper.getPwdCallback", "e", e.getMessage());
            }
            // Clearing after the first call makes later notifications for the same request no-ops.
            passwordCallback = null;
        }
    }

    // callback when password save finished
    public void notifySaveResult(Exception e, String str) {
        if (saveCallback != null) {
            if (e == null) {
                // Every shown success path passes an empty string; a failure is logged and the
                // callback is cleared without being called.
                saveCallback.onSuccess(str);
            } else {
                MiscUtils.logPassport("LoginPasswordHelper.savePwdCallback", "e", e.getMessage());
            }
            saveCallback = null;
        }
    }
}
