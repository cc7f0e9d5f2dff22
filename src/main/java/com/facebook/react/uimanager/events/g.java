package com.facebook.react.uimanager.events;

import android.util.Log;

/**
 * The app's own helpers merged by the minified build under this React Native name: MQuic's log
 * (m with a tag, l for a caught error) and passport's login types (1 Google, 2 Facebook, 4 email,
 * 5 phone): a from an OAuth group or an account, b the OAuth group of a third-party type, j whether
 * a type signs in through a third party.
 */
public final class g {
    private static final String TAG = "MQuic";
    private static final String GROUP_GOOGLE = "global_mt_app_group_google";
    private static final String GROUP_FACEBOOK = "global_mt_app_group_facebook";

    private g() {
    }

    public static void m(String tag, String message) {
        Log.i(TAG, tag + ": " + message);
    }

    public static void l(Throwable e) {
        Log.e(TAG, "error", e);
    }

    /** The login type of an OAuth group name or of an account (an email address or a phone). */
    public static int a(String value) {
        if (GROUP_FACEBOOK.equals(value)) {
            return 2;
        }
        if (GROUP_GOOGLE.equals(value)) {
            return 1;
        }
        return value != null && value.contains("@") ? 4 : 5;
    }

    /** The OAuth group that the third-party login type signs in through. */
    public static String b(int loginType) {
        return loginType == 2 ? GROUP_FACEBOOK : GROUP_GOOGLE;
    }

    public static boolean j(int loginType) {
        return loginType == 1 || loginType == 2;
    }

    /**
     * The behaviour store that yoda's clean-up empties besides the collector, recorder and pools.
     * Which store that is the tree does not say, so this throws; it runs only when a
     * verification page is cleaned up (BehaviorFacade.cleanUp), never at launch.
     */
    public static void o() {
        throw new IllegalStateException("yoda behaviour store to clear: not in the tree");
    }

    /** The path of the downloaded upgrade APK: no file shows where the download is kept. */
    public static String e(android.content.Context context) {
        throw new IllegalStateException("g.e: where the upgrade APK is downloaded is not in the tree");
    }
}
