// Stands in for Google Play services' GoogleSignIn: a result intent without an account reads as
// a failed sign-in (status CANCELED when there is no intent at all).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
