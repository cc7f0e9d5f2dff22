/*
 * Drives a Facebook login from OAuthProxyActivity: startLogin registers a FacebookLoginCallback
 * with a shared callback manager and starts the login. The activity's result must then be fed to
 * handleActivityResult so the manager can route it to that callback. When the manager throws
 * IllegalArgumentException, the helper passes AccessToken.d() straight to the listener instead.
 */
package com.meituan.passport.oversea.facebook;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.s;
import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.passport.oversea.OAuthCallback;
import com.meituan.passport.oversea.OAuthProxyActivity;
import com.meituan.passport.oversea.utils.HornUtil;

import java.util.Arrays;

public final class FacebookLoginHelper {
    public final CallbackManagerImpl callbackManager;
    public OAuthCallback loginListener;

    public FacebookLoginHelper(OAuthProxyActivity activity) {
        callbackManager = (CallbackManagerImpl) CallbackManager.Factory.create();
        // The Facebook SDK is initialized with HornUtil's auto-log and advertiser-id flags only
        // when s.r() returns false.
        if (!s.r()) {
            PayRecceUtils.initFacebookSdk(activity, HornUtil.fbAutoLogAppEvents, HornUtil.fbAdvertiserIdCollection);
        }
    }

    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            try {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (IllegalArgumentException e) {
                if (loginListener == null) {
                    return;
                }
                AccessToken accessToken = AccessToken.d();
                loginListener.onFacebookToken(accessToken);
            }
        }
    }

    public final void startLogin(OAuthProxyActivity oAuthProxyActivity, OAuthCallback listener) {
        // Kept for the fallback in handleActivityResult; the same listener is also given to the
        // new callback.
        loginListener = listener;
        //已经登录
        if (AccessToken.d() != null) {
            LoginManager.getInstance().i();
        }
        FacebookLoginCallback callback = new FacebookLoginCallback(0);
        callback.setLoginListener(listener);
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        // Requests the email and public_profile permissions.
        LoginManager.getInstance().h(oAuthProxyActivity, Arrays.asList("email", "public_profile"));
    }
}
