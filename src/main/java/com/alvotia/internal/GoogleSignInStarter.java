/*
 * Holds two objects used in one of two roles. As a task completion listener, it ignores the
 * completed task, casts host to a GoogleOauthManager and signInClient to a GoogleSignInClient, and
 * launches the sign-in intent from the manager's activity. As a deferred task, it passes host as a
 * ConfigSnapshot and signInClient as a ConfigFetchController to CacheLoader.onSnapshot.
 */
package com.alvotia.internal;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.third.GoogleOauthManager;

public final class GoogleSignInStarter
implements DeferredTask,
OnCompleteListener {
    public final Object host;
    public final Object signInClient;

    public GoogleSignInStarter(Object host, Object signInClient) {
        this.host = host;
        this.signInClient = signInClient;
    }

    @Override
    public void onComplete(Task task) {
        GoogleOauthManager oauthManager = (GoogleOauthManager) this.host;
        oauthManager.getClass();
        Intent signInIntent = ((GoogleSignInClient) this.signInClient).getSignInIntent();
        FragmentActivity activity = oauthManager.activity;
        // If no activity can handle the intent, startActivityForResult would throw, so this case
        // only logs.
        if (signInIntent.resolveActivity(activity.getPackageManager()) != null) {
            // The result comes back to the activity with request code 1001, which is how it is
            // recognised there.
            activity.startActivityForResult(signInIntent, 1001);
        } else {
            YodaLogger.logInfo("GoogleOauthManager", "googleOauthManager startOauth fail");
        }
    }

    @Override
    public void run() {
        CacheLoader.onSnapshot((ConfigSnapshot) this.host, (ConfigFetchController) this.signInClient);
    }
}
