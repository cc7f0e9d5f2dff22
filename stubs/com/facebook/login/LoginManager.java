// Stands in for the Facebook SDK's LoginManager. Facebook sign-in is not rebuilt here: starting a login (h, under the minified
// name) fails at once through the registered callback, and logging out (logOut, or i) drops
// nothing, since no token is ever granted.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManagerImpl callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void h(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(new FacebookException("Facebook login is not available"));
            }
        });
    }

    public void logOut() {
    }

    public void i() {
        logOut();
    }
}
