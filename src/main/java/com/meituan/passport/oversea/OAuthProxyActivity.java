/*
 * Runs a third-party sign-in for the OAuth type in the launching Intent and returns an OAuthResult
 * under "key_oauth_result". Success returns RESULT_OK with the token, and other outcomes return
 * RESULT_CANCELED with an error code; both finish the activity. The Facebook path gives an
 * OAuthCallback to FacebookLoginHelper. The Google path starts GoogleSignInStarter and reads the
 * account in onActivityResult under request code 1001. The loading toast is shown and dismissed
 * only while the HornUtil flag allows it, and oauthMonitor receives the success, cancel or failure
 * reports.
 */
package com.meituan.passport.oversea;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.meituan.android.mrn.utils.CommonUtils;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.passport.oversea.bean.OAuthResult;
import com.meituan.passport.oversea.facebook.FacebookLoginHelper;
import com.meituan.passport.oversea.google.GoogleSignInStarter;
import com.meituan.passport.oversea.monitor.module.OAuthMonitor2;
import com.meituan.passport.oversea.thirdparty.LayoutResources;
import com.meituan.passport.oversea.utils.HornUtil;
import com.meituan.passport.oversea.utils.LoadingManager;
import com.meituan.passport.oversea.utils.LocaleStrings;
import com.dianping.nvnetwork.util.MiscUtils;
import com.sankuai.common.utils.SystemBarUtils;

public class OAuthProxyActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public String oauthType;
    public FacebookLoginHelper facebookHandler;
    public OAuthMonitor2 oauthMonitor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemBarUtils.setStatusBar(this);
        SystemBarUtils.setStatusTextColor(true, this);
        setContentView(LayoutResources.oauth_proxy_activity_layout);
        oauthType = getIntent().getStringExtra("key_oauth_type");
        // An empty type ends at once with a -1000 cancel result and returns before oauthMonitor is
        // assigned.
        if (TextUtils.isEmpty(oauthType)) {
            setCancelResult(-1000, "oauthType is null");
            return;
        }
        // A non-empty type that matches neither constant starts no flow and only sets up the
        // monitor.
        if (TextUtils.equals("global_mt_app_group_facebook", oauthType)) {
            facebookHandler = new FacebookLoginHelper(this);
            Bundle bundle = new Bundle();
            bundle.putString("fields", "name,email");
            // Facebook login is refused with -1002 and a localized message only when both checks
            // fail; otherwise the toast is shown and login starts.
            if (com.facebook.internal.d.a() == null && !CommonUtils.isFacebookInstalled(getApplicationContext())) {
                setCancelResult(-1002, LocaleStrings.getLocalizedString("passport_facebook_app_not_installed"));
            } else {
                // Shows the top toast with the localized load-error text before login starts;
                // dismissLoading clears it on each OAuthCallback outcome and in onDestroy.
                showLoadError();
                facebookHandler.startLogin(this, new OAuthCallback(this));
            }
        } else if (TextUtils.equals("global_mt_app_group_google", oauthType)) {
            GoogleSignInStarter googleSignInStarter = new GoogleSignInStarter(this);
            googleSignInStarter.startGoogleSignIn();
        }
        // The monitor is looked up under this one key for both Facebook and Google, then tagged
        // with the actual OAuth type.
        oauthMonitor = (OAuthMonitor2) androidx.appcompat.app.a_2.d("oauth_facebook");
        oauthMonitor.setPlatform(oauthType);
    }

    @Override
    public final void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Each result goes to the Facebook helper first when one exists; request code 1001 is then
        // read as the Google sign-in result.
        if (facebookHandler != null) {
            facebookHandler.handleActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 1001) {
            // google登录回调
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A null account reports failure to the monitor but sets no result and does not
                // finish.
                if (account != null) {
                    String token = account.getIdToken();
                    OAuthResult oAuthResult = new OAuthResult();
                    oAuthResult.setAccessToken(token);
                    oAuthResult.setOauthType(oauthType);
                    oAuthResult.setAccessTokenJson(PayRecceUtils.buildAccessTokenJson(token));
                    oAuthResult.setState(PayRecceUtils.buildFacebookClientIdJson(this, oauthType));
                    setOkResult(oAuthResult);
                    oauthMonitor.reportSuccess();
                } else {
                    oauthMonitor.reportFailure(-1, "account is null");
                }
            } catch (ApiException e) {
                // CANCELED maps to -1001, like a Facebook user cancel; any other status code
                // becomes the result's error code unchanged.
                if (e.getStatusCode() == CommonStatusCodes.CANCELED) {
                    setCancelResult(-1001, "user cancel OAuth");
                    oauthMonitor.reportCancel();
                } else {
                    setCancelResult(e.getStatusCode(), e.getMessage());
                    oauthMonitor.reportFailure(e.getStatusCode(), e.getMessage());
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }

    public final void dismissLoading() {
        // When the flag is set, the toast is neither shown nor dismissed.
        if (HornUtil.facebookOAuthTimeoutFixDisabled) {
            return;
        }
        // Fragment manager work is done on the main thread, so calls from another thread are
        // posted with runOnUiThread and run later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> {
                LoadingManager.dismissTopToast(getSupportFragmentManager());
            });
        } else {
            LoadingManager.dismissTopToast(getSupportFragmentManager());
        }
    }

    public final void setOkResult(OAuthResult result) {
        MiscUtils.logPassport("OAuthProxyActivity.setOKResult", "oauthResult = " + result.toString(), "");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("key_oauth_result", result);
        // The result is set before finish so that the launching screen receives it.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    public final void setCancelResult(int code, String msg) {
        Intent resultIntent = new Intent();
        OAuthResult oauthResult = new OAuthResult();
        oauthResult.setErrorCode(code);
        oauthResult.setErrorMessage(msg);
        // The type is null here when onCreate found no type in the Intent.
        oauthResult.setOauthType(oauthType);
        MiscUtils.logPassport("OAuthProxyActivity.setCancelResult", "oauthResult = " + oauthResult.toString(), "");
        resultIntent.putExtra("key_oauth_result", oauthResult);
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    public final void showLoadError() {
        if (HornUtil.facebookOAuthTimeoutFixDisabled) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> {
                LoadingManager.showTopToast(getSupportFragmentManager(), LocaleStrings.getLocalizedString("passport_thirdparty_load_error"));
            });
        } else {
            LoadingManager.showTopToast(getSupportFragmentManager(), LocaleStrings.getLocalizedString("passport_thirdparty_load_error"));
        }
    }
}
