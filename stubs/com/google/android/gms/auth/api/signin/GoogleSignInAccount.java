// Stands in for Google Play services' GoogleSignInAccount: a signed-in Google account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public String getIdToken() {
        return null;
    }
}
