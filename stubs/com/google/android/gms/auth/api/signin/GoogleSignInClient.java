// Stands in for Google Play services' GoogleSignInClient. Google sign-in is not rebuilt here: the
// sign-in intent names Play services' screen, which no activity on this host answers, and
// signing out completes at once.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(SIGN_IN_ACTION);
        intent.setPackage("com.google.android.gms");
        intent.putExtra("serverClientId", options.serverClientId);
        return intent;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
