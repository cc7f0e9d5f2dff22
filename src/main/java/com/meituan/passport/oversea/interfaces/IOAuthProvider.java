/*
 * Contract for an OAuth provider: build the auth intent for an oauth type, handle the activity
 * result it produces, and apply display options.
 */
package com.meituan.passport.oversea.interfaces;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public interface IOAuthProvider {
    Intent buildAuthIntent(Context context, String oauthType);

    void handleActivityResult(FragmentActivity context, int requestCode, int resultCode, Intent data);

    void applyDisplayOptions(Context context, boolean useSandbox, boolean isStaging);
}
