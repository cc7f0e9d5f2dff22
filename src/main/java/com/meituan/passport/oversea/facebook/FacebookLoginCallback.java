/*
 * Turns the outcome of a Facebook login into calls on an OAuthCallback: a usable token goes to
 * onFacebookToken, errors and rejected tokens go to onOAuthFailure, and a cancel goes to
 * cancelOAuth. setLoginListener must be called before the login reports back, since every callback
 * path dereferences the listener without a null check. It also keeps a weakly held Activity and a
 * TraceContext that bindTrace fills and the other trace methods hand to Tracing.
 */
package com.meituan.passport.oversea.facebook;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.meituan.passport.oversea.OAuthCallback;
import com.meituan.passport.oversea.exceptions.PassportOauthException;
import com.sankuai.xm.base.trace.TraceContext;
import com.sankuai.xm.base.trace.Tracing;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class FacebookLoginCallback implements FacebookCallback {
    private TraceContext trace;
    private Reference<Activity> activityWeakReference;
    private OAuthCallback loginListener;

    public FacebookLoginCallback() {
    }

    public FacebookLoginCallback(int variant) {
    }

    @Override
    public void onSuccess(Object result) {
        LoginResult loginResult = (LoginResult) result;
        // A null LoginResult is dropped and the listener hears nothing.
        if (loginResult != null) {
            AccessToken token = loginResult.getAccessToken();
            if (token != null) {
                // A true result from j() turns a present token into a failure with an expiry
                // message instead of passing it on.
                if (token.j()) {
                    loginListener.onOAuthFailure(new PassportOauthException("AccessToken is expired", 0));
                } else {
                    loginListener.onFacebookToken(token);
                }
            } else {
                loginListener.onOAuthFailure(new PassportOauthException("AccessToken is null", 0));
            }
        }
    }

    @Override
    public void onCancel() {
        loginListener.cancelOAuth();
    }

    @Override
    public void onError(FacebookException exception) {
        if (exception != null) {
            loginListener.onOAuthFailure(new PassportOauthException(exception.getMessage()));
        } else {
            loginListener.onOAuthFailure(new PassportOauthException("FacebookException is null", 0));
        }
    }

    public Activity getActivity() {
        if (activityWeakReference != null) {
            return activityWeakReference.get();
        }
        return null;
    }

    public void setActivity(Activity activity) {
        if (activity == null) {
            activityWeakReference = null;
        } else {
            // Held weakly so this callback does not keep the Activity alive; getActivity returns
            // null once it has been collected.
            activityWeakReference = new WeakReference<>(activity);
        }
    }

    public void bindTrace() {
        TraceContext trace = Tracing.currentContext();
        if (trace == null) {
            return;
        }
        // The first context seen is kept; later calls only bind the current trace id onto it, and
        // with no current context nothing changes.
        if (this.trace == null) {
            this.trace = trace;
        } else {
            this.trace.bindTraceId(trace.getTraceId());
        }
    }

    /**
     * trace stays null until bindTrace has found a current context, and that null is passed on as
     * is.
     */
    public void recordTraceError(Throwable e) {
        Tracing.recordError(trace, e);
    }

    public void endTrace() {
        Tracing.end(trace);
    }

    public void flushTrace() {
        Tracing.flush(trace);
    }

    public void setLoginListener(OAuthCallback loginListener) {
        this.loginListener = loginListener;
    }
}
