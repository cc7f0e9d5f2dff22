/*
 * Drives Facebook login. The constructor sets up the Facebook SDK, and startOauth stores the
 * caller's callback, logs out any current token and starts login through LoginManager. The host
 * activity must pass its results to forwardActivityResult, so that callbackManager can dispatch
 * them to the FacebookLoginCallback registered in startOauth. startOauth has to run before
 * forwardActivityResult, because callback is only set there and the fallback path depends on it.
 */
package com.meituan.android.yoda.third;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.cache.j;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.meituan.android.yoda.monitor.YodaLogger;

import java.util.Arrays;

public final class FacebookOauthManager {
    /**
     * There is one callback manager per instance. startOauth registers with it and
     * forwardActivityResult feeds it, so both calls must go through the same manager object.
     */
    public final CallbackManagerImpl callbackManager = (CallbackManagerImpl) CallbackManager.Factory.create();
    /**
     * Set by startOauth and read only by the fallback in forwardActivityResult; it stays null
     * until the first startOauth call.
     */
    public j callback;

    public FacebookOauthManager(Context context, String appId) {
        YodaLogger.logInfo("FacebookOauthManager", "FacebookOauthManager init, appId: " + appId);
        // Setup runs only when r() is false; otherwise the constructor just logs. A Throwable from
        // any setup step is logged and swallowed, and the configured message is still logged
        // afterwards.
        if (!FacebookSdk.r()) {
            try {
                // A null or empty appId skips z() and goes straight to w(context).
                if (!TextUtils.isEmpty(appId)) {
                    FacebookSdk.z(appId);
                }
                FacebookSdk.w(context);
                FacebookSdk.A(true);
                FacebookSdk.y(true);
            } catch (Throwable e) {
                YodaLogger.logError("FacebookOauthManager", "FacebookOauthManager init failed", e);
            }
            androidx.compose.ui.graphics.colorspace.b.d("Facebook SDK configured, appId: ", appId, "FacebookOauthManager");
            return;
        }
        YodaLogger.logInfo("FacebookOauthManager", "Facebook SDK already initialized");
    }

    public final void startOauth(FragmentActivity activity, j oauthCallback) {
        YodaLogger.logInfo("FacebookOauthManager", "startOauth begin, activity: " + activity.getClass().getSimpleName());
        this.callback = oauthCallback;
        
        // 若已有token，先登出
        if (AccessToken.getCurrentAccessToken() != null) {
            YodaLogger.logInfo("FacebookOauthManager", "logout previous token before new oauth");
            // Logging out first means the login started below begins with no current token.
            LoginManager.getInstance().logOut();
        }
        LoginManager loginManager = LoginManager.getInstance();
        CallbackManagerImpl callbackManagerImpl = this.callbackManager;
        // Each call registers a new FacebookLoginCallback that wraps the oauthCallback passed to
        // this call.
        FacebookLoginCallback facebookLoginCallback = new FacebookLoginCallback();
        facebookLoginCallback.callback = oauthCallback;
        loginManager.registerCallback(callbackManagerImpl, facebookLoginCallback);
        YodaLogger.logInfo("FacebookOauthManager", "start Facebook login with permissions: email, public_profile");
        LoginManager.getInstance().h(activity, Arrays.asList("email", "public_profile"));
    }
    public final void forwardActivityResult(int requestCode, int resultCode, Intent intent) {
        YodaLogger.logInfo("FacebookOauthManager", "onActivityResultForward, requestCode: " + requestCode + ", resultCode: " + resultCode);
        if (this.callbackManager != null) {
            try {
                this.callbackManager.onActivityResult(requestCode, resultCode, intent);
                YodaLogger.logInfo("FacebookOauthManager", "onActivityResultForward success");
            } catch (IllegalArgumentException e) {
                YodaLogger.logInfo("FacebookOauthManager", "facebookOauthManager onActivityResultForward fail");
                if (callback != null) {
                    AccessToken currentToken = AccessToken.getCurrentAccessToken();
                    if (currentToken == null) {
                        callback.d(new YodaOauthException("AccessToken is null", 0));
                    } else if (currentToken.j()) {
                        callback.d(new YodaOauthException("AccessToken is expired", 0));
                    } else {
                        callback.f(currentToken);
                    }
                }
            }
        }
    }}
