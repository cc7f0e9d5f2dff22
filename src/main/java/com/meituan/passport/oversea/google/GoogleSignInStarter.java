/*
 * Builds a Google sign-in request that asks for an ID token and the user's email, then launches it
 * from the proxy activity for a result. The ID token is requested for the string that
 * MrnLogger.getMetaDataString returns for the key com.google.android.client.id.
 */
package com.meituan.passport.oversea.google;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.meituan.android.mrn.util.MrnLogger;
import com.meituan.passport.oversea.OAuthProxyActivity;

public final class GoogleSignInStarter {
    public final OAuthProxyActivity activity;

    public GoogleSignInStarter(OAuthProxyActivity activity) {
        this.activity = activity;
    }

    public final void startGoogleSignIn() {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(MrnLogger.getMetaDataString(activity, "com.google.android.client.id"))
                .requestEmail()
                .build();
        final Intent intent = GoogleSignIn.getClient(activity, options).getSignInIntent();
        // Only launch when a sign-in activity can handle the intent
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The proxy activity must match request code 1001 to pick up this sign-in. When no
            // activity resolves the intent, nothing is launched and no result ever arrives.
            activity.startActivityForResult(intent, 1001);
        }
    }
}
