// Stands in for the Facebook SDK's ViewIndexer under its minified name: d is the digest of the
// last UI tree the server took, c(...) builds the app indexing request, a() is its log tag.
package com.facebook.appevents.codeless;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

public final class h {
    private static final String TAG = "ViewIndexer";

    public String d;

    /** buildAppIndexingRequest: the request that sends the app index, none without an app id. */
    public static GraphRequest c(String appIndex, AccessToken accessToken, String appId) {
        if (appIndex == null || appId == null) {
            return null;
        }
        return new GraphRequest(appId + "/app_indexing");
    }

    public static String a() {
        return TAG;
    }
}
