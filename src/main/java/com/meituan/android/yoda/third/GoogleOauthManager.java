/*
 * Starts Google sign-in for a FragmentActivity. startOauth builds a GoogleSignInClient that
 * requests an ID token for requestId plus the user's email. It then signs out any existing account
 * and hands off to GoogleSignInStarter once sign-out finishes. isGooglePlayAvailable lets callers
 * check Play services first.
 */
package com.meituan.android.yoda.third;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.alvotia.internal.GoogleSignInStarter;
import com.meituan.android.recce.utils.CommonUtils;
import com.meituan.android.yoda.monitor.YodaLogger;

public final class GoogleOauthManager {
   public final FragmentActivity activity;
   public final String requestId;

   public GoogleOauthManager(FragmentActivity activity, String requestId) {
      this.activity = activity;
      this.requestId = requestId;
   }

   public static boolean isGooglePlayAvailable(FragmentActivity activity) {
      // 0 is the SUCCESS result code returned by isGooglePlayServicesAvailable.
      return
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0;
   }

   public final void startOauth() {
      FragmentActivity activity = this.activity;
      // A null activity makes startOauth return without starting any sign-in.
      if (activity == null) {
         return;
      }

      String requestId = this.requestId;
      // A null or empty requestId is replaced by the client id from CommonUtils, and that value is
      // what requestIdToken receives below.
      if (TextUtils.isEmpty(requestId)) {
         YodaLogger.logInfo("GoogleOauthManager",
               "googleOauthManager startOauth request_id is empty or debug mode request_id = "
                     + requestId);

         requestId = CommonUtils.getGoogleClientId(activity);
      }

      // The next step goes to GoogleSignInStarter, with this manager and the client, only after sign-out completes.
      GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(
            activity,
            new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(requestId).requestEmail().build()
      );
      // 先登出已有的Google账号
      googleSignInClient.signOut().addOnCompleteListener(new GoogleSignInStarter(this, googleSignInClient));
   }
}
