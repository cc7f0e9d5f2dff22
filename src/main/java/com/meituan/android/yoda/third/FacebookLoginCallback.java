/*
 * Adapts Facebook login results to the oauth callback held in callback. A cancel goes to c().
 * Errors, a missing token and a token for which j() is true go to d() as a YodaOauthException, and
 * any other token goes to f(). FacebookOauthManager builds one of these per login and registers it
 * with LoginManager, so these methods run once the activity result reaches its callback manager.
 * The same field can instead hold a String set by create(String), which only buildArInitEvent
 * reads.
 */
package com.meituan.android.yoda.third;

import com.bumptech.glide.load.engine.cache.j;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.sankuai.waimai.alita.core.event.AlitaEvent;

public final class FacebookLoginCallback implements FacebookCallback {

    // Holds the oauth callback (j), or the event data when built through create(String)
    public Object callback;

    /**
     * Builds an instance whose callback is a String. Such an instance suits only buildArInitEvent,
     * because the FacebookCallback methods cast callback to j and would throw ClassCastException.
     */
    public static FacebookLoginCallback create(String value) {
        FacebookLoginCallback facebookLoginCallback = new FacebookLoginCallback();
        facebookLoginCallback.callback = value;
        return facebookLoginCallback;
    }

    /**
     * Returns an event named alita_ar_init that carries callback as its data. The data stays unset
     * when callback is null, and callback must be a String or the cast throws.
     */
    public AlitaEvent buildArInitEvent() {
        AlitaEvent event = new AlitaEvent();
        event.setEventName("alita_ar_init");
        String value = (String) callback;
        if (value != null) {
            event.setData(value);
        }
        return event;
    }

    @Override // com.facebook.FacebookCallback
    public void onCancel() {
        YodaLogger.logInfo("FacebookOauthManager", "Facebook oauth cancelled by user");
        ((j) callback).c();
    }

    @Override // com.facebook.FacebookCallback
    public void onError(FacebookException error) {
        // A null error is still logged and reported, using a fixed message instead of calling
        // getMessage on null.
        String errorMessage = error != null ? error.getMessage() : "FacebookException is null";
        androidx.compose.ui.graphics.colorspace.b.d("Facebook oauth error: ", errorMessage, "FacebookOauthManager");
        if (error != null) {
            ((j) callback)
                    .d(new YodaOauthException(error.getMessage()));
        } else {
            ((j) callback)
                    .d(new YodaOauthException("FacebookException is null", 0));
        }
    }

    @Override // com.facebook.FacebookCallback
    public void onSuccess(Object loginResult) {
        LoginResult result = (LoginResult) loginResult;
        YodaLogger.logInfo("FacebookOauthManager", "Facebook oauth onSuccess");
        // A null result returns right after the log, so nothing at all reaches the callback for
        // this login.
        if (result == null) {
            return;
        }
        AccessToken accessToken = result.getAccessToken();
        // The token is checked in order: missing, then j() true (reported as expired), and only
        // then handed to f(). Each failure uses code 0.
        if (accessToken == null) {
            YodaLogger.logInfo("FacebookOauthManager", "Facebook oauth failed, accessToken is null");
            ((j) callback)
                    .d(new YodaOauthException("AccessToken is null", 0));
        } else if (accessToken.j()) {
            YodaLogger.logInfo("FacebookOauthManager", "Facebook oauth failed, accessToken is expired");
            ((j) callback)
                    .d(new YodaOauthException("AccessToken is expired", 0));
        } else {
            YodaLogger.logInfo("FacebookOauthManager", "Facebook oauth success, token obtained");
            ((j) callback)
                    .f(accessToken);
        }
    }
}
