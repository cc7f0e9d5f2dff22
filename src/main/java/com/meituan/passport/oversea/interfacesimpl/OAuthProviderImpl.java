/*
 * Implements the provider contract by delegation. Intent building and result handling go to
 * OAuthManager. Display options go to PayRecceUtils.initFacebookSdk, with the sandbox and staging
 * flags passed through unchanged.
 */
package com.meituan.passport.oversea.interfacesimpl;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.mrn.utils.PayRecceUtils;
import com.meituan.passport.oversea.OAuthManager;
import com.meituan.passport.oversea.interfaces.IOAuthProvider;

public class OAuthProviderImpl implements IOAuthProvider {

    @Override
    public final Intent buildAuthIntent(Context context, String oauthType) {
        OAuthManager.getInstance();
        return OAuthManager.createOAuthIntent(context, oauthType);
    }

    @Override
    public final void handleActivityResult(FragmentActivity context, int requestCode, int resultCode, Intent data) {
        // Forwards every result with its request code, result code and data unchanged; any
        // filtering by request code happens inside OAuthManager.
        OAuthManager.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public final void applyDisplayOptions(Context context, boolean useSandbox, boolean isStaging) {
        PayRecceUtils.initFacebookSdk(context, useSandbox, isStaging);
    }
}
